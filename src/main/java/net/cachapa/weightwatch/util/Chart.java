package net.cachapa.weightwatch.util;

import com.sun.lwuit.Font;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;

import java.util.Calendar;
import java.util.Vector;

import net.cachapa.weightwatch.Bmi;
import net.cachapa.weightwatch.Plan;
import net.cachapa.weightwatch.Preferences;
import net.cachapa.weightwatch.Value;

public class Chart {

	private static final Font font = Font.createSystemFont(
			Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	/**
	 * Values are treated as sorted by date, since only the first and last elements are compared
	 * against the span.
	 */
	public static Image generateChart(int width, int height, Vector values,
			Preferences prefs, MyDate fromDate, MyDate toDate) {

		// Create image
		Image img = Image.createImage(width, height);
		Graphics g = img.getGraphics();

		// Paint background
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, width, height);

		// Enable anti-aliasing
		g.setAntiAliased(true);
		g.setFont(font);

		// Check if there are any records to draw
		int size = values.size();
		// With no records, or when the first record is after toDate, only a message is drawn.
		if (size == 0 || toDate.isBefore(((Value) values.firstElement()).date)) {
			// No! Just say so
			g.setColor(0x000000);
			String text = L.l("chart_nodata");
			g.drawString(text, width / 2 - font.stringWidth(text) / 2, height
					/ 2 - font.getHeight() / 2);
			return img;
		}

		// Find out min/max values
		double min = ((Value) values.firstElement()).weight;
		double max = ((Value) values.firstElement()).weight;
		// When every record precedes fromDate, the vertical range comes from the plan at the span
		// ends. Otherwise all records and their trends widen it.
		if (((Value) values.lastElement()).date.isBefore(fromDate)) {
			// The current time span is outside of recorded data
			// Set min and max value to the beginning and end of the chart span
			Plan plan = prefs.getPlan();
			min = Math.min(plan.getValueAt(fromDate), plan.getValueAt(toDate));
			max = Math.max(plan.getValueAt(fromDate), plan.getValueAt(toDate));
		} else { // Go through the weight values in the current time span
			for (int i = 0; i < size; i++) {
				Value val = (Value) values.elementAt(i);
				min = Math.min(min, val.weight);
				min = Math.min(min, val.trend);
				max = Math.max(max, val.weight);
				max = Math.max(max, val.trend);
			}
		}

		// Set upper and lower bounds, adding some room for the labels
		double upper = (int) Math.floor(min - 0.2);
		double lower = max + 0.2;
		// Ensure the chart spans at least one unit
		if (lower - upper < 1) {
			lower = upper + 1;
		}

		// Calculate margins
		int margin = font.stringWidth(String.valueOf((int) lower)) + 6 + 1;
		int bottomMargin = height - font.getHeight() - 6;

		// Calculate values per pixel
		double yRatio = (double) (bottomMargin - font.getHeight() / 2)
				/ (lower - upper);
		// Pixels per day. The span is inclusive, so equal dates still give one day.
		double xRatio = (double) (width - margin)
				/ (fromDate.differenceInDays(toDate) + 1);

		// Draw time bar
		int dayCount = fromDate.differenceInDays(toDate) + 1;
		// Within a single month, days are labelled and weeks marked. Otherwise only month starts
		// get a label and a line.
		boolean showDayInterval = (fromDate.getMonth() == toDate.getMonth() && fromDate
				.getYear() == toDate.getYear());
		int lastTextEnd = 0;
		MyDate date = new MyDate(fromDate);
		double x = margin;
		g.setColor(0x000000);
		for (int i = 1; i <= dayCount; i++) {
			if (showDayInterval) { // Chart covers only one month
				// Write day numbers
				String text = String.valueOf(date.getDay());
				double textStart = x - (font.stringWidth(text) / 2);
				double textEnd = x + (font.stringWidth(text) / 2);
				// A label is skipped if it would come within 3 px of the previous label or the
				// right edge.
				if (textStart > lastTextEnd + 3 && textEnd < width - 3) {
					g.drawString(text, (int) textStart, bottomMargin + 3);
					lastTextEnd = (int) textEnd;
				}

				// Draw week interval
				if (date.getDayOfWeek() == Calendar.SUNDAY) {
					g.setColor(0xEEEEEE);
					g.drawLine((int) x, 0, (int) x, bottomMargin - 2);
				}

				// Draw mark for top of time bar
				g.setColor(0);
				g.drawLine((int) x, bottomMargin, (int) x, bottomMargin - 2);

			} else { // Chart covers several months
				if (date.getDay() == 1) { // Show mark for first day of month
					// Write month names
					String text = date.getShortMonthName();
					double textStart = x - (font.stringWidth(text) / 2);
					double textEnd = x + (font.stringWidth(text) / 2);
					if (textStart > lastTextEnd + 3) {
						g.setColor(0);
						g.drawString(text, (int) textStart, bottomMargin + 3);
						lastTextEnd = (int) textEnd;
					}

					// Draw month interval
					g.setColor(0xEEEEEE);
					g.drawLine((int) x, 0, (int) x, bottomMargin - 2);

					// Draw mark for top of time bar
					g.setColor(0);
					g.drawLine((int) x, bottomMargin, (int) x, bottomMargin - 2);
				}
			}
			date.addDays(1);
			x += xRatio;
		}

		// Draw mass bar
		double y = bottomMargin;
		double textHeight = font.getHeight() / 2;
		double textLimit = height;
		// Grid lines step upward from the axis one unit at a time. A label is skipped if it would
		// overlap the previous one or leave the image.
		for (int i = 0; i <= lower - upper + 1; i++) {
			// Write weight values
			double textStart = y + textHeight;
			double textEnd = y - textHeight;
			if (textStart < textLimit - 3 && textEnd - 3 > 0) {
				g.setColor(0);
				g.drawString(String.valueOf((int) upper + i), 3,
						(int) (y - textHeight));
				textLimit = (int) (y - textHeight);
			}

			// Draw mass interval mark on top of weight bar
			g.setColor(0);
			g.drawLine(margin, (int) y, margin + 2, (int) y);
			// Draw rest of the interval
			g.setColor(0xEEEEEE);
			g.drawLine(margin + 2, (int) y, width, (int) y);
			// Half-unit lines are drawn only when a unit is taller than 5 px.
			if (yRatio > 5) { // Draw half-unit interval
				g.setColor(0xF0F0F0);

				g.drawLine(margin, (int) (y - yRatio / 2), width,
						(int) (y - yRatio / 2));
			}

			y -= yRatio;
		}
		g.setColor(0);
		g.drawLine(margin - 1, 0, margin - 1, bottomMargin);
		g.drawLine(margin - 1, bottomMargin, width, bottomMargin);

		// Draw BMI level lines
		g.setClip(margin, 0, width, bottomMargin);
		g.setColor(0xAAAAAA);
		// Without a height, no BMI weight can be derived.
		if (prefs.getUserHeight() > 0) {
			drawBmiLines(g, width, margin, yRatio, lower, Bmi.SEVERELY_UNDERWEIGHT, prefs);
			drawBmiLines(g, width, margin, yRatio, lower, Bmi.UNDERWEIGHT, prefs);
			drawBmiLines(g, width, margin, yRatio, lower, Bmi.NORMAL, prefs);
			drawBmiLines(g, width, margin, yRatio, lower, Bmi.OVERWEIGHT, prefs);
			drawBmiLines(g, width, margin, yRatio, lower, Bmi.OBESE_I, prefs);
			drawBmiLines(g, width, margin, yRatio, lower, Bmi.OBESE_II, prefs);
			drawBmiLines(g, width, margin, yRatio, lower, Bmi.OBESE_III, prefs);
		}

		// Draw records

		// Draw line graph
		Image floaterPoint = null;
		try {
			floaterPoint = Image.createImage("/floater_point.png");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		double yWeight, yTrend;
		int lastX = 0, lastYTrend = 0;
		for (int i = 0; i < size; i++) {
			Value val = (Value) values.elementAt(i);

			// Calculate X position
			int xVal = fromDate.differenceInDays(val.date);
			int xPos = (int) (xRatio * xVal) + margin;

			// Calculate Y position
			yWeight = (int) (yRatio * (lower - val.weight)) + font.getHeight() / 2;
			yTrend = (int) (yRatio * (lower - val.trend)) + font.getHeight() / 2;

			// Draw weight-trend difference line
			g.setColor(0x00FF00);
			g.drawLine(xPos, (int) yWeight, xPos, (int) yTrend);
			g.setColor(0x00AA00);
			if (xRatio < 2) { // Not enough room in chart, draw point instead
				g.drawRect(xPos, (int) yWeight, 0, 0);
			} else {
				g.drawImage(floaterPoint, xPos - 1, (int) yWeight - 1);
			}

			// The first point starts the trend line at itself, so no segment comes from the
			// origin.
			if (i == 0) {
				// Set the first point from where we will draw the trend line
				lastX = xPos;
				lastYTrend = (int) yTrend;
			}
			// Draw trend line
			g.setColor(0xFF0000);
			g.drawLine(lastX, lastYTrend, xPos, (int) yTrend);

			// Remember last point for next iteration
			lastX = xPos;
			lastYTrend = (int) yTrend;
		}

		// Draw plan
		Plan plan = prefs.getPlan();
		MyDate planStart = plan.getStartDate();
		MyDate planEnd = plan.getEndDate();
		double startWeight = plan.getStartWeight();
		double goalWeight = plan.getGoalWeight();
		int startX = (int) (xRatio * fromDate.differenceInDays(planStart))
				+ margin;
		int startY = (int) (yRatio * (lower - startWeight))
				+ font.getHeight() / 2;
		// One day is added so the plan line reaches the end of planEnd's column.
		int endX = (int) (xRatio * (fromDate.differenceInDays(planEnd) + 1))
				+ margin;
		int endY = (int) (yRatio * (lower - goalWeight))
				+ font.getHeight() / 2;
		g.setColor(0x0000FF);
		g.drawLine(startX, startY, endX, endY);
		// If plan is over, draw a horizontal blue line
		if (plan.getEndDate().isBefore(toDate)) {
			g.drawLine(endX, endY, width, endY);
		}

		return img;
	}

	/**
	 * Draw a line marking the transition between two BMI ranges and label the
	 * ranges above and below it.
	 * 
	 * @param g
	 *            Graphics content
	 * @param width
	 *            Graphics width
	 * @param margin
	 *            Margin taken for the lateral labels
	 * @param yRatio
	 *            Weight pixel ratio
	 * @param lower
	 *            Weight value at the top of the chart
	 * @param bmi
	 *            Value of this BMI
	 * @param prefs
	 *            User preferences holding height and unit system
	 */
	private static void drawBmiLines(Graphics g, int width, int margin,
			double yRatio, double lower, double bmi, Preferences prefs) {
		g.setFont(font);
		// The level name for bmi goes above the line and the one for bmi - 1 below it.
		int y = (int) (yRatio * (lower - Bmi.getWeight(bmi, prefs
				.getUserHeight(), prefs.isMetricUnits())))
				+ font.getHeight() / 2;
		String text = Bmi.getLevelName(bmi);
		g.drawString(text, width - font.stringWidth(text) - 3, y
				- font.getHeight());
		g.drawLine(margin, y, width, y);

		text = Bmi.getLevelName(bmi - 1);
		g.drawString(text, width - font.stringWidth(text) - 3, y + 1);
	}
}
