/*
 * A Swing menu item bound to one Command: choosing it runs the command, and its enabled state
 * follows the command's after each refresh.
 */
package melvotra.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CmdMenuItem extends JMenuItem implements CmdMenuItemInterface
{
	private Command d_command;
	
	public CmdMenuItem( Command t_command )
	{
		super();

		d_command = t_command;

		setText( t_command.name() );
		setIcon( t_command.icon() );

		setEnabled( t_command.isEnabled() );

		addActionListener( new CmdListener() );
		addChangeListener( new HelpListener() );
	}
	
	/**
	 * Asks the command to recompute its status first, so isEnabled reflects current conditions
	 * rather than those at construction.
	 */
	public void updateEnabled()
	{
		d_command.updateStatus();
		setEnabled( d_command.isEnabled() );
	}

	class HelpListener implements ChangeListener
	{
		public void stateChanged( ChangeEvent e )
		{
			CmdMenuItem item=(CmdMenuItem)e.getSource();
			if ( item.isArmed() ) {
			} else {
			} ;
		} ;
	} ;
	
	class CmdListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			// The constructor registers this listener on a CmdMenuItem, so the cast holds, and the
			// command is taken from the event source.
			CmdMenuItem item=(CmdMenuItem)e.getSource();
			item.d_command.execute();
		} ;
	} ;
}
