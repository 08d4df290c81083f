/*
 * Shows the chosen date as short text on a button and opens one reusable DateDialog when pressed.
 * Only an OK result copies the dialog's time back, refreshes the text, repaints the parent and
 * notifies the single listener. setTime updates the field, its text and the dialog together.
 */
package net.cachapa.weightwatch.ui.components;

import com.sun.lwuit.Button;
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.DataChangedListener;

import net.cachapa.weightwatch.util.MyDate;

/**
 * Date field
 */
public class DateField extends Button implements ActionListener {

	private DateDialog dialog;
	private Command okCommand;
	private Command cancelCommand;
	private Component parent;
	private long time;
	/**
	 * Holds one listener; adding another replaces it.
	 */
	private DataChangedListener listener = null;

	public DateField(Component component) {
		parent = component;
		time = System.currentTimeMillis();

		// Init button text
		this.setAlignment(Component.CENTER);
		setText(new MyDate(time).toShortString());

		okCommand = new Command("ok");
		cancelCommand = new Command("cancel");
		// The dialog is created once here and reused on every press, keeping its values between
		// openings.
		dialog = new DateDialog(this, time);
		dialog.getContentPane().getStyle().setBgTransparency(0);
		dialog.addCommand(okCommand);
		dialog.setDefaultCommand(okCommand);
		dialog.addCommand(cancelCommand);
		dialog.setBackCommand(cancelCommand);

		this.addActionListener(this);
	}

	public void addDataChangeListener(DataChangedListener listener) {
		this.listener = listener;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long timestamp) {
		time = timestamp;
		this.setText(new MyDate(timestamp).toShortString());
		dialog.setTime(timestamp);
	}

	public void actionPerformed(ActionEvent e) {
		// showDialog blocks until a command is chosen; cancel leaves time untouched.
		if (dialog.showDialog() == okCommand) {
			time = dialog.getTime();
			setText(new MyDate(time).toShortString());
			parent.repaint();
			if (listener != null) {
				// The arguments carry no data, so the listener must call getTime.
				listener.dataChanged(0, 0);
			}
		}
	}

}
