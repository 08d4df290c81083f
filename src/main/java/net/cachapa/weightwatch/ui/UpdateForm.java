/*
 * Checks for a newer build by fetching a descriptor over HTTP and comparing its MIDlet-Version
 * with the running one. show resets the labels, removes the update command and starts the fetch.
 * The connector reports back through actionPerformed, with itself as the source and its result
 * code as the key event. On success, parseManifest fills latestVersion and size, and the update
 * command is added only if the versions differ. Confirming the update passes the descriptor
 * address to the platform and then switches to screen 3.
 */
package net.cachapa.weightwatch.ui;

import com.sun.lwuit.Command;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Form;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BoxLayout;

import net.cachapa.weightwatch.util.HttpConnector;
import net.cachapa.weightwatch.util.L;
import net.cachapa.weightwatch.util.StringTokenizer;

public class UpdateForm extends Form implements ActionListener
{
	public Application application;
	private HttpConnector connection;
	
	private Label latestLabel;
	private Label sizeLabel;
	
	private Command updateCommand, backCommand;
	
	/**
	 * latestVersion starts out equal to currentVersion, so a descriptor without a MIDlet-Version
	 * line reads as no update.
	 */
	private String currentVersion, latestVersion;
	private String size;
	
	private Label statusLabel;

	public UpdateForm(Application application)
	{
		super();
		
		this.application = application;
		this.setTitle("update_title");
		
		this.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
		
		currentVersion = application.getAppProperty("MIDlet-Version");
		latestVersion = currentVersion;
		connection = new HttpConnector("http://updates.example/weightwatch/WeightWatch.jad");
		connection.setActionListener(this);
		
		this.addComponent(new Label(L.l("update_current") + " v" + currentVersion));
		
		statusLabel = new Label("");
		this.addComponent(statusLabel);
		
		latestLabel = new Label("");
		this.addComponent(latestLabel);
		
		sizeLabel = new Label("");
		this.addComponent(sizeLabel);
		
		updateCommand = new Command("update", 1);
		backCommand = new Command("back", 2);
		this.addCommand(updateCommand);
		this.addCommand(backCommand);
		this.setBackCommand(backCommand);
		this.setCommandListener(this);
	}
	
	public void show()
	{
		statusLabel.setText("(" + L.l("update_checking") + ")");
		latestLabel.setText(" ");
		sizeLabel.setText(" ");

		// Make sure the update command is disabled
		this.removeCommand(updateCommand);
		
		super.show();
		// The fetch starts after super.show, so the checking text is already on screen when the
		// request begins.
		connection.get();
	}

	public void actionPerformed(ActionEvent ae)
	{
		Object src = ae.getSource();
		if (src == connection)
		{
			// The connector reports its result as the key event
			int result = ae.getKeyEvent();
			if (result != HttpConnector.RESULT_SUCCESS)
			{
				statusLabel.setText("Connection error: " + connection.getErrorMsg());
				return;
			}
			
			parseManifest(connection.getResult());

			// Update results in screen
			if (currentVersion.compareTo(latestVersion) == 0)
			{
				statusLabel.setText(L.l("update_noupdates"));
			}
			else
			{
				statusLabel.setText(L.l("update_available"));
				latestLabel.setText(L.l("update_latest") + " v" + latestVersion);
				sizeLabel.setText(L.l("update_size") + ": " + size + " KB");
				
				this.addCommand(updateCommand);
			}
		}
		else if (src == updateCommand)
		{
			// Dialog.show returns true when the first button, ok, is chosen.
			boolean confirmed = Dialog.show("update_title", "update_closemessage", Dialog.TYPE_INFO, null,
					"ok", "cancel");

			if (confirmed)
			{
				try
				{
					application.platformRequest("http://updates.example/weightwatch/WeightWatch.jad");
					// Screen 3 is also the one the main form's quit command opens.
					application.showScreen(3);
				}
				catch (Exception e)
				{
					// The program stays open and tells why the update didn't start
					e.printStackTrace();
					statusLabel.setText("Connection error: " + e.getMessage());
				}
			}
		}
		else if (src == backCommand)
		{
			application.showScreen(4);
		}
	}

	private void parseManifest(String s)
	{
		// Reads the descriptor line by line; each line is cut at the ": " delimiters into a
		// property name and its first value token.
		StringTokenizer st = new StringTokenizer(s, "\n");
		
		while (st.hasMoreElements())
		{
			String tmpLine = st.nextToken();
			
			// Split the variable and property
			StringTokenizer st2 = new StringTokenizer(tmpLine, ": ");
			
			// A line that lacks a property or its value (a blank line, a lone word) is skipped
			if (!st2.hasMoreElements())
			{
				continue;
			}
			String prop = st2.nextToken();
			if (!st2.hasMoreElements())
			{
				continue;
			}
			String value = st2.nextToken();
			
			// Property names are matched without regard to case.
			if (prop.toLowerCase().compareTo("MIDlet-Version".toLowerCase()) == 0)
			{
				latestVersion = value.trim();
			}
			else if (prop.toLowerCase().compareTo("MIDlet-Jar-Size".toLowerCase()) == 0)
			{
				// A value that is not a number makes parseDouble throw NumberFormatException,
				// which leaves this method and actionPerformed.
				double jarSize = Double.parseDouble(value);
				// Converts bytes to kilobytes rounded up to one decimal: 150000 gives 146.48...,
				// times 10 is 1464.8..., ceil gives 1465, so size is 146.5.
				size = String.valueOf(Math.ceil(jarSize / 1024 * 10.0) / 10.0);
			}
			else if (prop.toLowerCase().compareTo("MIDlet-Description".toLowerCase()) == 0)
			{
			}
		}
	}
}
