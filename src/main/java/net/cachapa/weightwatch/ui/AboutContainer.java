/*
 * Builds the About tab of the preferences: the program's name, its version taken from the
 * MIDlet-Version application property, and a button that makes Application open a new update
 * screen.
 */
package net.cachapa.weightwatch.ui;

import com.sun.lwuit.Button;
import com.sun.lwuit.Container;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BoxLayout;

import net.cachapa.weightwatch.util.L;

public class AboutContainer extends Container implements PreferencesContainer, ActionListener
{
	private Application application;
	
	private String name;
	private Image icon;
	
	private Button updateButton;
	
	public AboutContainer(Application application)
	{
		this.application = application;
		
		this.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
		
		name = L.l("pref_tab_about");
		
		try
		{
			// If the image can't be loaded, the error is printed and icon stays null, which
			// getIcon then returns.
			icon = Image.createImage("/about.png");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		this.addComponent(new Label("WeightWatch"));
		Container c = new Container(new BoxLayout(BoxLayout.X_AXIS));
		c.addComponent(new Label("about_version"));
		c.addComponent(new Label("v" + application.getAppProperty("MIDlet-Version")));
		this.addComponent(c);
		
		updateButton = new Button("about_checkupdates");
		updateButton.addActionListener(this);
		this.addComponent(updateButton);
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		// Screen 5 in Application.showScreen builds a fresh UpdateForm on each press.
		if (ae.getSource() == updateButton)	application.showScreen(5);
	}
	
	public String getName()
	{
		return name;
	}
	
	public Image getIcon()
	{
		return icon;
	}
}
