package lenz.htw.racing;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Standard output in a tournament: passes each byte on to the console stream that was standard
 * output when it was made.
 */
public final class SimulatorOutputStream extends OutputStream
{
	private final PrintStream console;

	public SimulatorOutputStream(Simulator simulator)
	{
		console = System.out;
	}

	@Override
	public void write(int b)
	{
		console.write(b);
	}

	@Override
	public void flush()
	{
		console.flush();
	}
}
