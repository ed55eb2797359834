/*
 * Uses a read-only JTextArea, because it keeps the newlines that a JLabel ignores.
 */
package melvotra.gui;

import javax.swing.JTextArea;

/**
 * A label that shows its text with its line breaks.
 */
public class MultiLineLabel extends JTextArea {
	public MultiLineLabel(String t_text) {
		super(t_text);
		setEditable(false);
	}
}
