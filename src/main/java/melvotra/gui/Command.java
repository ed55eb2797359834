/*
 * Names an action and supplies defaults of no icon, always enabled and nothing to refresh; a
 * subclass must supply execute.
 */
package melvotra.gui;

import javax.swing.Icon;

/**
 * An action that a menu item or a button runs. A command whose state changes overrides
 * updateStatus() together with isEnabled().
 */
public abstract class Command {
	private final String d_name;

	public Command(String t_name) {
		d_name = t_name;
	}

	public String name() {
		return d_name;
	}

	public Icon icon() {
		// A null icon gives a text-only button when guiTFWithButton passes it to setIcon.
		return null;
	}

	public boolean isEnabled() {
		return true;
	}

	public void updateStatus() {
	}

	public abstract void execute();
}
