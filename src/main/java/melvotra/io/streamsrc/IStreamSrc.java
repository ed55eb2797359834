/*
 * Extends Serializable, so sources can be written to object streams and opened again after they
 * are read back.
 */
package melvotra.io.streamsrc;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * A source of bytes that can be opened again and again.
 */
public interface IStreamSrc extends Serializable {
	InputStream open() throws IOException;
}
