/*
 * Provides the user tab of the preferences: a numeric height field and a button that opens the
 * plan screen, screen 6. Edits to the height only set a dirty flag. saveUserHeight writes the
 * value to the preferences when that flag is set, and both this container and PreferencesForm call
 * it before leaving or switching tabs. show reloads the field from the stored height.
 */
package net.cachapa.weightwatch.ui;

import com.sun.lwuit.Button;
import com.sun.lwuit.Container;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.DataChangedListener;
import com.sun.lwuit.layouts.BoxLayout;

import net.cachapa.weightwatch.ui.components.NumericField;
import net.cachapa.weightwatch.util.L;

public class UserPreferencesContainer extends Container implements PreferencesContainer, ActionListener, DataChangedListener
{
	private Application application;
	
	private String name;
	private Image icon;

	private NumericField heightField;
	private Button setPlanButton;
	
	/**
	 * Dirty flag: set by any data change in the height field, and cleared by saveUserHeight
	 * whether or not it wrote.
	 */
	private boolean heightChanged = false;
	
	public UserPreferencesContainer(Application application)
	{
		this.application = application;
		
		this.setLayout(new BoxLayout(BoxLayout.Y_AXIS));

		name = L.l("pref_tab_user");
		
		try
		{
			icon = Image.createImage("/user.png");
		}
		catch (Exception e)
		{
			// If the image cannot be loaded, icon stays null and getIcon returns null.
			e.printStackTrace();
		}

		// User height
		Container heightCont = new Container(new BoxLayout(BoxLayout.X_AXIS));
		heightField = new NumericField(10);
		heightField.setUpDownValueChange(0.01);
		heightField.addDataChangeListener(this);
		heightCont.addComponent(new Label("user_height"));
		heightCont.addComponent(heightField);
		this.addComponent(heightCont);

		// Set Plan button
		setPlanButton = new Button("user_setplan");
		setPlanButton.setAlignment(CENTER);
		setPlanButton.addActionListener(this);
		this.addComponent(setPlanButton);
	}

	public void actionPerformed(ActionEvent ae)
	{
		// The height is saved before screen 6 opens, so the plan form's suggestions read the
		// height just typed.
		saveUserHeight();
		if (ae.getSource() == setPlanButton)	application.showScreen(6);
	}
	
	public void show()
	{
		heightField.setText(application.model.getPreferences().getUserHeight() + "");
	}
	
	public void dataChanged(int type, int index)
	{
		heightChanged = true;
	}
	
	public void saveUserHeight()
	{
		// With no change since the last save nothing is written, so repeated calls store a typed
		// height only once.
		if (heightChanged)	application.model.getPreferences().setUserHeight(heightField.getValue()); 
		heightChanged = false;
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
