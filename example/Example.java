/*
 * Runs a demo in one of two modes. Given a file name, it deserializes one object and prints either
 * the size of a melvotra.image.Image or the number of bytes an IStreamSrc serves; any other type
 * fails the cast. Without arguments it opens a window whose Licence menu either prints the
 * registration dialog's result or starts the helper thread.
 */
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import melvotra.gui.CmdMenuItem;
import melvotra.gui.CmdMenuItemInterface;
import melvotra.gui.Command;
import melvotra.io.streamsrc.IStreamSrc;
import melvotra.license2.crypkey.CrypKeyLM;
import melvotra.license2.crypkey.RegisterDlg;
import melvotra.license3.DelphiThread;

public class Example {
	public static void main(String[] t_args) throws Exception {
		if(t_args.length > 0) {
			Object read = new ObjectInputStream(new FileInputStream(t_args[0])).readObject();
			if(read instanceof melvotra.image.Image) {
				BufferedImage image = ((melvotra.image.Image)read).getImage();
				System.out.println("image " + image.getWidth() + " x " + image.getHeight());
			} else
				System.out.println(((IStreamSrc)read).open().readAllBytes().length + " bytes");
			return;
		}
		JFrame frame = new JFrame("Example");
		JMenu menu = new JMenu("Licence");
		menu.add(new CmdMenuItem(new Command("Register...") {
			public void execute() {
				System.out.println(new RegisterDlg(frame, new CrypKeyLM()).doModal());
			}
		}));
		menu.add(new CmdMenuItem(new Command("Run licence helper") {
			// The name is relative, so the file is looked for in the working directory, anew
			// whenever the item asks its command.
			public boolean isEnabled() { return new File("TestDllProj.exe").isFile(); }
			public void execute() { new Thread(new DelphiThread()).start(); }
		}));
		// Runs when the menu's selection state changes, as when it opens, so each item rechecks
		// its command first; every item added here must implement CmdMenuItemInterface, or the
		// cast throws.
		menu.addChangeListener(e -> {
			for(Component item : menu.getMenuComponents())
				((CmdMenuItemInterface)item).updateEnabled();
		});
		frame.setJMenuBar(new JMenuBar());
		frame.getJMenuBar().add(menu);
		frame.setSize(300, 200);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
