/*
 * Opens an LWJGL display of the given size in the constructor and throws a RuntimeException if
 * that fails. run then calls initialize once and loops until the window is asked to close: update
 * with the elapsed Sys.getTime ticks, render, swap, and sync to 30 frames per second. Subclasses
 * supply initialize, render and update. The window title shows a frame count.
 */
package unnamed;

import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public abstract class GLApplication {
	private long lastTime;
	private int frameCount;
	private int frameTimer;
	protected int width;
	protected int height;

	public GLApplication(int width, int height) {
		this.width = width;
		this.height = height;

		try {
			Display.setDisplayMode(new DisplayMode(width, height));
			Display.create();
		}
		catch (LWJGLException e) {
			throw new RuntimeException("Unable to intialize display", e);
		}
	}

	public abstract void initialize();

	public abstract void render();

	public abstract void update(int delta);

	public final void run() {
		this.initialize();
		// Primes lastTime so that the first delta in the loop covers one frame, not the time since
		// zero.
		this.getDeltaTime();

		while (!Display.isCloseRequested()) {
			int delta = this.getDeltaTime();

			this.update(delta);

			// frameTimer counts down by each delta; adding 1000 instead of resetting keeps the
			// overshoot, so 10 − 33 = −23 becomes 977.
			this.frameTimer -= delta;
			this.frameCount++;
			if (this.frameTimer < 0) {
				Display.setTitle("FPS: " + this.frameCount);
				this.frameCount = 0;
				this.frameTimer += 1000;
			}


			this.render();

			Display.update();
			// Cap the frame rate at 30fps
			Display.sync(30);
		}

		Display.destroy();
	}

	private int getDeltaTime() {
		long currentTime = Sys.getTime();
		int delta = (int)(currentTime - this.lastTime);
		this.lastTime = currentTime;
		return delta;
	}
}
