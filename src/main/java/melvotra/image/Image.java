/*
 * Holds one decoded BufferedImage. loadUnchecked decodes what a stream source serves using
 * ImageIO, and compress encodes an image as PNG bytes.
 */
package melvotra.image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import melvotra.io.streamsrc.IStreamSrc;

public class Image {
	private final BufferedImage d_image;

	private Image(BufferedImage t_image) {
		d_image = t_image;
	}

	public static byte[] compress(BufferedImage t_image) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(t_image, "png", out);
		return out.toByteArray();
	}

	public static Image loadUnchecked(String t_filename, IStreamSrc t_source) {
		try(InputStream in = t_source.open()) {
			// ImageIO.read returns null for data that no reader recognises, and the Image then
			// holds null; the stream is closed in either case.
			return new Image(ImageIO.read(in));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public BufferedImage getImage() {
		return d_image;
	}
}
