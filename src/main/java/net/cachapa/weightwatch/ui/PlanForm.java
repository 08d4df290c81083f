/*
 * Edits a weight plan through six linked fields: start date, start weight, goal weight, weekly
 * change, daily balance and end date. show builds a working Plan from the model's plan and fills
 * the fields. Each field's change listener writes its value into that Plan and reloads the fields
 * that depend on it, and the updating flag keeps those reloads from starting more handler work.
 * Accept builds a new Plan from the entered values and stores it in the preferences. Suggest fills
 * the fields from the latest weight and the user's height.
 */
package net.cachapa.weightwatch.ui;

import com.sun.lwuit.Command;
import com.sun.lwuit.Container;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Form;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.DataChangedListener;
import com.sun.lwuit.layouts.BoxLayout;

import net.cachapa.weightwatch.Bmi;
import net.cachapa.weightwatch.Plan;
import net.cachapa.weightwatch.Value;
import net.cachapa.weightwatch.ui.components.DateField;
import net.cachapa.weightwatch.ui.components.NumericField;
import net.cachapa.weightwatch.util.MyDate;

public class PlanForm extends Form implements ActionListener
{
	private Application application;
	
	private DateField startDate;
	private NumericField startWeight, goalWeight, weeklyChange, dailyBalance;
	private DateField endDate;
	
	private Command acceptCommand, suggestCommand, backCommand;
	
	/**
	 * Working plan for this form, rebuilt on every show; the change handlers edit it and read
	 * values back from it, and nothing reaches the preferences until accept.
	 */
	private Plan plan;
	
	/**
	 * Set while code fills fields itself; every change handler returns at once while it is true,
	 * so a value written into one field cannot start another round of updates.
	 */
	private boolean updating = false;
	
	public PlanForm(final Application application)
	{
		this.application = application;
		
		this.setTitle("plan_title");
		this.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
		
		Container c;
		
		c = new Container(new BoxLayout(BoxLayout.X_AXIS));
		c.addComponent(new Label("plan_start"));
		startDate = new DateField(this);
		startDate.addDataChangeListener(new DataChangedListener()
		{
			public void dataChanged(int type, int index)
			{
				onStartDateChanged();
			}
		});
		c.addComponent(startDate);
		this.addComponent(c);
		
		c = new Container(new BoxLayout(BoxLayout.X_AXIS));
		c.addComponent(new Label("plan_initialweight"));
		startWeight = new NumericField(6);
		startWeight.setUpDownValueChange(0.1);
		startWeight.addDataChangeListener(new DataChangedListener()
		{
			public void dataChanged(int type, int index)
			{
				onStartWeightChanged();
			}
		});
		c.addComponent(startWeight);
		this.addComponent(c);
		
		c = new Container(new BoxLayout(BoxLayout.X_AXIS));
		c.addComponent(new Label("plan_goalweight"));
		goalWeight = new NumericField(6);
		goalWeight.setUpDownValueChange(0.1);
		goalWeight.addDataChangeListener(new DataChangedListener()
		{
			public void dataChanged(int type, int index)
			{
				onGoalWeightChanged();
			}
		});
		c.addComponent(goalWeight);
		this.addComponent(c);
		
		c = new Container(new BoxLayout(BoxLayout.X_AXIS));
		// The weekly change label depends on the unit system chosen in the preferences when the
		// form is built.
		if (application.model.getPreferences().isMetricUnits())
		{
			c.addComponent(new Label("plan_change_metric"));
		}
		else
		{
			c.addComponent(new Label("plan_change_imperial"));
		}
		weeklyChange = new NumericField(6);
		// Weights step by 0.1, the weekly change by 0.01 and the daily balance by 1.
		weeklyChange.setUpDownValueChange(0.01);
		weeklyChange.addDataChangeListener(new DataChangedListener()
		{
			public void dataChanged(int type, int index)
			{
				onWeeklyChangeChanged();
			}
		});
		c.addComponent(weeklyChange);
		this.addComponent(c);

		c = new Container(new BoxLayout(BoxLayout.X_AXIS));
		c.addComponent(new Label("plan_dailybalance"));
		dailyBalance = new NumericField(6);
		dailyBalance.setUpDownValueChange(1);
		dailyBalance.addDataChangeListener(new DataChangedListener()
		{
			public void dataChanged(int type, int index)
			{
				onDailyBalanceChanged();
			}
		});
		c.addComponent(dailyBalance);
		this.addComponent(c);
		
		c = new Container(new BoxLayout(BoxLayout.X_AXIS));
		c.addComponent(new Label("plan_enddate"));
		endDate = new DateField(this);
		endDate.addDataChangeListener(new DataChangedListener()
		{
			public void dataChanged(int type, int index)
			{
				onEndDateChanged();
			}
		});
		c.addComponent(endDate);
		this.addComponent(c);
		
		acceptCommand = new Command("accept");
		suggestCommand = new Command("suggestvalues");
		backCommand = new Command("back");
		this.addCommand(acceptCommand);
		this.addCommand(suggestCommand);
		this.addCommand(backCommand);
		this.setBackCommand(backCommand);
		this.setCommandListener(this);
	}
	
	public void show()
	{
		plan = new Plan(application.model.getPlan());
		
		// Raised while all six fields are filled, so none of their handlers rewrites the plan from
		// a half-filled form.
		updating = true;
		
		startDate.setTime(plan.getStartDate().getTime());
		startWeight.setValue(plan.getStartWeight());
		goalWeight.setValue(plan.getGoalWeight());
		weeklyChange.setValue(plan.getWeeklyChange());
		dailyBalance.setValue(plan.getDailyBalance());
		endDate.setTime(plan.getEndDate().getTime());
		
		updating = false;
		
		super.show();
	}

	public void actionPerformed(ActionEvent ae)
	{
		Object src = ae.getSource();
		
		if (src == acceptCommand)
		{
			// Create the plan
			MyDate newStartDate = new MyDate(startDate.getTime());
			double newStartWeight = startWeight.getValue();
			double newGoalWeight = goalWeight.getValue();
			// The int cast drops the fraction, so 699.9 becomes 699 and -699.9 becomes -699.
			int newDailyBalance = (int) dailyBalance.getValue();
			Plan newPlan = new Plan(newStartDate, newStartWeight, newGoalWeight, newDailyBalance);
			
			// Save it
			application.model.getPreferences().setPlan(newPlan);
			
			// Go back
			application.showScreen(4);
		}
		else if (src == suggestCommand)
		{
			suggestValues();
		}
		else if (src == backCommand)
		{
			application.showScreen(4);
		}
	}

	/**
	 * Start date, start weight and goal weight each reload only the end date field from the plan
	 * after the new value is set.
	 */
	private void onStartDateChanged()
	{
		if (updating) return;
		updating = true;
		
		plan.setStartDate(new MyDate(startDate.getTime()));
		endDate.setTime(plan.getEndDate().getTime());
		
		updating = false;
	}
	
	private void onStartWeightChanged()
	{
		if (updating) return;
		updating = true;
		
		plan.setStartWeight(startWeight.getValue());
		endDate.setTime(plan.getEndDate().getTime());
		
		updating = false;
	}
	
	private void onGoalWeightChanged()
	{
		if (updating) return;
		updating = true;
		
		plan.setGoalWeight(goalWeight.getValue());
		endDate.setTime(plan.getEndDate().getTime());
		
		updating = false;
	}
	
	/**
	 * Weekly change and daily balance are reloaded from each other: changing one reloads the other
	 * and the end date from the plan.
	 */
	private void onWeeklyChangeChanged()
	{
		if (updating) return;
		updating = true;
		
		plan.setWeeklyChange(weeklyChange.getValue());
		dailyBalance.setValue(plan.getDailyBalance());
		endDate.setTime(plan.getEndDate().getTime());
		
		updating = false;
	}
	
	private void onDailyBalanceChanged()
	{
		if (updating) return;
		updating = true;
		
		plan.setDailyBalance((int) dailyBalance.getValue());
		weeklyChange.setValue(plan.getWeeklyChange());
		endDate.setTime(plan.getEndDate().getTime());
		
		updating = false;
	}
	
	/**
	 * Setting the end date reloads both rate fields from the plan, so here the rates follow the
	 * chosen date.
	 */
	private void onEndDateChanged()
	{
		if (updating) return;
		updating = true;
		
		plan.setEndDate(new MyDate(endDate.getTime()));
		weeklyChange.setValue(plan.getWeeklyChange());
		dailyBalance.setValue(plan.getDailyBalance());
		
		updating = false;
	}
	
	/**
	 * These field writes run with updating false, so any change events they raise go through the
	 * handlers above and update the plan and the dependent fields.
	 */
	private void suggestValues()
	{
		Value latestValue = application.model.getDatabase().getLatestValue();
		double userHeight = application.model.getPreferences().getUserHeight();
		
		// Inform user if no values are available
		if (latestValue.weight == 0 || userHeight == 0)
		{
			Command c[] = {new Command("ok")};
			Dialog.show("error", "plan_heightweightmissing", c, Dialog.TYPE_ERROR, null, 0);
			return;
		}
		
		startDate.setTime(latestValue.date.getTime());
		startWeight.setValue(latestValue.weight);
		
		// Suggest goal weight according to user height
		double avgWeight = Bmi.getAverageWeight(userHeight, application.model.getPreferences().isMetricUnits());
		
		// Round to the first decimal place
		double roundedAvgWeight = ((int) (avgWeight * 10)) / 10.0;
		goalWeight.setValue(roundedAvgWeight);
		
		double suggestedDailyBalance = 700;
		
		// If current weight is larger than ideal, we want to lose weight, hence the negative (deficit) balance
		if (latestValue.weight < roundedAvgWeight)	dailyBalance.setValue(suggestedDailyBalance);
		else	dailyBalance.setValue(-suggestedDailyBalance);
	}
}
