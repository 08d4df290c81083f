package net.cachapa.weightwatch;

import com.sun.lwuit.Image;

import java.util.Vector;

import net.cachapa.weightwatch.util.Chart;
import net.cachapa.weightwatch.util.MyDate;

/**
 * The program's data: the weigh-ins in the Database and the user's Preferences, with the trends
 * and charts made from them.
 */
public class Model {

    private Database database;
    private Preferences preferences;

    public Model() {
        database = new Database();
        preferences = new Preferences();
    }

    public Database getDatabase() {
        return database;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public Plan getPlan() {
        return preferences.getPlan();
    }

    /**
     * @return every value, sorted by date
     */
    public Vector getFullDatabase() {
        return database.getValues();
    }

    /**
     * Store a value with its trend, and update the trends of the values after it
     * 
     * @return false if that day already has a value
     */
    public boolean addValue(Value value) {
        // The trend comes from the value stored before this date, so it is set before the value is
        // stored. It is set on the passed value even when the day is taken and nothing is stored.
        value.trend = Trend.getTrend(database.getValueBefore(value.date), value);
        if (!database.addValue(value)) {
            return false;
        }
        // Each later trend rests on the one before it, so every value after the new one is
        // recomputed, from its sorted position plus one.
        updateTrends(database.getValues().indexOf(value) + 1);
        return true;
    }

    /**
     * Delete a value and update the trends of the values after it
     */
    public void deleteValue(Value value) {
        // The index is taken before deleting. The value that followed then moves into this index,
        // so it is the first one recomputed.
        int index = database.getValues().indexOf(value);
        database.deleteValue(value);
        updateTrends(index);
    }

    /**
     * Recompute and store the trend of each value from index on
     */
    private void updateTrends(int index) {
        Vector values = database.getValues();
        // indexOf gives -1 for a value not in the database; that recomputes from the first value.
        for (int i = Math.max(index, 0); i < values.size(); i++) {
            Value value = (Value) values.elementAt(i);
            // The first value has no value before it and gets a null predecessor.
            value.trend = Trend.getTrend(i == 0 ? null : (Value) values.elementAt(i - 1), value);
            database.updateValue(value);
        }
    }

    /**
     * @return the BMI of the latest weight, rounded to one decimal, or 0 without a weight or a height
     */
    public double getCurrentBmi() {
        double weight = database.getLatestValue().weight;
        double height = preferences.getUserHeight();
        if (weight == 0 || height == 0) {
            return 0;
        }
        double bmi = Bmi.calculateBMI(weight, height, preferences.isMetricUnits());
        // Rounds to one decimal: 80 kg at 1.85 m gives 23.375, floor(233.75 + 0.5) / 10 = 23.4.
        return Math.floor(bmi * 10 + 0.5) / 10;
    }

    public Image drawMonthChart(MyDate date, int width, int height) {
        int month = date.getMonth(), year = date.getYear();
        // The chart spans the whole month, from day 1 to its last day, e.g. 29 for February 2024.
        return Chart.generateChart(width, height, database.getMonth(month, year), preferences,
                new MyDate(1, month, year), new MyDate(MyDate.getDaysInMonth(month, year), month, year));
    }

    public Image drawYearChart(MyDate date, int width, int height) {
        int year = date.getYear();
        return Chart.generateChart(width, height, database.getYear(year), preferences,
                new MyDate(1, 1, year), new MyDate(31, 12, year));
    }

    /**
     * Chart of every value, from the first day to the last one stored
     */
    public Image drawCompleteChart(int width, int height) {
        Vector values = getFullDatabase();
        // With no values, both ends are now, so the chart spans today only.
        MyDate from = values.isEmpty() ? new MyDate() : ((Value) values.firstElement()).date;
        MyDate to = values.isEmpty() ? new MyDate() : ((Value) values.lastElement()).date;
        return Chart.generateChart(width, height, values, preferences, from, to);
    }
}
