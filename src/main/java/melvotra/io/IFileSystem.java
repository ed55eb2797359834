/*
 * Lets code fetch named files as sources without fixing where they are stored.
 */
package melvotra.io;

import melvotra.io.streamsrc.IStreamSrc;

public interface IFileSystem {
	/**
	 * Returns a source that reads the named file when it is opened.
	 */
	IStreamSrc getStreamSrc(String t_filename, int t_flags);
}
