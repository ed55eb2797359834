/*
 * Serves t_length bytes starting at t_offset of an array, as a fresh stream on each open.
 */
package melvotra.io.streamsrc;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteArrayStreamSrc implements IStreamSrc {
	private final byte[] d_data;
	private final int d_offset;
	private final int d_length;

	public ByteArrayStreamSrc(byte[] t_data, int t_offset, int t_length) {
		d_data = t_data;
		d_offset = t_offset;
		d_length = t_length;
	}

	@Override
	public InputStream open() {
		// The array is held, not copied, so later changes show in later opens; an end past the
		// array is cut to its length. With {1,2,3,4,5}, offset 1 and length 3, the stream gives 2,
		// 3, 4.
		return new ByteArrayInputStream(d_data, d_offset, d_length);
	}
}
