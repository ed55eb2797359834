/*
 * Lets a menu make each of its command items recheck its enabled state.
 */
package melvotra.gui;

/**
 * What a menu calls on its command items.
 */
public interface CmdMenuItemInterface {
	void updateEnabled();
}
