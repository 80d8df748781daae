package unnamed;

import org.lwjgl.opengl.GL11;

public final class TrackGlState {
	/**
	 * Puts back the blend function that TrackRenderer's zones change.
	 */
	public static void reset() {
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}
}
