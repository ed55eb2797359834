/*
 * Stand-in for the vendor's licensing library, which can't be had here, written from this
 * project's callers. Like any licence stand-in it refuses: no key is taken, no copy authorized.
 */
package melvotra.license2.crypkey;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class CrypKeyAPI {
	public static String getSiteCode2() {
		try {
			return String.format("%08X", InetAddress.getLocalHost().getHostName().hashCode());
		} catch(UnknownHostException e) {
			return "00000000";
		}
	}

	public static int saveSiteKey(String t_siteKey) {
		return 2;
	}

	// 0 would authorize this copy.
	public static int getAuthorization() {
		return 1;
	}

	public static String explainErr(int t_type, int t_code) {
		return t_code == 1 ? "No licence is installed here." : "The site key does not match the site code.";
	}
}
