/*
 * Builds a linked GL shader program from vertex and fragment source. Each shader is compiled and
 * attached before linking, and the locations of three matrix uniforms are then looked up by name.
 * A failed compile or link throws a RuntimeException carrying the GL info log. Compile logs from
 * shaders that do compile are printed to standard error.
 */
package unnamed;

import static org.lwjgl.opengl.GL11.GL_FALSE;
import static org.lwjgl.opengl.GL20.*;

import java.nio.FloatBuffer;

public final class ShaderProgram {
	private int projectionMatrixLocation;
	private int modelViewMatrixLocation;
	private int normalMatrixLocation;
	private int programId;

	/**
	 * Direct native-order buffers sized for a 4×4 matrix (16 floats) and a 3×3 normal matrix (9
	 * floats).
	 */
	private final FloatBuffer matrixBuffer = TextRenderer.allocateFloatBuffer(16);
	private final FloatBuffer normalBuffer = TextRenderer.allocateFloatBuffer(9);

	public ShaderProgram(String vertexShaderSource, String fragmentShaderSource) {
		this.programId = glCreateProgram();
		this.attachShader("v", vertexShaderSource, GL_VERTEX_SHADER);
		this.attachShader("f", fragmentShaderSource, GL_FRAGMENT_SHADER);
		// Linking happens after both attachShader calls, so the program sees both stages.
		glLinkProgram(programId);

		// On failure the log length is queried first, so the whole program log goes into the
		// exception message.
		if (glGetProgrami(this.programId, GL_LINK_STATUS) == GL_FALSE) {
			final int logLength = glGetProgrami(this.programId, GL_INFO_LOG_LENGTH);
			final String message = glGetProgramInfoLog(this.programId, logLength);
			throw new RuntimeException(message);
		}

		// glGetUniformLocation returns -1 for a name that is not an active uniform in the linked
		// program.
		this.projectionMatrixLocation = glGetUniformLocation(programId, "projectionMatrix");
		this.modelViewMatrixLocation = glGetUniformLocation(programId, "modelViewMatrix");
		this.normalMatrixLocation = glGetUniformLocation(programId, "normalMatrix");
	}

	public final int getProgramId() {
		return programId;
	}

	private void attachShader(String shaderName, String source, int type) {
		final int shader = glCreateShader(type);
		glShaderSource(shader, source);
		glCompileShader(shader);
		// The log is read before the status is checked, so it can appear in the failure message or
		// as a warning on success.
		final int length = glGetShaderi(shader, GL_INFO_LOG_LENGTH);
		final String message = glGetShaderInfoLog(shader, length);
		final int status = glGetShaderi(shader, GL_COMPILE_STATUS);
		if (status == GL_FALSE) {
			throw new RuntimeException("Shader " + shaderName + " not compiled: " + message);
		}
		if (!message.isEmpty()) {
			System.err.println(shaderName + ": " + message);
		}
		glAttachShader(this.programId, shader);
	}
}
