/*
 * Loads an image through ImageIO and uploads it as an OpenGL 2D texture, keeping only the
 * generated texture id. The file-name constructors resolve relative names under /res/textures/ and
 * use a single level unless more are requested, while the stream constructor always asks for six
 * mipmap levels. Loading needs a current GL context and leaves the new texture bound.
 */
package unnamed;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL12.GL_TEXTURE_MAX_LEVEL;
import static org.lwjgl.opengl.GL30.glGenerateMipmap;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

public final class Texture {
	private int textureId;

	static {
		// Keeps ImageIO from writing temporary cache files when reading from streams.
		ImageIO.setUseCache(false);
	}

	public Texture(String fileName) {
		this(fileName, 1, false);
	}

	public Texture(String fileName, int maxLevel) {
		this(fileName, maxLevel, maxLevel != 1);
	}

	private Texture(String fileName, int maxLevel,
			boolean mipmap) {
		String resourcePath = fileName;
		if (!resourcePath.startsWith("/")) {
			resourcePath = "/res/textures/" + resourcePath;
		}
		this.loadStream(fileName, this.getClass().getResourceAsStream(resourcePath),
				maxLevel, mipmap);
	}

	public Texture(InputStream inputStream) {
		this(inputStream, 6, true);
	}

	private Texture(InputStream inputStream, int maxLevel,
			boolean mipmap) {
		this.loadStream("input stream", inputStream, maxLevel, mipmap);
	}

	private void loadStream(String streamName, InputStream inputStream,
			int maxLevel, boolean mipmap) {
		// The stream is closed here in every case. ImageIO.read returns null for data no reader
		// recognizes, which surfaces as a NullPointerException in upload and is wrapped below.
		try (InputStream stream = inputStream) {
			BufferedImage image = ImageIO.read(stream);
			upload(image);
			// Relies on upload having bound the texture; maxLevel 6 allows levels 0 to 5, while
			// maxLevel 1 allows only the base level.
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAX_LEVEL, maxLevel - 1);
			if (mipmap) {
				try {
					glEnable(GL_TEXTURE_2D);
					glGenerateMipmap(GL_TEXTURE_2D);
				}
				catch (IllegalStateException e) {
					// Mipmap generation is not available: use the base level only
					glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAX_LEVEL, 0);
				}
			}
		}
		catch (IOException | NullPointerException e) {
			throw new RuntimeException("Unable to read texture from stream: " + streamName, e);
		}
	}

	private void upload(BufferedImage image) {
		final int width = image.getWidth();
		final int height = image.getHeight();
		final boolean hasAlpha = image.getColorModel().hasAlpha();

		// Three or four bytes per pixel, e.g. 64x32 with alpha needs 8192 bytes.
		final ByteBuffer buffer = ByteBuffer.allocateDirect((hasAlpha ? 4 : 3) * width * height);

		// Rows are written bottom-up because OpenGL places the first row at v=0, so the image's
		// top ends up at v=1.
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				int rgb = image.getRGB(x, y);
				// getRGB returns ARGB, so the shifts pick out red, green and blue, with alpha
				// last.
				buffer.put((byte)(rgb >> 16));
				buffer.put((byte)(rgb >> 8));
				buffer.put((byte)(rgb));
				if (hasAlpha) {
					buffer.put((byte)(rgb >>> 24));
				}
			}
		}
		buffer.flip();

		this.textureId = glGenTextures();
		glBindTexture(GL_TEXTURE_2D, this.textureId);
		// Rows are tightly packed, so three-byte rows need not fill four-byte words.
		glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR);
		glTexImage2D(GL_TEXTURE_2D, 0, hasAlpha ? GL_RGBA : GL_RGB, width, height,
				0, hasAlpha ? GL_RGBA : GL_RGB, GL_UNSIGNED_BYTE, buffer);
	}

	public final int getId() {
		return this.textureId;
	}
}
