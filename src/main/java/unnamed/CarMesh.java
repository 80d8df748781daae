package unnamed;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.lwjgl.opengl.GL11;

/**
 * A car read from a Wavefront OBJ with the objects "body" and "wheel", the front towards +x.
 */
public final class CarMesh {
	/**
	 * Wheel centres, the front pair first.
	 */
	private static final float[][] WHEELS = { { 1.3f, 1.1f }, { 1.3f, -1.1f }, { -1.3f, 1.1f }, { -1.3f, -1.1f } };
	private static final float WHEEL_Z = 0.6f;

	private final FloatBuffer body;
	private final FloatBuffer wheel;

	public CarMesh(String fileName) throws IOException {
		final Map parts = readObj(fileName);
		body = (FloatBuffer) parts.get("body");
		wheel = (FloatBuffer) parts.get("wheel");
	}

	/**
	 * All angles in degrees: the wheels turned by wheelSpin about their axles, the body leaning
	 * by bodyRoll, the front wheels steered by steerAngle.
	 */
	public final void draw(float wheelSpin, float bodyRoll, float steerAngle) {
		GL11.glPushMatrix();
		GL11.glRotatef(bodyRoll, 1, 0, 0);
		drawPart(body);
		GL11.glPopMatrix();
		for (int i = 0; i < WHEELS.length; i++) {
			GL11.glPushMatrix();
			GL11.glTranslatef(WHEELS[i][0], WHEELS[i][1], WHEEL_Z);
			if (i < 2) {
				GL11.glRotatef(steerAngle, 0, 0, 1);
			}
			GL11.glRotatef(wheelSpin, 0, 1, 0);
			drawPart(wheel);
			GL11.glPopMatrix();
		}
	}

	/**
	 * Reads /res/models/fileName: "o name" starts an object, "v x y z r g b" is a coloured
	 * vertex, "f a b c ..." a face of 1-based vertex indices. Gives each object's triangles as a
	 * GL_C3F_V3F buffer.
	 */
	static Map readObj(String fileName) throws IOException {
		final InputStream stream = CarMesh.class.getResourceAsStream("/res/models/" + fileName);
		if (stream == null) {
			throw new FileNotFoundException(fileName);
		}
		final List vertices = new ArrayList();
		final Map objects = new HashMap();
		List triangles = null;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				final String[] fields = line.trim().split("\\s+");
				if (fields[0].equals("o")) {
					triangles = new ArrayList();
					objects.put(fields[1], triangles);
				}
				else if (fields[0].equals("v")) {
					final float[] vertex = new float[6];
					for (int i = 0; i < 6; i++) {
						vertex[(i + 3) % 6] = Float.parseFloat(fields[i + 1]);
					}
					vertices.add(vertex);
				}
				else if (fields[0].equals("f")) {
					// a fan around the first corner
					for (int i = 3; i < fields.length; i++) {
						addVertex(triangles, vertices, fields[1]);
						addVertex(triangles, vertices, fields[i - 1]);
						addVertex(triangles, vertices, fields[i]);
					}
				}
			}
		}
		for (Iterator it = objects.entrySet().iterator(); it.hasNext();) {
			final Map.Entry entry = (Map.Entry) it.next();
			entry.setValue(TextRenderer.toFloatBuffer((List) entry.getValue()));
		}
		return objects;
	}

	private static void addVertex(List triangles, List vertices, String index) {
		final float[] vertex = (float[]) vertices.get(Integer.parseInt(index) - 1);
		for (int i = 0; i < vertex.length; i++) {
			triangles.add(vertex[i]);
		}
	}

	/**
	 * Draws one object of readObj untextured in its own colours, leaving the GL state as it was.
	 */
	static void drawPart(FloatBuffer part) {
		GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_CURRENT_BIT);
		GL11.glPushClientAttrib(GL11.GL_CLIENT_VERTEX_ARRAY_BIT);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glInterleavedArrays(GL11.GL_C3F_V3F, 0, part);
		GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, part.limit() / 6);
		GL11.glPopClientAttrib();
		GL11.glPopAttrib();
	}
}
