/*
 * Form for entering one weigh-in, with a date field that starts on today and a weight field that
 * starts on the latest stored weight. Accept builds a Value and hands it to Model.addValue, which
 * computes its trend. On success, or on back, the main screen is shown; a day that is already
 * stored keeps the form open behind an error dialog.
 */
package net.cachapa.weightwatch.ui;

import com.sun.lwuit.Command;
import com.sun.lwuit.Container;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Form;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BoxLayout;

import net.cachapa.weightwatch.Value;
import net.cachapa.weightwatch.ui.components.DateField;
import net.cachapa.weightwatch.ui.components.NumericField;
import net.cachapa.weightwatch.util.MyDate;

public class InsertForm extends Form implements ActionListener
{
	private Application application;
	
	private DateField dateField;
	private NumericField weightField;
	
	private Command acceptCommand, backCommand;
	
	public InsertForm(Application application)
	{
		this.application = application;
		
		this.setTitle("insert_title");
		this.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
		
		Container c;
		
		// Date, today to start with
		c = new Container(new BoxLayout(BoxLayout.X_AXIS));
		c.addComponent(new Label("insert_date"));
		dateField = new DateField(this);
		c.addComponent(dateField);
		this.addComponent(c);
		
		// Weight, the latest one to start with
		c = new Container(new BoxLayout(BoxLayout.X_AXIS));
		c.addComponent(new Label("insert_weight"));
		weightField = new NumericField(6);
		// The up and down keys change the weight in steps of 0.1.
		weightField.setUpDownValueChange(0.1);
		weightField.setValue(application.model.getDatabase().getLatestValue().weight);
		c.addComponent(weightField);
		this.addComponent(c);
		
		acceptCommand = new Command("accept");
		backCommand = new Command("back");
		this.addCommand(acceptCommand);
		this.addCommand(backCommand);
		this.setBackCommand(backCommand);
		this.setCommandListener(this);
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		Object src = ae.getSource();
		
		if (src == acceptCommand)
		{
			// The date field's time is wrapped whole, time of day included; MyDate equality
			// ignores the time of day and compares calendar days only.
			Value value = new Value(new MyDate(dateField.getTime()), weightField.getValue());
			
			// Only one value per day
			if (!application.model.addValue(value))
			{
				Command c[] = {new Command("ok")};
				Dialog.show("error", "insert_dayexists", c, Dialog.TYPE_ERROR, null, 0);
				// Returning here leaves the form as it was, so the user can pick another date and
				// accept again.
				return;
			}
			application.showScreen(1);
		}
		else if (src == backCommand)
		{
			application.showScreen(1);
		}
	}
}
