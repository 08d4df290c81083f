package com.sun.lwuit.automation;

import com.sun.lwuit.Command;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.List;
import com.sun.lwuit.events.ActionEvent;

import java.io.IOException;

public final class DebugController$10 extends Command {
	private final List list;
	private final DebugController controller;

	public DebugController$10(DebugController controller, String commandText, List list) {
		super(commandText);
		this.controller = controller;
		this.list = list;
	}

	/**
	 * Closes the dialog that is showing, then loads and runs the chosen script in the background.
	 * If nothing is selected, no script runs, but the script list shows again.
	 */
	public final void actionPerformed(ActionEvent evt) {// NOPMD

		// dismiss the dialog.
		((Dialog) Display.getInstance().getCurrent()).dispose();

		// start a background thread.
		Thread thread = new Thread() {
			public final void run() {// NOPMD
				try {
					final String selected = (String) list.getSelectedItem();

					// do we have a selected?
					if (selected != null) {
						// Scripts are loaded and run on this background thread, not on the thread
						// that called actionPerformed, so the dialog can close before the script
						// work starts.
						Object script = controller.getScriptStore(controller).loadScript(
								selected);
						controller.runScript(script);
					}

					controller.showScriptList(controller);

				} catch (IOException e) {// NOPMD

					// handle the exception
					controller.showError(e);
				}
			}
		};// end of thread.

		thread.start();
	}
}
