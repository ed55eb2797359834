/*
 * One pass-through point for the English strings that dialogs, buttons and licence text show.
 */
package melvotra;

public class Intl {
	/**
	 * There are no translations: the English text comes back.
	 */
	public static String intl(String t_text) {
		return t_text;
	}
}
