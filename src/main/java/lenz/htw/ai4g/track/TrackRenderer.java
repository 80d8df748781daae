package lenz.htw.ai4g.track;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

import unnamed.ShaderProgram;

/**
 * Shades the bonus and the obstacle zones, glowing over the ground in colours that move with the
 * time. TrackGlState.reset() puts the blend function back.
 */
public final class TrackRenderer {
	private static final String VERTEX_SHADER = "#version 120\n"
			+ "varying vec2 position;\n"
			+ "void main() {\n"
			+ "	position = gl_Vertex.xy;\n"
			+ "	gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex;\n"
			+ "}\n";

	/**
	 * Waves that run diagonally over the zone; the colour takes the wave as w.
	 */
	private static String fragmentShader(String colour) {
		return "#version 120\n"
				+ "uniform float time;\n"
				+ "varying vec2 position;\n"
				+ "void main() {\n"
				+ "	float w = 0.5 + 0.5 * sin((position.x + position.y) * 0.1 - time * 4.0);\n"
				+ "	gl_FragColor = " + colour + ";\n"
				+ "}\n";
	}

	private final ShaderProgram bonusProgram = new ShaderProgram(VERTEX_SHADER, fragmentShader("vec4(0.1, 0.4 + 0.4 * w, 0.1, 0.8)"));
	private final ShaderProgram obstacleProgram = new ShaderProgram(VERTEX_SHADER, fragmentShader("vec4(0.4 + 0.4 * w, 0.1, 0.05, 0.8)"));

	/**
	 * Before the bonus zones; time in milliseconds.
	 */
	public void drawTrack(int time) {
		use(bonusProgram, time);
	}

	/**
	 * Before the obstacle zones; time in milliseconds.
	 */
	public void drawBounds(int time) {
		use(obstacleProgram, time);
	}

	private static void use(ShaderProgram program, int time) {
		GL20.glUseProgram(program.getProgramId());
		GL20.glUniform1f(GL20.glGetUniformLocation(program.getProgramId(), "time"), time / 1000f);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
	}
}
