/*
 * Shows the weight chart screen: a label holds the chart image with a caption, and a second label
 * below it shows the current BMI. The game keys switch between a month view, a year view and a
 * view of the whole record, and left or right steps the month or the year. Each move draws the new
 * chart into a spare label and slides it in with replace, after which the two labels trade roles.
 * Commands hand off to other screens through the application's showScreen.
 */
package net.cachapa.weightwatch.ui;

import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.Label;
import com.sun.lwuit.animations.CommonTransitions;
import com.sun.lwuit.animations.Transition;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.plaf.Style;

import net.cachapa.weightwatch.Bmi;
import net.cachapa.weightwatch.Value;
import net.cachapa.weightwatch.util.L;
import net.cachapa.weightwatch.util.MyDate;

public class MainForm extends Form implements ActionListener
{
	private Application application;
	
	private Label currentLabel;
	private Label nextLabel;
	private Label bmiLabel;
	
	/**
	 * Left and right use the horizontal slides; upTransition is the one used for the down key and
	 * downTransition the one used for the up key.
	 */
	private Transition retreatTransition, advanceTransition, upTransition, downTransition;
	
	// Current view mode (1: month, 2: year, 3: complete)
	private int viewMode = 1;
	
	/**
	 * The month and year views keep separate dates, both built by new MyDate() here, so stepping
	 * months leaves the year view's year where it was, and the other way round.
	 */
	private MyDate monthDate;
	private MyDate yearDate;
	
	/**
	 * Pixel size of every chart image, fixed once in the constructor and passed to each draw call.
	 */
	private int chartWidth, chartHeight;
	
	private Command insertCommand, preferencesCommand, quitCommand;
	
	public MainForm(Application application)
	{
		super();
		
		this.setTitle("WeightWatch");
		this.application = application;
		
		this.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
		
		// Animations
		this.setMenuTransitions(CommonTransitions.createSlide(CommonTransitions.SLIDE_VERTICAL, true, 200), CommonTransitions.createEmpty());
		
		monthDate = new MyDate();
		yearDate = new MyDate();

		currentLabel = new Label();
		
		// Calculate the image size = full width - margins - paddings - gaps
		Style labelStyle = currentLabel.getStyle();
		int labelMargins = labelStyle.getMargin(Component.LEFT) + labelStyle.getMargin(Component.RIGHT);
		int labelPaddings = labelStyle.getPadding(Component.LEFT) + labelStyle.getPadding(Component.RIGHT);
		int labelGaps = currentLabel.getGap() * 2;
		// For example, a 240 pixel layout width with margins 2+2, paddings 1+1 and a gap of 2
		// gives 240 - 4 - 2 - 4 = 230.
		chartWidth = this.getLayoutWidth() - labelMargins - labelPaddings - labelGaps;
		// With a 320 pixel form and a 16 pixel font, the two subtractions below leave 320 - 64 -
		// 36 = 220 pixels of chart height.
		chartHeight = this.getHeight();
		chartHeight -= this.getStyle().getFont().getHeight() * 4; // BMI label space
		chartHeight -= 36; // Menu space
		
		currentLabel.setAlignment(Component.CENTER);
		currentLabel.setTextPosition(Component.TOP);
		this.addComponent(currentLabel);
		
		bmiLabel = new Label();
		bmiLabel.setAlignment(Component.CENTER);
		this.addComponent(bmiLabel);
		
		// Create the label used for animations
		nextLabel = new Label();
		// Its alignment and text position match currentLabel, so the two look the same when they
		// trade places.
		nextLabel.setAlignment(Component.CENTER);
		nextLabel.setTextPosition(Component.TOP);
		
		retreatTransition = CommonTransitions.createSlide(CommonTransitions.SLIDE_HORIZONTAL, true, 250);
		advanceTransition = CommonTransitions.createSlide(CommonTransitions.SLIDE_HORIZONTAL, false, 250);
		
		upTransition = CommonTransitions.createSlide(CommonTransitions.SLIDE_VERTICAL, false, 250);
		downTransition = CommonTransitions.createSlide(CommonTransitions.SLIDE_VERTICAL, true, 250);
		
		// Navigate between the charts with the game keys
		this.addGameKeyListener(Display.GAME_LEFT, this);
		this.addGameKeyListener(Display.GAME_RIGHT, this);
		this.addGameKeyListener(Display.GAME_UP, this);
		this.addGameKeyListener(Display.GAME_DOWN, this);
		
		// Commands
		insertCommand = new Command("insert");
		preferencesCommand = new Command("preferences");
		quitCommand = new Command("quit");
		this.addCommand(insertCommand);
		this.addCommand(preferencesCommand);
		this.addCommand(quitCommand);
		// The quit command is also the back command, so the back key leads to screen 3 as well.
		this.setBackCommand(quitCommand);
		this.setCommandListener(this);
	}
	
	/**
	 * Redraws the chart for the current viewMode each time the form is shown; the complete view's
	 * caption spans the dates of the first and last entries of the full database.
	 */
	public void show()
	{
		// Draw the current chart
		if (viewMode == 3)
		{
			currentLabel.setIcon(application.model.drawCompleteChart(chartWidth, chartHeight));
			MyDate firstDate = ((Value)application.model.getFullDatabase().firstElement()).date;
			MyDate lastDate = ((Value)application.model.getFullDatabase().lastElement()).date;
			currentLabel.setText(firstDate.toShortString() + " - " + lastDate.toShortString());
		}
		else if (viewMode == 1)
		{
			currentLabel.setIcon(application.model.drawMonthChart(monthDate, chartWidth, chartHeight));
			currentLabel.setText(monthDate.getMonthName() + " " + monthDate.getYear());
		}
		else
		{
			currentLabel.setIcon(application.model.drawYearChart(yearDate, chartWidth, chartHeight));
			currentLabel.setText(yearDate.getYear() + "");
		}
		
		// Show BMI
		double bmi = application.model.getCurrentBmi();
		// A BMI of 0 is taken as no value, and the label gets a single space instead of a reading.
		if (bmi == 0) bmiLabel.setText(" ");
		else bmiLabel.setText(L.l("bmi") + ": " + bmi + " (" + Bmi.getLevelName(bmi) + ")");
		
		super.show();
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		// Game keys are told apart by getKeyEvent; every other source is compared against the
		// three commands.
		Object src = ae.getSource();
		if (src == this) // The ActionListener is the form itself, due to GAME_KEY events
		{
			int keyEvent = ae.getKeyEvent();
			switch (keyEvent)
			{
				// Left steps back one year or one month, depending on the view; the complete view
				// has nothing to step.
				case Display.GAME_LEFT:
					if (viewMode == 3)
					{
						// Nothing to be done
						return;
					}
					else if (viewMode == 2)
					{
						yearDate.retreatYear();
						
						// Draw new year in the 'next' label
						nextLabel.setIcon(application.model.drawYearChart(yearDate, chartWidth, chartHeight));
						nextLabel.setText(yearDate.getYear() + "");
						
						// replace swaps currentLabel out of the form for nextLabel with the slide,
						// so nextLabel has to be filled before this call.
						replace(currentLabel, nextLabel, retreatTransition);
					}
					else
					{
						monthDate.retreatMonth();
						
						// Draw new month in nextLabel
						nextLabel.setIcon(application.model.drawMonthChart(monthDate, chartWidth, chartHeight));
						nextLabel.setText(monthDate.getMonthName() + " " + monthDate.getYear());
						
						replace(currentLabel, nextLabel, retreatTransition);
					}
					break;
				case Display.GAME_RIGHT:
					if (viewMode == 3)
					{
						return;
					}
					else if (viewMode == 2)
					{
						yearDate.advanceYear();
						
						// Draw new year in nextLabel
						nextLabel.setIcon(application.model.drawYearChart(yearDate, chartWidth, chartHeight));
						nextLabel.setText(yearDate.getYear() + "");
						
						replace(currentLabel, nextLabel, advanceTransition);
					}
					else
					{
						monthDate.advanceMonth();
						
						// Draw new month in nextLabel
						nextLabel.setIcon(application.model.drawMonthChart(monthDate, chartWidth, chartHeight));
						nextLabel.setText(monthDate.getMonthName() + " " + monthDate.getYear());
						replace(currentLabel, nextLabel, advanceTransition);
					}
					break;
				// Down moves from the complete view to the month view and from the month view to
				// the year view.
				case Display.GAME_DOWN:
					if (viewMode == 3)
					{
						// Move to month view
						nextLabel.setIcon(application.model.drawMonthChart(monthDate, chartWidth, chartHeight));
						nextLabel.setText(monthDate.getMonthName() + " " + monthDate.getYear());
						replace(currentLabel, nextLabel, upTransition);
						// viewMode changes only after the new chart is drawn and handed to
						// replace.
						viewMode = 1;
					}
					else if (viewMode == 1)
					{
						// Move to year view
						nextLabel.setIcon(application.model.drawYearChart(yearDate, chartWidth, chartHeight));
						nextLabel.setText(yearDate.getYear() + "");
						replace(currentLabel, nextLabel, upTransition);
						viewMode = 2;
					}
					else
					{
						// Nothing to be done
						return;
					}
					break;
				// Up reverses that order: year to month, and month to complete.
				case Display.GAME_UP:
					if (viewMode == 1)
					{
						// Move to complete view
						nextLabel.setIcon(application.model.drawCompleteChart(chartWidth, chartHeight));
						MyDate firstDate = ((Value)application.model.getFullDatabase().firstElement()).date;
						MyDate lastDate = ((Value)application.model.getFullDatabase().lastElement()).date;
						nextLabel.setText(firstDate.toShortString() + " - " + lastDate.toShortString());
						replace(currentLabel, nextLabel, downTransition);
						viewMode = 3;
					}
					else if (viewMode == 2)
					{
						// Move to month view
						nextLabel.setIcon(application.model.drawMonthChart(monthDate, chartWidth, chartHeight));
						nextLabel.setText(monthDate.getMonthName() + " " + monthDate.getYear());
						replace(currentLabel, nextLabel, downTransition);
						viewMode = 1;
					}
					else
					{
						// Nothing to be done
						return;
					}
					break;
			}
			
			// Swap both labels
			Label temp = currentLabel; currentLabel = nextLabel;	nextLabel = temp;
		}
		else
		{
			// Insert opens screen 2, preferences screen 4 and quit screen 3.
			if (src == insertCommand) application.showScreen(2);
			else if (src == preferencesCommand) application.showScreen(4);
			else if (src == quitCommand) application.showScreen(3);
		}
	}
}
