/*
 * Builds a modal dialog whose subclasses fill getDialogPane before calling doModal. Each button
 * stores its bit and disposes the window, and doModal, blocked in setVisible until then, returns
 * that bit.
 */
package melvotra.gui;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import melvotra.Intl;

/**
 * A modal dialog with buttons under the pane that a subclass fills: bit 1 is OK, 8 is Cancel.
 */
public class guiDialog extends JDialog {
	private final JPanel d_pane = new JPanel();
	private int d_result;

	public guiDialog(JFrame t_parent, String t_title, int t_buttons) {
		super(t_parent, t_title, true);
		JPanel buttons = new JPanel();
		// Only bits 1 and 8 add buttons: 9 gives both, 0 gives none, and other bits are ignored.
		if((t_buttons & 1) != 0)
			buttons.add(createButton(Intl.intl("OK"), 1));
		if((t_buttons & 8) != 0)
			buttons.add(createButton(Intl.intl("Cancel"), 8));
		getContentPane().add(d_pane, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	private JButton createButton(String t_text, int t_result) {
		JButton button = new JButton(t_text);
		button.addActionListener(e -> {
			// The bit is stored before dispose, so doModal can read it once setVisible returns.
			d_result = t_result;
			dispose();
		});
		return button;
	}

	public Container getDialogPane() {
		return d_pane;
	}

	// Returns the bit of the button pressed; closing the window counts as Cancel.
	public int doModal() {
		// Reset on every call, so a dialog shown again cannot return an earlier press.
		d_result = 8;
		pack();
		setVisible(true);
		return d_result;
	}

	// A dialog overrides this to check its fields. The base has none.
	public boolean validateData(boolean t_showErrors, boolean t_focusError) {
		return true;
	}
}
