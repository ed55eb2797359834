/*
 * Drives a RegisterDlg from a second thread while this thread blocks in doModal. The helper thread
 * clicks every showing Copy button, then every Paste button, reads the text of the second
 * guiTFWithButton and clicks OK. It then records the message of the option pane that appears and
 * closes that pane. The dialog must return 8, and the message must be a licensing error.
 */
package melvotra.license2.crypkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import melvotra.gui.guiTFWithButton;

public class RegisterDlgTest {
	/** Every component of t_type under the showing windows, once one shows. */
	private static <T> List<T> await(Class<T> t_type) throws InterruptedException {
		List<T> found = new ArrayList<>();
		// Polls every 50 ms until a match shows; if none ever does, only the test's timeout ends
		// the wait.
		while(found.isEmpty()) {
			Thread.sleep(50);
			for(Window window : Window.getWindows())
				if(window.isShowing())
					find(window, t_type, found);
		}
		return found;
	}

	private static <T> void find(Container t_root, Class<T> t_type, List<T> t_found) {
		for(Component component : t_root.getComponents()) {
			if(t_type.isInstance(component))
				t_found.add(t_type.cast(component));
			if(component instanceof Container)
				find((Container)component, t_type, t_found);
		}
	}

	private static void click(String t_text) throws Exception {
		for(JButton button : await(JButton.class))
			if(t_text.equals(button.getText()))
				SwingUtilities.invokeAndWait(button::doClick);
	}

	@Test(timeout = 30000)
	public void copyPasteThenRefusedKeyShowsTheLicensingError() throws Exception {
		String[] seen = new String[2];
		Thread user = new Thread(() -> {
			try {
				click("Copy");
				click("Paste");
				seen[0] = await(guiTFWithButton.class).get(1).getTextField().getValue();
				click("OK");
				seen[1] = (String)await(JOptionPane.class).get(0).getMessage();
				click("OK");
			} catch(Exception e) {
				// An exception here ends only the helper thread; the test then fails on its
				// asserts or on its timeout.
				throw new RuntimeException(e);
			}
		});
		user.start();
		// doModal blocks this thread until the dialog closes, which is why the clicks run on
		// another thread.
		assertEquals(8, new RegisterDlg(null, new CrypKeyLM()).doModal());
		user.join();
		assertEquals(CrypKeyAPI.getSiteCode2(), seen[0]);
		// The message doubles as the failure text, so a mismatch shows what the pane said.
		assertTrue(seen[1], seen[1].startsWith("Software Licensing Error ("));
	}
}
