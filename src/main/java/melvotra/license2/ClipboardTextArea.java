/*
 * A JTextArea whose getValue returns its text; guiTFWithButton and its copy and paste commands act
 * on it.
 */
package melvotra.license2;

import javax.swing.JTextArea;

public class ClipboardTextArea extends JTextArea {
	public ClipboardTextArea() {
	}

	public ClipboardTextArea(String t_text) {
		super(t_text);
	}

	public String getValue() {
		return getText();
	}
}
