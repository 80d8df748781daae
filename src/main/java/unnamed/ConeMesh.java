package unnamed;

import java.io.IOException;
import java.nio.FloatBuffer;

/**
 * A checkpoint cone read from a Wavefront OBJ with the object "cone", as CarMesh reads it.
 */
public final class ConeMesh {
	private final FloatBuffer cone;

	public ConeMesh(String fileName) throws IOException {
		cone = (FloatBuffer) CarMesh.readObj(fileName).get("cone");
	}

	public final void draw() {
		CarMesh.drawPart(cone);
	}
}
