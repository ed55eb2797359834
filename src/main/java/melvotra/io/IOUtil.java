/*
 * Reads exactly t_length bytes from an object stream into a new heap or direct buffer with the
 * given byte order.
 */
package melvotra.io;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IOUtil {
	public static ByteBuffer readByteBuffer(ObjectInputStream t_in, int t_length, boolean t_direct, ByteOrder t_order) throws IOException {
		byte[] bytes = new byte[t_length];
		t_in.readFully(bytes);
		ByteBuffer buffer = t_direct ? ByteBuffer.allocateDirect(t_length) : ByteBuffer.allocate(t_length);
		// rewind moves the position back to 0 after put, so all t_length bytes can be read from
		// the start.
		return buffer.order(t_order).put(bytes).rewind();
	}
}
