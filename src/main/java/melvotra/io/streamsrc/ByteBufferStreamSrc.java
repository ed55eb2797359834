/*
 * Copies the buffer's bytes into a new array on every open, so each stream is independent of the
 * buffer and of the other streams.
 */
package melvotra.io.streamsrc;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Serves a buffer's bytes from 0 to its limit, whatever its position.
 */
public class ByteBufferStreamSrc implements IStreamSrc {
	private final ByteBuffer d_buffer;

	public ByteBufferStreamSrc(ByteBuffer t_buffer) {
		d_buffer = t_buffer;
	}

	@Override
	public InputStream open() {
		byte[] bytes = new byte[d_buffer.limit()];
		// duplicate shares the contents but not the position, so the held buffer's position stays
		// where it was.
		d_buffer.duplicate().rewind().get(bytes);
		return new ByteArrayInputStream(bytes);
	}
}
