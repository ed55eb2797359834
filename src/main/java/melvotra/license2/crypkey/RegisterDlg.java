/*
 * Registration dialog: doModal lays out the license description, a read-only site code with a copy
 * button and a site key field with a paste button, then shows the dialog. When the dialog returns
 * 1, register saves the entered key through CrypKeyAPI and checks authorization through the given
 * CrypKeyLM. A failed register turns that 1 into 8, and other codes pass through unchanged.
 */
package melvotra.license2.crypkey;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import melvotra.Intl;
import melvotra.gui.GridBagUtil;
import melvotra.gui.MultiLineLabel;
import melvotra.gui.guiDialog;
import melvotra.gui.guiLabel;
import melvotra.gui.guiTFWithButton;
import melvotra.license2.ClipboardTextArea;

/**
 * Dialog for registering a license by entering a site key.
 */
public class RegisterDlg extends guiDialog {
	private guiTFWithButton d_siteCodeField;
	private guiTFWithButton d_siteKeyField;

	private CrypKeyLM d_ck;

	public RegisterDlg(JFrame parent, CrypKeyLM ck) {
		super(parent, Intl.intl("Register"), 9);
		d_ck = ck;
	}

	@Override
	public int doModal() {
		// Dialog Components

		// Top Panel
		Container pane = getDialogPane();
		pane.setLayout(new GridBagLayout());
		GridBagUtil.add(	pane,
							new MultiLineLabel(d_ck.getLicenseDesc()),
							0, 0, 3, 1, 6, 0, 0, 0);

		int row=1;
		GridBagUtil.add(pane, new guiLabel(Intl.intl("Site Code:")), 0, row, 1, 1, 12, 0, 0, 0, 0, 0.0, 0.0, GridBagConstraints.WEST);
		// The site code is fetched from CrypKeyAPI while the dialog is built, shown read-only, and
		// copied out by the button.
		ClipboardTextArea ta = new ClipboardTextArea(CrypKeyAPI.getSiteCode2());
		d_siteCodeField = new guiTFWithButton(ta);
		d_siteCodeField.getTextField().setEditable(false);
		d_siteCodeField.setButtonCommand(new guiTFWithButton.CopyCmd(d_siteCodeField.getTextField()));
		// Fixes the preferred width at 300 while keeping the component's own preferred height.
		d_siteCodeField.setPreferredSize(new Dimension(300, d_siteCodeField.getPreferredSize().height));
		GridBagUtil.add(pane, d_siteCodeField, 1, row++, 2, 1, 12, 12, 0, 0, GridBagConstraints.HORIZONTAL, 1.0, 1.0);

		GridBagUtil.add(pane, new guiLabel(Intl.intl("Site Key:")), 0, row, 1, 1, 12, 0, 0, 0, 0, 0.0, 0.0, GridBagConstraints.WEST);
		ta = new ClipboardTextArea();
		d_siteKeyField = new guiTFWithButton(ta);
		d_siteKeyField.setButtonCommand(new guiTFWithButton.PasteCmd(d_siteKeyField.getTextField()));
		GridBagUtil.add(pane, d_siteKeyField, 1, row, 1, 1, 12, 12, 0, 0, GridBagConstraints.HORIZONTAL, 1.0, 1.0, GridBagConstraints.WEST);

		int rc = super.doModal();
		// Only a result of 1 triggers registration, and a failed register returns 8 in its place.
		if(rc == 1) {
			if(register())
				return 1;
			else
				return 8;
		}

		return rc;
	}

	/*
	* Called from doModal when the OK button is pressed.
	*/
	public boolean register() {
		super.validateData(true, true);

		// A nonzero code from saveSiteKey shows the explainErr text and stops before the
		// authorization check. A saved key still fails if d_ck then reports it is not authorized,
		// and getError's text is shown.
		int rc = CrypKeyAPI.saveSiteKey(d_siteKeyField.getTextField().getValue());
		if(rc != 0) {
			JOptionPane.showMessageDialog(null, "Software Licensing Error (" + rc + ").\n" + CrypKeyAPI.explainErr(3, rc), "Access Denied", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		else if(!d_ck.isAuthorized()) {
			JOptionPane.showMessageDialog(this, d_ck.getError(), "Access Denied", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		// On success, the license description is shown as d_ck reports it after the key is saved.
		JOptionPane.showMessageDialog(null, Intl.intl("Registration Successful.") + "\n\n" + d_ck.getLicenseDesc(), Intl.intl("Thank You"), JOptionPane.INFORMATION_MESSAGE);
		return true;
	}

}
