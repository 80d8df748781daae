#!/bin/sh
# Starts the simulator with the AIs in examples/: ./run.sh <width> <height> <track> [<seed>|T]
set -e
cd "$(dirname "$0")"
[ -d target/lib ] || mvn -q package -DskipTests
mkdir -p target/examples
javac -nowarn -cp target/classes -d target/examples $(find examples -name '*.java')
exec java -Djava.library.path=/usr/lib/jni -cp "target/classes:target/lib/*:target/examples" lenz.htw.racing.Simulator "$@"
