/*
 * Puts a ClipboardTextArea in the centre and a button at its east edge; the button's text, icon
 * and action come from a Command set later. CopyCmd and PasteCmd are ready-made commands that act
 * on the whole field.
 */
package melvotra.gui;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import melvotra.Intl;
import melvotra.license2.ClipboardTextArea;

public class guiTFWithButton extends JPanel {
	private final ClipboardTextArea d_textField;
	private final JButton d_button = new JButton();
	private Command d_command;

	public guiTFWithButton(ClipboardTextArea t_textField) {
		super(new BorderLayout());
		d_textField = t_textField;
		// d_command is read at click time, so setButtonCommand must be called before any click;
		// until then a click throws NullPointerException.
		d_button.addActionListener(e -> d_command.execute());
		add(d_textField, BorderLayout.CENTER);
		add(d_button, BorderLayout.EAST);
	}

	public ClipboardTextArea getTextField() {
		return d_textField;
	}

	public void setButtonCommand(Command t_command) {
		d_command = t_command;
		d_button.setText(t_command.name());
		d_button.setIcon(t_command.icon());
	}

	public static class CopyCmd extends Command {
		private final ClipboardTextArea d_field;

		public CopyCmd(ClipboardTextArea t_field) {
			super(Intl.intl("Copy"));
			d_field = t_field;
		}

		@Override
		public void execute() {
			// Selecting everything first makes copy take the whole text, not just the user's
			// selection.
			d_field.selectAll();
			d_field.copy();
		}
	}

	public static class PasteCmd extends Command {
		private final ClipboardTextArea d_field;

		public PasteCmd(ClipboardTextArea t_field) {
			super(Intl.intl("Paste"));
			d_field = t_field;
		}

		@Override
		public void execute() {
			// Selecting everything first makes paste replace the whole text instead of inserting
			// at the caret.
			d_field.selectAll();
			d_field.paste();
		}
	}
}
