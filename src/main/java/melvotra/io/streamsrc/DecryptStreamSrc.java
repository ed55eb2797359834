/*
 * Decrypts the base source's bytes as they are read, with a new Cipher for each open, so streams
 * never share cipher state. Wrapping one DecryptStreamSrc inside another decrypts twice.
 */
package melvotra.io.streamsrc;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves the bytes of its base decrypted with this project's cipher: AES under KEY.
 */
public class DecryptStreamSrc implements IStreamSrc {
	public static final SecretKeySpec KEY = new SecretKeySpec("melvotra streams".getBytes(StandardCharsets.US_ASCII), "AES");
	private final IStreamSrc d_base;

	public DecryptStreamSrc(IStreamSrc t_base) {
		d_base = t_base;
	}

	@Override
	public InputStream open() throws IOException {
		try {
			// A bare "AES" takes the provider's default mode and padding. The test encrypts the
			// same way, and its 3 plain bytes come back from one padded 16-byte block.
			Cipher cipher = Cipher.getInstance(KEY.getAlgorithm());
			cipher.init(Cipher.DECRYPT_MODE, KEY);
			return new CipherInputStream(d_base.open(), cipher);
		} catch(GeneralSecurityException e) {
			// Failures in key or cipher setup leave as IOException, the only checked exception
			// that open declares.
			throw new IOException(e);
		}
	}
}
