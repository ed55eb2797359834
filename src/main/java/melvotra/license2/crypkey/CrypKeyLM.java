/*
 * Asks CrypKeyAPI for authorization and keeps the returned code, so getError explains the latest
 * check; until isAuthorized runs, it explains code 0.
 */
package melvotra.license2.crypkey;

import melvotra.Intl;

public class CrypKeyLM {
	private int d_error;

	public boolean isAuthorized() {
		d_error = CrypKeyAPI.getAuthorization();
		return d_error == 0;
	}

	public String getError() {
		return CrypKeyAPI.explainErr(3, d_error);
	}

	public String getLicenseDesc() {
		return isAuthorized() ? Intl.intl("This copy is licensed.") : getError();
	}
}
