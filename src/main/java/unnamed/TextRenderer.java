/*
 * Draws text in OpenGL from a bitmap font. The constructor reads a font resource whose header
 * holds a grid size and per-row glyph edge positions, followed by the font image, which becomes a
 * Texture. drawText centers a string and drawTextBox emits one textured quad per character, each
 * mapping a character to a grid cell by its offset from the space character. The class also holds
 * an ear-clipping polygon triangulator and helpers that build native-order float buffers for
 * OpenGL.
 */
package unnamed;

import static org.lwjgl.opengl.GL11.*;

import java.awt.Point;
import java.awt.Polygon;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TextRenderer {
	private final Texture texture;
	private final int firstChar = 32;
	private final int glyphsPerRow;
	private final int rows;
	private final float[][] glyphMetrics;

	/**
	 * Sign of the cross product of a→b and b→c, computed in long so large coordinates cannot
	 * overflow; true for a left turn or a straight line.
	 */
	private static boolean isConvex(Point a, Point b, Point c) {
		return ((long)(b.x - a.x)) * (c.y - b.y) >= ((long)(b.y - a.y)) * (c.x - b.x);
	}

	/**
	 * A corner is an ear when it is convex and no other remaining vertex lies inside or on its
	 * triangle; other points are skipped by identity, not by coordinates.
	 */
	private static boolean isEar(Point a, Point b, Point c, List polygon) {
		if (!isConvex(a, b, c)) {
			return false;
		}

		Iterator pointIt = polygon.iterator();
		while (pointIt.hasNext()) {
			Point point = (Point)pointIt.next();
			if (point == a || point == b || point == c) {
				continue;
			}
			if (isConvex(b, point, a) && isConvex(c, point, b) && isConvex(a, point, c)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Ear clipping: walks the corners, and each time a, b, c form an ear it records their original
	 * indices and removes b. For the square (0,0),(1,0),(1,1),(0,1) the result is 0,1,2 then
	 * 2,3,0.
	 */
	public static int[] triangulate(Polygon polygon) {
		// A simple polygon with n vertices splits into n-2 triangles of three indices each.
		int numTriangles = polygon.npoints - 2;
		int[] indices = new int[numTriangles * 3];
		int indexCount = 0;

		List vertices = new ArrayList();
		for (int i = 0; i < polygon.npoints; i++) {
			vertices.add(new Point(polygon.xpoints[i], polygon.ypoints[i]));
		}

		List originalVertices = new ArrayList(vertices);
		int index = 0;
		int failedCorners = 0;
		while (vertices.size() >= 3) {
			Point a = (Point)vertices.get(index);
			Point b = (Point)vertices.get((index + 1) % vertices.size());
			Point c = (Point)vertices.get((index + 2) % vertices.size());
			if (isEar(a, b, c, vertices)) {
				for (int i = index; i < index + 3; i++) {
					Point vertex = (Point)vertices.get(i % vertices.size());
					int vertexIndex = originalVertices.indexOf(vertex);
					indices[indexCount++] = vertexIndex;
				}
				vertices.remove((index + 1) % vertices.size());
				failedCorners = 0;
			}
			else  {
				failedCorners++;
				// When every corner has been tried twice without finding an ear, no progress is
				// possible, so it stops instead of looping forever.
				if (failedCorners > 2 * vertices.size()) {
					throw new RuntimeException("Endless loop in triangulator: " + vertices);
				}
			}
			// Taken modulo the current size, which may just have shrunk by one.
			index = (index + 1) % vertices.size();
		}

		return indices;
	}

	/**
	 * Loads a bitmap font file and the associated texture
	 * @param fontName
	 */
	public TextRenderer(String fontName) {
		float maxWidth = 0;
		try {
			final String fontFileName = fontName + ".font";
			final InputStream fontStream = getClass().getResourceAsStream("/res/fonts/" + fontFileName);
			// The header is a byte for glyphs per row, a byte for rows, then per row one short per
			// glyph giving its right edge; column 0 is the first glyph's left edge, so glyph k
			// spans columns k and k+1.
			try (DataInputStream inputStream = new DataInputStream(fontStream)) {
				this.glyphsPerRow = inputStream.readByte();
				this.rows = inputStream.readByte();
				this.glyphMetrics = new float[rows][glyphsPerRow + 1];
				for (int i = 0; i < rows; i++) {
					this.glyphMetrics[i][0] = 0f;
					for (int j = 1; j <= glyphsPerRow; j++) {
						this.glyphMetrics[i][j] = inputStream.readShort();
					}
					maxWidth = Math.max(maxWidth, this.glyphMetrics[i][glyphsPerRow]);
				}
				// The font image follows the header in the same stream, so it must be read after
				// the metrics and before the stream is closed.
				this.texture = new Texture(fontStream);
			}
		}
		catch (IOException e) {
			throw new RuntimeException("Unable to load font: " + fontName, e);
		}
		for (int i = 0; i < rows; i++) {
			for (int j = 1; j <= glyphsPerRow; j++) {
				// Scales the pixel edges into 0..1 u coordinates relative to the widest row's end.
				this.glyphMetrics[i][j] /= maxWidth;
			}
		}
		// Sets global alpha-test state: when alpha testing is enabled, fragments with alpha below
		// 0.5 are discarded.
		glAlphaFunc(GL_GEQUAL, 0.5f);
	}

	public final void drawText(float centerX, float bottom, float z,
			float size, String text) {
		float textWidth = 0f;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			// Characters count from space upward: with 16 glyphs per row, 'A' (65) is index 33, in
			// row 2, column 1.
			int index = ch - firstChar;
			float left = glyphMetrics[index / glyphsPerRow][index % glyphsPerRow];
			float right = glyphMetrics[index / glyphsPerRow][index % glyphsPerRow + 1];
			// A glyph's width is its u span times glyphsPerRow, so a glyph one cell wide adds
			// size/2.
			textWidth += (right - left) * glyphsPerRow * size / 2f;
		}

		float left = centerX - textWidth / 2f;
		drawTextBox(left, bottom, z, size, text);
	}

	public final void drawTextBox(float left, float bottom, float z,
			float size, String text) {
		final float top = bottom + size;

		glBindTexture(GL_TEXTURE_2D, this.texture.getId());
		// Immediate mode needs a current GL context; each character becomes one quad, emitted
		// counterclockwise from the top left.
		glBegin(GL_QUADS);

		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			int index = ch - firstChar;
			float leftU = glyphMetrics[index / glyphsPerRow][index % glyphsPerRow];
			float rightU = glyphMetrics[index / glyphsPerRow][index % glyphsPerRow + 1];
			// Texture v coordinate of the glyph row; rows are counted from the top of the font image
			float topV = 1f - ((float)(index / glyphsPerRow) / rows);
			float right = left + (rightU - leftU) * glyphsPerRow * size / 2f;

			// Top left
			glTexCoord2f(leftU, topV);
			glVertex3f(left, top, z);

			// Bottom left
			glTexCoord2f(leftU, topV - 1f / rows);
			glVertex3f(left, bottom, z);

			// Bottom right
			glTexCoord2f(rightU, topV - 1f / rows);
			glVertex3f(right, bottom, z);

			// Top right
			glTexCoord2f(rightU, topV);
			glVertex3f(right, top, z);

			// The next glyph starts where this one ended.
			left = right;
		}

		glEnd();
	}

	public static FloatBuffer allocateFloatBuffer(int capacity) {
		// In native order, as OpenGL reads it.
		return allocateNativeBuffer(capacity * Float.BYTES).asFloatBuffer();
	}

	/**
	 * Elements must be Float; flip leaves position at 0 and limit at the count, ready for OpenGL
	 * to read.
	 */
	public static FloatBuffer toFloatBuffer(List floats) {
		FloatBuffer buffer = allocateFloatBuffer(floats.size());
		Iterator it = floats.iterator();
		while (it.hasNext()) {
			buffer.put((Float)it.next());
		}
		buffer.flip();
		return buffer;
	}

	private static ByteBuffer allocateNativeBuffer(int capacity) {
		return ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder());
	}
}
