/*
 * Deserializes look-alikes under legacy class names. read serializes a look-alike, rewrites in the
 * raw bytes each class name listed in RENAMES, where each look-alike is followed by its legacy
 * class, and reads the result back. served and image then cast what the legacy class yields to
 * IStreamSrc or melvotra.image.Image and open or unwrap it. The stream keeps the look-alike's
 * serialVersionUID, which must equal the legacy class's, or reading throws InvalidClassException.
 */
package melvotra.legacy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.crypto.Cipher;

import org.junit.Test;

import melvotra.io.FileSystem;
import melvotra.io.streamsrc.DecryptStreamSrc;
import melvotra.io.streamsrc.IStreamSrc;
import melvotra.legacy.v8.io.StreamSources;
import melvotra.legacy.v9.image.Image;

/**
 * Each test writes a look-alike of a legacy class and reads it back under that class's name.
 */
public class LegacyReadersTest {
	/**
	 * ObjectInputStream fills only those fields whose names and types match the legacy class, so
	 * these names matter; the enum is written by name and reads back as FileSystem.INSTANCE.
	 */
	static class FileSrc implements Serializable {
		private static final long serialVersionUID = 0L;
		String filename;
		Object fileSystem = FileSystem.INSTANCE;
		FileSrc(String t_filename) { filename = t_filename; }
	}

	static class ByteArraySrc implements Serializable {
		private static final long serialVersionUID = 0L;
		byte[] data;
		int offset;
		int length;
		ByteArraySrc(byte[] t_data, int t_offset, int t_length) { data = t_data; offset = t_offset; length = t_length; }
	}

	static class ByteBufferSrc implements Serializable {
		private static final long serialVersionUID = 0L;

		/**
		 * Writes no default field data, only this sequence, which the legacy class must read in
		 * the same order; the 3 matches the three bytes that follow it.
		 */
		private void writeObject(ObjectOutputStream out) throws IOException {
			out.writeInt(7);
			out.writeBoolean(false); // direct
			out.writeBoolean(true); // little-endian
			out.writeInt(3);
			out.write(new byte[] {9, 8, 7});
		}
	}

	static class DecryptSrc implements Serializable {
		private static final long serialVersionUID = 0L;
		Object baseSrc;
		DecryptSrc(Object t_baseSrc) { baseSrc = t_baseSrc; }
	}

	/** A 5 by 2 image written before d_version existed, so it reads as VERSION_0001. */
	static class OldImage implements Serializable {
		static final long serialVersionUID = 1L;
		int d_width = 5;
		int d_height = 2;
		String d_filename;
		transient int d_length;
		transient byte[] d_payload;
		OldImage(String t_filename, int t_length, byte[] t_payload) { d_filename = t_filename; d_length = t_length; d_payload = t_payload; }

		/**
		 * A presence flag follows the default fields: true is followed by the length and the
		 * bytes, false by nothing. d_length is written as given, so the refusal tests can send a
		 * length that disagrees with the rows.
		 */
		private void writeObject(ObjectOutputStream out) throws IOException {
			out.defaultWriteObject();
			out.writeBoolean(d_payload != null);
			if(d_payload != null) {
				out.writeInt(d_length);
				out.write(d_payload);
			}
		}
	}

	private static final Class<?>[] RENAMES = {FileSrc.class, StreamSources.FileSrc.class, ByteArraySrc.class, StreamSources.ByteArraySrc.class,
			ByteBufferSrc.class, StreamSources.ByteBufferSrc.class, DecryptSrc.class, StreamSources.DecryptSrc.class, OldImage.class, Image.class};

	private static Object read(Object t_lookAlike) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(t_lookAlike);
		// One char a byte; a class name is stored as a 2-byte length and its bytes.
		String stream = bytes.toString(StandardCharsets.ISO_8859_1);
		// The 2-byte length is part of the match, so a name that merely begins like a look-alike's
		// is left alone, and the length prefix changes to fit the new name.
		for(int i = 0; i < RENAMES.length; i += 2)
			stream = stream.replace(stored(RENAMES[i]), stored(RENAMES[i + 1]));
		return new ObjectInputStream(new ByteArrayInputStream(stream.getBytes(StandardCharsets.ISO_8859_1))).readObject();
	}

	private static String stored(Class<?> t_class) {
		String name = t_class.getName();
		// Suits ASCII names, which writeUTF stores one byte per char: a 41-character name gives
		// the chars 0 and 41, then the name.
		return "" + (char)(name.length() >> 8) + (char)(name.length() & 0xff) + name;
	}

	private static byte[] served(Object t_lookAlike) throws Exception {
		return ((IStreamSrc)read(t_lookAlike)).open().readAllBytes();
	}

	private static BufferedImage image(OldImage t_lookAlike) throws Exception {
		return ((melvotra.image.Image)read(t_lookAlike)).getImage();
	}

	@Test
	public void eachStreamSourceServesItsBytes() throws Exception {
		File file = File.createTempFile("streamsrc", null);
		file.deleteOnExit();
		Files.write(file.toPath(), new byte[] {5, 6});
		assertArrayEquals(new byte[] {5, 6}, served(new FileSrc(file.getPath())));
		assertArrayEquals(new byte[] {2, 3, 4}, served(new ByteArraySrc(new byte[] {1, 2, 3, 4, 5}, 1, 3)));
		IStreamSrc source = (IStreamSrc)read(new ByteBufferSrc());
		assertArrayEquals(new byte[] {9, 8, 7}, source.open().readAllBytes());
		// getDeclaredField looks only at the object's own class, so that class must declare
		// d_buffer itself, and the buffer must hold the little-endian order written above.
		Field buffer = source.getClass().getDeclaredField("d_buffer");
		buffer.setAccessible(true);
		assertEquals(ByteOrder.LITTLE_ENDIAN, ((ByteBuffer)buffer.get(source)).order());
	}

	@Test
	public void decryptSrcDecryptsOnceEvenWhenNested() throws Exception {
		Cipher cipher = Cipher.getInstance(DecryptStreamSrc.KEY.getAlgorithm());
		cipher.init(Cipher.ENCRYPT_MODE, DecryptStreamSrc.KEY);
		// Three bytes encrypt to one padded 16-byte block, so a length of 16 covers the whole
		// ciphertext.
		ByteArraySrc encrypted = new ByteArraySrc(cipher.doFinal(new byte[] {1, 2, 3}), 0, 16);
		// Two wrappers around one ciphertext: the plain bytes come back only if decryption happens
		// once in all.
		assertArrayEquals(new byte[] {1, 2, 3}, served(new DecryptSrc(new DecryptSrc(encrypted))));
	}

	@Test
	public void version1ImageRowsAreFlippedAndUnpadded() throws Exception {
		// 5 pixels of 3 bytes make 15, padded to 16; the first row stored is the bottom one.
		byte[] payload = new byte[32];
		for(int i = 0; i < payload.length; ++i)
			payload[i] = (byte)(i * 7 + 1);
		BufferedImage image = image(new OldImage(null, 32, payload));
		for(int y = 0; y < 2; ++y)
			for(int x = 0; x < 5; ++x) {
				// Image row y comes from stored row 1 - y; pixel (2, 0) starts at 16 + 6 = 22,
				// with blue first and red at 24.
				int at = (1 - y) * 16 + 3 * x;
				int rgb = (payload[at + 2] & 0xff) << 16 | (payload[at + 1] & 0xff) << 8 | (payload[at] & 0xff);
				assertEquals(rgb, image.getRGB(x, y) & 0xffffff);
			}
	}

	@Test
	public void imageWithFalseFlagLoadsTheNamedFile() throws Exception {
		BufferedImage picture = new BufferedImage(3, 4, BufferedImage.TYPE_INT_RGB);
		picture.setRGB(2, 3, 0x123456);
		File file = File.createTempFile("legacy", ".png");
		file.deleteOnExit();
		Files.write(file.toPath(), melvotra.image.Image.compress(picture));
		// The file is 3 by 4 although the look-alike says 5 by 2; pixel (2, 3) exists only in the
		// file's image, so the file's size wins.
		assertEquals(0x123456, image(new OldImage(file.getPath(), 0, null)).getRGB(2, 3) & 0xffffff);
	}

	@Test(expected = StreamCorruptedException.class)
	public void imageWithNegativeLengthIsRefused() throws Exception {
		// A length of -1, with nothing after it, must be refused as a corrupt stream.
		read(new OldImage(null, -1, new byte[0]));
	}

	@Test(expected = StreamCorruptedException.class)
	public void imageWithPayloadShorterThanPitchTimesHeightIsRefused() throws Exception {
		// A pitch of 16 times 2 rows needs 32 bytes; all 31 bytes are sent, so the refusal must
		// come from the length check, not from a short stream.
		read(new OldImage(null, 31, new byte[31]));
	}
}
