/*
 * Gives stream sources that reopen the named file from disk on every open; nothing is read before
 * then.
 */
package melvotra.io;

import java.io.FileInputStream;

import melvotra.io.streamsrc.IStreamSrc;

/**
 * An enum, so that a serialized reference reads back as INSTANCE.
 */
public enum FileSystem implements IFileSystem {
	INSTANCE;

	@Override
	public IStreamSrc getStreamSrc(String t_filename, int t_flags) {
		return () -> new FileInputStream(t_filename);
	}
}
