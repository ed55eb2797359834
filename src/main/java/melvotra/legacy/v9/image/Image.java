/*
 * Legacy serialized image that upgrades older stream versions to a stream source and then resolves
 * to a loaded melvotra.image.Image. readObject reads the default fields, and for versions before
 * VERSION_0003 it also reads a flag and a payload. Raw pixel payloads from versions 0 and 1 go
 * through readBytes and createSrcFromLegacy, which turn them into a compressed buffer. readResolve
 * then passes d_filename and d_source to the loader.
 */
package melvotra.legacy.v9.image;

import java.awt.image.BufferedImage;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import melvotra.io.FileSystem;
import melvotra.io.IOUtil;
import melvotra.io.streamsrc.ByteBufferStreamSrc;
import melvotra.io.streamsrc.IStreamSrc;

public class Image implements Serializable {

	static final long serialVersionUID = 1L;

	private enum Version {
		VERSION_0000,
		VERSION_0001,
		VERSION_0002,
		VERSION_0003,
		;
		public static Version curr() { return values()[values().length-1]; }
	}

	/**
	 * Field initializers do not run during deserialization, so this stays null when the stream
	 * lacks the field, and readObject then treats it as VERSION_0001.
	 */
	private Integer d_version = Version.curr().ordinal();
	private int d_width;
	private int d_height;
	private String d_filename;
	private IStreamSrc d_source;

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		ois.defaultReadObject();

		int version = d_version == null ? Version.VERSION_0001.ordinal() : d_version;

		if(version < Version.VERSION_0003.ordinal()) {
			IStreamSrc source;
			// A false flag means no payload is embedded, so the source is reopened by filename
			// through the shared FileSystem.
			if(!ois.readBoolean()) {
				source = FileSystem.INSTANCE.getStreamSrc(d_filename, 3);
			}
			else {
				int length = ois.readInt();
				if(version < Version.VERSION_0002.ordinal()) {
					// conversion needed, copy buffer payload to byte[]
					byte[] buf = readBytes(ois, length);
					int offsetR = 2; //format is always bgr
					int offsetG = 1;
					int offsetB = 0;
					// Rows are padded to a multiple of 4 bytes: width 5 gives 15 bytes, rounded up
					// to 16, while width 4 gives 12 bytes, left unchanged.
					int pitch = d_width * 3;
					if((pitch % 4) != 0) //4-byte row alignment
						pitch = ((pitch >> 2)+1) << 2; //((pitch + 4-1) / 4) * 4;
					source = createSrcFromLegacy(d_filename, buf, d_width, d_height, pitch, offsetR, offsetG, offsetB);
				}
				else {
					ByteBuffer buffer = IOUtil.readByteBuffer(ois, length, true, ByteOrder.nativeOrder());
					source = new ByteBufferStreamSrc(buffer);
				}
			}
			d_source = source;
		}
		d_version = Version.curr().ordinal();
	}

	private static byte[] readBytes(ObjectInputStream ois, int length) throws IOException {
		if(length < 0)
			throw new StreamCorruptedException("invalid length: " + length);
		// Capacity starts at no more than 65536 and doubles only as bytes arrive, capped at
		// length, so a corrupt huge length ends in EOFException rather than a full allocation up
		// front. For example, 200000 grows 65536, 131072, 200000. A length of zero returns an
		// empty array.
		byte[] buf = new byte[Math.min(length, 65536)];
		int pos = 0;
		while(pos < length) {
			if(pos == buf.length)
				buf = Arrays.copyOf(buf, (int)Math.min(length, 2L * buf.length));
			int n = ois.read(buf, pos, buf.length - pos);
			if(n < 0)
				throw new EOFException();
			pos += n;
		}
		return buf;
	}

	private static IStreamSrc createSrcFromLegacy(String filename,  byte[] buf, int width, int height, int pitch, int offsetR, int offsetG, int offsetB) throws IOException
	{
		// The checks use long arithmetic, so pitch times height cannot overflow before it is
		// compared with the buffer size.
		if(width <= 0 || height <= 0 || pitch < 3L * width || buf.length < (long)pitch * height)
			throw new StreamCorruptedException("invalid image data");

		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
		int ofs=0;
		// rows are stored bottom-up
		for(int row = 0; row < height; ++row) {
			int flipped_row = height-row-1;
			for(int i = 0; i < width; ++i) {
				int col = ofs + 3*i; //bgr
				image.setRGB(i, flipped_row, 0xff000000 | (buf[col+offsetR] & 0xff) << 16 | (buf[col+offsetG] & 0xff) << 8 | (buf[col+offsetB] & 0xff) << 0);
			}
			ofs += pitch;
		}
		byte[] compressedBuf = melvotra.image.Image.compress(image);
		ByteBuffer buffer = allocate(compressedBuf.length);
		buffer.put(compressedBuf);
		return new ByteBufferStreamSrc(buffer);
	}

	/**
	 * Returns null for zero or more than Integer.MAX_VALUE bytes.
	 */
	static public ByteBuffer allocate(long bytes) {
		if(bytes == 0 || bytes > Integer.MAX_VALUE)
			return null;
		ByteBuffer buf = ByteBuffer.allocateDirect((int)bytes);
		buf.order(ByteOrder.nativeOrder());
		return buf;
	}

	@SuppressWarnings("unused") //serializer magic
	public Object readResolve() throws ObjectStreamException {
		// Deserialization yields the loaded image from melvotra.image.Image, not this legacy
		// object.
		return melvotra.image.Image.loadUnchecked(d_filename, d_source);
	}
}
