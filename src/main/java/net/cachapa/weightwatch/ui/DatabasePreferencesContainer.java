/*
 * Lists the stored weigh-ins in the Database tab of the preferences and deletes them through
 * Model. A value can be removed from the list or with the delete button, or all values at once
 * after a yes/no dialog. After each action the selection goes back to the latest value.
 */
package net.cachapa.weightwatch.ui;

import com.sun.lwuit.Button;
import com.sun.lwuit.Container;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Image;
import com.sun.lwuit.List;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BoxLayout;

import net.cachapa.weightwatch.Value;
import net.cachapa.weightwatch.util.L;

public class DatabasePreferencesContainer extends Container implements PreferencesContainer, ActionListener
{
	private Application application;
	
	private String name;
	private Image icon;
	
	private List valuesList;
	private Button deleteButton, deleteAllButton;
	
	public DatabasePreferencesContainer(Application application)
	{
		this.application = application;
		
		this.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
		
		name = L.l("pref_tab_database");
		
		try
		{
			icon = Image.createImage("/database.png");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// The list shows the database's own values, so it follows every change
		// and FIRE on it deletes the selected value, as the delete button does
		valuesList = new List(application.model.getFullDatabase());
		valuesList.addActionListener(this);
		this.addComponent(valuesList);
		
		deleteButton = new Button("database_delete");
		deleteButton.addActionListener(this);
		this.addComponent(deleteButton);
		
		deleteAllButton = new Button("database_deleteall");
		deleteAllButton.addActionListener(this);
		this.addComponent(deleteAllButton);
	}
	
	public void show()
	{
		// Select the latest value
		valuesList.setSelectedIndex(valuesList.size() - 1);
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getSource() == deleteButton || ae.getSource() == valuesList)
		{
			// Nothing is deleted when no item is selected; Model.deleteValue recomputes the trends
			// of the values that followed the deleted one.
			Value value = (Value) valuesList.getSelectedItem();
			if (value != null) application.model.deleteValue(value);
		}
		else if (ae.getSource() == deleteAllButton)
		{
			if (Dialog.show("database_deleteall", "database_confirmdeleteall", Dialog.TYPE_INFO, null, "yes", "no"))
			{
				// Only the "yes" answer clears the values, and this clears the Database directly
				// rather than through Model.
				application.model.getDatabase().deleteDatabase();
			}
		}
		// Runs after every event, so the latest value is selected again after a deletion or a
		// cancelled dialog.
		show();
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
