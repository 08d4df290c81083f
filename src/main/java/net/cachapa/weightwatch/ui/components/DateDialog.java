/*
 * Shows a date picker made of three focusable labels for day, month and year, backed by three int
 * fields that hold the actual values. Up and down game keys change whichever label has focus. Day
 * changes wrap within the month, and month or year changes clamp the day to the new month's
 * length. getTime builds a timestamp from the fields, and setTime reloads both the fields and the
 * label text from a timestamp.
 */
package net.cachapa.weightwatch.ui.components;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Label;
import com.sun.lwuit.Painter;
import com.sun.lwuit.geom.Rectangle;
import com.sun.lwuit.layouts.FlowLayout;
import com.sun.lwuit.plaf.Style;

import net.cachapa.weightwatch.util.MyDate;

/**
 * Date picker dialog
 */
public final class DateDialog extends Dialog {

	/**
	 * These ints are the real state and the labels only mirror them, so every change must update
	 * both the field and its label.
	 */
	private int day;
	private int month;
	private int year;

	private Label dayLabel;
	private Label monthLabel;
	private Label yearLabel;

	public DateDialog(DateField dateField, long timestamp) {
		super();

		MyDate myDate = new MyDate(timestamp);

		this.setTitle("datefield_setdate");

		// Load current date info
		day = myDate.getDay();
		month = myDate.getMonth();
		year = myDate.getYear();

		Style s = getTitleStyle();
		s.setBgPainter(new Painter() {
			public final void paint(Graphics g, Rectangle rect) {
				g.setColor(0x222222);
				g.fillRoundRect(rect.getX(), rect.getY(), rect.getSize()
						.getWidth(), rect.getSize().getHeight(), 12, 12);
			}
		});

		this.getContentPane().setLayout(new FlowLayout(Component.CENTER));
		{
			Container dateContainer = new Container();
			Style style = dateContainer.getStyle();
			style.setBgPainter(new Painter() {
				public final void paint(Graphics g, Rectangle rect) {
					g.setColor(0x333333);
					g.fillRoundRect(rect.getX(), rect.getY(), rect.getSize()
							.getWidth(), rect.getSize().getHeight(), 12, 12);
				}
			});
			// Focusable labels let hasFocus pick which value increment and decrement change.
			dayLabel = new Label(day + "");
			dayLabel.setFocusable(true);
			monthLabel = new Label(myDate.getShortMonthName());
			monthLabel.setFocusable(true);
			yearLabel = new Label(year + "");
			yearLabel.setFocusable(true);

			dateContainer.addComponent(dayLabel);
			dateContainer.addComponent(monthLabel);
			dateContainer.addComponent(yearLabel);

			this.addComponent(dateContainer);
		}
	}

	/**
	 * Only day, month and year are passed to the new MyDate, so nothing else from the loaded
	 * timestamp reaches the result.
	 */
	public final long getTime() {
		return new MyDate(day, month, year).getTime();
	}

	/**
	 * Set the value of date
	 * 
	 * @param timestamp
	 *            - time of the value
	 */
	public final void setTime(long timestamp) {
		MyDate myDate = new MyDate(timestamp);

		// Load current date info
		day = myDate.getDay();
		month = myDate.getMonth();
		year = myDate.getYear();

		dayLabel.setText(day + "");
		monthLabel.setText(myDate.getShortMonthName());
		yearLabel.setText(year + "");
	}

	/**
	 * Handle increment action
	 */
	private void increment() {
		// The day wraps inside the current month without carrying into the month: day 30 of a
		// 30-day month goes to 1.
		if (dayLabel.hasFocus()) {
			day++;
			int days = MyDate.getDaysInMonth(month, year);
			if (day > days)
				day = 1;
			dayLabel.setText(day + "");
		} else if (monthLabel.hasFocus()) {
			// The month wraps from 12 to 1 without touching the year, then the day is clamped; for
			// example, day 31 moved into a 30-day month becomes 30.
			month++;
			if (month > 12)
				month = 1;
			int days = MyDate.getDaysInMonth(month, year);
			monthLabel.setText(MyDate.getShortMonthName(month));
			if (day > days) {
				day = days;
				dayLabel.setText(day + "");
			}
		} else if (yearLabel.hasFocus()) {
			// A year change can shorten the month, for instance when February has 29 days in one
			// year and 28 in the next, so the day is clamped the same way as for months.
			year++;
			int days = MyDate.getDaysInMonth(month, year);
			yearLabel.setText(year + "");
			if (day > days) {
				day = days;
				dayLabel.setText(day + "");
			}
		}
		// Repaint after the label text changes so the new values show at once.
		repaint();
	}

	/**
	 * Handle decrement action
	 */
	private void decrement() {
		if (dayLabel.hasFocus()) {
			// Going below day 1 wraps to the last day of the same month and year.
			day--;
			int days = MyDate.getDaysInMonth(month, year);
			if (day < 1)
				day = days;
			dayLabel.setText(day + "");
		} else if (monthLabel.hasFocus()) {
			month--;
			if (month < 1)
				month = 12;
			int days = MyDate.getDaysInMonth(month, year);
			monthLabel.setText(MyDate.getShortMonthName(month));
			if (day > days) {
				day = days;
				dayLabel.setText(day + "");
			}
		} else if (yearLabel.hasFocus()) {
			year--;
			int days = MyDate.getDaysInMonth(month, year);
			yearLabel.setText(year + "");
			if (day > days) {
				day = days;
				dayLabel.setText(day + "");
			}
		}
		repaint();
	}

	/**
	 * Handle key events
	 */
	public final void keyPressed(int keyCode) {
		// Raw key codes are mapped to game actions so up and down are detected across devices;
		// returning early keeps Dialog from also handling them, while every other key still
		// reaches it.
		int gamekey = Display.getInstance().getGameAction(keyCode);
		switch (gamekey) {
		case Display.GAME_UP:
			increment();
			return;
		case Display.GAME_DOWN:
			decrement();
			return;
		default:
			super.keyPressed(keyCode);
			break;
		}
	}

}
