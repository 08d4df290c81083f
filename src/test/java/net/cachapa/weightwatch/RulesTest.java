package net.cachapa.weightwatch;

import static net.cachapa.weightwatch.Emulator.*;
import static org.junit.Assert.*;

import com.sun.lwuit.Dialog;

import java.util.Random;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.Test;

import net.cachapa.weightwatch.ui.Application;
import net.cachapa.weightwatch.ui.PlanForm;
import net.cachapa.weightwatch.ui.components.NumericField;
import net.cachapa.weightwatch.util.MyDate;
import net.cachapa.weightwatch.util.StringTokenizer;

/** The rules the jobs rest on. */
public class RulesTest {

    @Test
    public void myDateArithmeticAcrossMonthYearAndDaylightSavingChanges() {
        assertEquals(1, new MyDate(31, 12, 2026).differenceInDays(new MyDate(1, 1, 2027)));
        // Differences count calendar days and are negative when the argument is earlier: 1 Mar
        // back to 28 Feb 2024 is -2 because 2024 has a 29 Feb.
        assertEquals(-2, new MyDate(1, 3, 2024).differenceInDays(new MyDate(28, 2, 2024)));
        // Moving by a month clamps to the month's last day, so 31 Jan 2024 becomes 29 Feb; a year
        // on from 29 Feb 2024 gives 28 Feb 2025.
        MyDate date = new MyDate(31, 1, 2024);
        date.advanceMonth();
        assertEquals("29/02/2024", date.toShortString());
        date.advanceYear();
        assertEquals("28/02/2025", date.toShortString());
        date = new MyDate(15, 1, 2026);
        date.retreatMonth();
        assertEquals("15/12/2025", date.toShortString());
        // Going 731 days back from 15/12/2025 takes 365 days to 15/12/2024, then 366 across the
        // leap day of 2024.
        date.addDays(-365 - 366);
        assertEquals("15/12/2023", date.toShortString());
        // 1900 is divisible by 100 but not by 400, so it has no leap day; 2000 is divisible by
        // 400.
        assertEquals(28, MyDate.getDaysInMonth(2, 1900));
        assertEquals(29, MyDate.getDaysInMonth(2, 2000));
        assertEquals(30, MyDate.getDaysInMonth(4, 2026));

        // equals and isBefore look at the calendar day, not the instant: the time 23 hours later
        // still counts as 5 June.
        MyDate morning = new MyDate(5, 6, 2026);
        MyDate night = new MyDate(morning.getTime() + 23 * 3600 * 1000L);
        assertTrue(morning.equals(night));
        assertFalse(morning.isBefore(night));
        assertTrue(morning.isBefore(new MyDate(6, 6, 2026)));
        assertEquals(1, new MyDate(13, 12, 2026).getDayOfWeek()); // a Sunday

        // Lisbon moves its clocks forward on Sunday 29 March 2026, so 28 to 30 March holds a
        // 23-hour day. addDays must still land on 30 March as the constructor builds it, and the
        // difference must be 2, not the 1 that 47 hours floored by 24 would give.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Lisbon"));
        try {
            date = new MyDate(28, 3, 2026);
            date.addDays(2);
            assertEquals(new MyDate(30, 3, 2026).getTime(), date.getTime());
            assertEquals(2, new MyDate(28, 3, 2026).differenceInDays(date));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void planRecomputesEachValueFromTheOthers() {
        // Start 90, target 80, daily balance -500, 7716 per kg: weekly -3500/7716 ≈ -0.454, shown
        // as -0.45. The plan runs 10 × 7716 / 500 ≈ 154.3 days, and 154 days after 1 Jan is 4
        // June.
        Plan plan = new Plan(new MyDate(1, 1, 2026), 90, 80, -500);
        assertEquals(-0.45, plan.getWeeklyChange(), 0);
        assertEquals("04/06/2026", plan.getEndDate().toShortString());
        // Before the start there is no planned value, given as -1. After 14 days, 7000 has been
        // spent, which is 7000/7716 kg. After the end the target holds.
        assertEquals(-1, plan.getValueAt(new MyDate(31, 12, 2025)), 0);
        assertEquals(90 - 7000 / 7716.0, plan.getValueAt(new MyDate(15, 1, 2026)), 1e-9);
        assertEquals(80, plan.getValueAt(new MyDate(1, 7, 2026)), 0);

        // Setting the weekly change recomputes the balance: -7716 / 7 ≈ -1102.3, kept as -1102.
        plan.setWeeklyChange(-1);
        assertEquals(-1102, plan.getDailyBalance());
        // Setting the end date recomputes the weekly change over the 59 days from 1 Jan to 1 Mar:
        // -10 / 59 × 7 ≈ -1.19.
        plan.setEndDate(new MyDate(1, 3, 2026));
        assertEquals(-10.0 / 59 * 7, plan.getWeeklyChange(), 0);
        assertTrue(plan.getDailyBalance() < 0);

        Plan stored = new Plan();
        stored.fromByteArray(plan.toByteArray());
        assertEquals(plan.getDailyBalance(), stored.getDailyBalance());
        assertEquals(plan.getEndDate().toShortString(), stored.getEndDate().toShortString());
    }

    @Test
    public void sortingOrdersManyValuesByDate() {
        // The seed is fixed, so every run sorts the same 200 values on days drawn from the first
        // 1000 after the epoch. Days can repeat, so neighbours need only be in non-decreasing
        // order.
        Vector values = new Vector();
        Random random = new Random(7);
        for (int i = 0; i < 200; i++) {
            values.addElement(new Value(new MyDate(random.nextInt(1000) * 86400000L), i));
        }
        QuickSorter.sort(values);
        for (int i = 1; i < values.size(); i++) {
            assertTrue(((Value) values.elementAt(i - 1)).compareTo(values.elementAt(i)) <= 0);
        }
    }

    @Test
    public void numericFieldRoundsToItsStepAndEditsSignAndPoint() {
        // With a step of 0.1, 72.26 shows as 72.3 and -0.24 as -0.2; with a step of 1, 72.9 shows
        // as 72, not 73.
        NumericField field = new NumericField();
        field.setUpDownValueChange(0.1);
        field.setValue(72.26);
        assertEquals("72.3", field.getText());
        field.setValue(-0.24);
        assertEquals("-0.2", field.getText());
        field.setUpDownValueChange(1);
        field.setValue(72.9);
        assertEquals("72", field.getText());
        field.keyPressed('#');
        assertEquals(-72, field.getValue(), 0);
        // Cursor position 2 sits between the 7 and the 2 of -72; after two presses of '*' a
        // decimal point stands there.
        field.setCursorPosition(2);
        field.keyPressed('*');
        field.keyPressed('*');
        assertEquals("-7.2", field.getText());
        // Empty text reads as 0.
        field.setText("");
        assertEquals(0, field.getValue(), 0);
    }

    @Test
    public void stringTokenizerSkipsEmptyTokens() {
        // Leading, doubled and trailing delimiters give no empty tokens; with ": " as delimiters,
        // the colon and both spaces make one break.
        StringTokenizer st = new StringTokenizer("\nMIDlet-Version:  1.1.0\n\n", "\n");
        assertEquals("MIDlet-Version:  1.1.0", st.nextToken());
        assertFalse(st.hasMoreElements());
        st = new StringTokenizer("MIDlet-Version:  1.1.0", ": ");
        assertEquals("MIDlet-Version", st.nextToken());
        assertEquals("1.1.0", st.nextToken());
    }

    @Test
    public void trendsBmiAndSuggestionsOnTheStoredValues() {
        Application app = start(true);
        try {
            Model model = app.model;
            assertEquals(0, model.getCurrentBmi(), 0);
            // Each trend moves toward the new value by 0.1 per day since the previous value. Three
            // days on from 80, the trend is 80 + 0.3 × 3 = 80.9.
            model.addValue(new Value(new MyDate(1, 1, 2026), 80));
            model.addValue(new Value(new MyDate(4, 1, 2026), 83));
            assertEquals(80.9, model.getDatabase().getLatestValue().trend, 1e-9);
            // Inserting an earlier value recomputes the later ones. 2 Jan gives 80 + 0.1 × 2 =
            // 80.2, then 4 Jan gives 80.2 + 0.2 × 2.8 = 80.76; deleting 2 Jan restores 80.9.
            Value middle = new Value(new MyDate(2, 1, 2026), 82);
            model.addValue(middle);
            assertEquals(80.2, middle.trend, 1e-9);
            assertEquals(80.76, model.getDatabase().getLatestValue().trend, 1e-9);
            model.deleteValue(middle);
            assertEquals(80.9, model.getDatabase().getLatestValue().trend, 1e-9);
            // Sixteen days on, the trend becomes the value 79 itself, not 80.9 + 1.6 × (79 -
            // 80.9).
            model.addValue(new Value(new MyDate(20, 1, 2026), 79));
            assertEquals(79, model.getDatabase().getLatestValue().trend, 0);
            assertEquals(0, model.getCurrentBmi(), 0);

            // BMI is rounded to one decimal: 79 / 1.8² ≈ 24.38 gives 24.4. In non-metric units, 79
            // lb and 5.9 ft (70.8 in) give 79 × 703 / 70.8² ≈ 11.08, so 11.1.
            model.getPreferences().setUserHeight(1.8);
            assertEquals(24.4, model.getCurrentBmi(), 0);
            model.getPreferences().setMetricUnits(false);
            model.getPreferences().setUserHeight(5.9);
            assertEquals(11.1, model.getCurrentBmi(), 0);

            // With the height cleared, this menu path stops at a dialog; FIRE on it leads on to
            // the plan form.
            model.getPreferences().setUserHeight(0);
            press(MENU, DOWN, FIRE, DOWN, FIRE, MENU, DOWN, FIRE);
            assertTrue(current() instanceof Dialog);
            press(FIRE);
            assertTrue(current() instanceof PlanForm);

            press(BACK, BACK, BACK);
            // After restarting with false, the 4 Jan value, second in the full database, still has
            // the trend 80.9 it got after the delete.
            app = start(false);
            assertEquals(80.9, ((Value) app.model.getFullDatabase().elementAt(1)).trend, 1e-9);
        } finally {
            // By this point app may refer to the relaunched application.
            app.notifyDestroyed();
        }
    }

    @Test
    public void updateCheckReportsTheSameVersionAndTheConnectionError() throws Exception {
        Application app = start(true);
        // The served descriptor carries version 1.0.0, which the app reports as no update.
        UpdateServer server = new UpdateServer("1.0.0");
        try {
            press(MENU, DOWN, FIRE, LEFT, FIRE);
            until(() -> net.cachapa.weightwatch.util.L.l("update_noupdates").equals(text(1)));
            // With the server gone, a second check must show the connection error.
            server.stop();
            press(BACK, FIRE);
            until(() -> text(1).startsWith("Connection error: "));
        } finally {
            // The server is stopped again here so port 80 is freed even when a wait above fails.
            server.stop();
            app.notifyDestroyed();
        }
    }
}
