/*
 * Hosts the preferences screen as a tab pane of four containers: user, database, localization and
 * about. show refreshes the first three containers before it displays the form. The user
 * container's typed height is saved whenever the tab selection changes or any command fires, so
 * switching tabs or leaving keeps it. Back returns to screen 1.
 */
package net.cachapa.weightwatch.ui;

import com.sun.lwuit.Command;
import com.sun.lwuit.Form;
import com.sun.lwuit.TabbedPane;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.SelectionListener;
import com.sun.lwuit.layouts.GridLayout;

public class PreferencesForm extends Form implements ActionListener, SelectionListener
{
	public Application application;
	
	private TabbedPane tabs;
	
	// Containers for each tab
	private UserPreferencesContainer userContainer;
	private DatabasePreferencesContainer databaseContainer;
	private LocalizationPreferencesContainer localizationContainer;
	private AboutContainer aboutContainer;
	
	private Command backCommand;

	public PreferencesForm(Application application)
	{
		super();
		
		this.application = application;
		this.setTitle("pref_title");
		
		this.setScrollable(false);
		// A single-cell grid stretches the tab pane over the whole form.
		this.setLayout(new GridLayout(1,1));
		this.setFocusable(false);
		
		tabs = new TabbedPane();

		userContainer = new UserPreferencesContainer(this.application);
		// Tab titles are null, so each tab shows only the icon its container supplies.
		tabs.addTab(null, userContainer.getIcon(), userContainer);
		
		databaseContainer = new DatabasePreferencesContainer(this.application);
		tabs.addTab(null, databaseContainer.getIcon(), databaseContainer);
		
		localizationContainer = new LocalizationPreferencesContainer(application);
		tabs.addTab(null, localizationContainer.getIcon(), localizationContainer);

		aboutContainer = new AboutContainer(this.application);
		tabs.addTab(null, aboutContainer.getIcon(), aboutContainer);
		
		this.addComponent(tabs);
		
		tabs.addTabsListener(this);
		
		backCommand = new Command("back");
		this.setBackCommand(backCommand);
		this.addCommand(backCommand);
		this.setCommandListener(this);
	}
	
	public void show()
	{
		// Update the containers
		databaseContainer.show();
		userContainer.show();
		localizationContainer.show();
		
		super.show();
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		userContainer.saveUserHeight();
		
		if (ae.getSource() == backCommand)	application.showScreen(1);
	}
	
	// This is called on selection change
	public void selectionChanged(int oldIndex, int newIndex)
	{
		userContainer.saveUserHeight();
	}
}
