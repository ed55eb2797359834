/*
 * A JLabel that adds nothing but its one-text constructor.
 */
package melvotra.gui;

import javax.swing.JLabel;

public class guiLabel extends JLabel {
	public guiLabel(String t_text) {
		super(t_text);
	}
}
