/*
 * Checks that a CmdMenuItem shows its command's name, runs execute once per click, and changes its
 * enabled state only when updateEnabled lets the command refresh.
 */
package melvotra.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CmdMenuItemTest {
	@Test
	public void itemShowsRunsAndFollowsItsCommand() {
		// One-element arrays let the anonymous command change values the test reads, since
		// captured locals must be effectively final.
		int[] runs = {0};
		boolean[] enabled = {true};
		CmdMenuItem item = new CmdMenuItem(new Command("Run") {
			public boolean isEnabled() { return enabled[0]; }
			public void updateStatus() { enabled[0] = false; }
			public void execute() { ++runs[0]; }
		});
		assertEquals("Run", item.getText());
		item.doClick();
		assertEquals(1, runs[0]);
		assertTrue(item.isEnabled());
		item.updateEnabled();
		assertFalse(item.isEnabled());
	}
}
