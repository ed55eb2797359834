/*
 * Serialized forms for stream sources: each nested class holds the stored fields and, through
 * readResolve, replaces itself during deserialization with a live IStreamSrc built from them.
 * FileSrc reopens its file through the stored file system, ByteArraySrc and ByteBufferSrc wrap
 * their bytes, and DecryptSrc wraps its base in a DecryptStreamSrc.
 */
package melvotra.legacy.v8.io;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import melvotra.io.IFileSystem;
import melvotra.io.IOUtil;
import melvotra.io.streamsrc.ByteArrayStreamSrc;
import melvotra.io.streamsrc.ByteBufferStreamSrc;
import melvotra.io.streamsrc.DecryptStreamSrc;
import melvotra.io.streamsrc.IStreamSrc;
import melvotra.util.theUtil;

public class StreamSources
{
	public static class FileSrc implements Serializable {
		private static final long serialVersionUID = 0L;
		private String filename;
		private IFileSystem fileSystem;
		private boolean buffered;

		@SuppressWarnings("unused") //serializer magic
		public Object readResolve() throws ObjectStreamException {
			// The deserialized FileSrc is discarded; callers receive the stream source that the
			// stored file system returns for the stored filename.
			return fileSystem.getStreamSrc(filename, 3);
		}
	}

	public static class ByteArraySrc implements Serializable {
		private static final long serialVersionUID = 0L;
		private byte[] data;
		private int offset;
		private int length;

		@SuppressWarnings("unused") //serializer magic
		public Object readResolve() throws ObjectStreamException {
			return new ByteArrayStreamSrc(data, offset, length);
		}
	}

	public static class ByteBufferSrc implements Serializable {
		private static final long serialVersionUID = 0L;
		/**
		 * Being transient, default serialization never fills this field; readObject sets it from
		 * the custom layout instead.
		 */
		private transient ByteBuffer buffer;

		/**
		 * Reads in this order: a version int that is skipped, the direct flag, the byte-order flag
		 * (true means little-endian), the payload length, then the payload. defaultReadObject is
		 * not called, so only these values are consumed.
		 */
		private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
			ois.readInt(); //v
			boolean direct = ois.readBoolean();
			boolean littleEndian = ois.readBoolean();
			ByteOrder order = littleEndian? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
			int length = ois.readInt();
			ByteBuffer buf = IOUtil.readByteBuffer(ois, length, direct, order);
			try {
				// The field is set reflectively, and any failure there is rethrown as an
				// IOException that wraps the cause.
				theUtil.assignFinalField(this, ByteBufferSrc.class, "buffer", buf);
			} catch(Exception e) {
				throw new IOException(e);
			}
		}

		@SuppressWarnings("unused") //serializer magic
		public Object readResolve() throws ObjectStreamException {
			return new ByteBufferStreamSrc(buffer);
		}
	}

	public static class DecryptSrc implements Serializable {
		private static final long serialVersionUID = 0L;
		private IStreamSrc baseSrc;

		@SuppressWarnings("unused") //serializer magic
		public Object readResolve() throws ObjectStreamException {
			// A base that is already a DecryptStreamSrc is returned as is and not wrapped a second time.
			if(baseSrc instanceof DecryptStreamSrc)
				return baseSrc;
			return new DecryptStreamSrc(baseSrc);
		}
	}

}
