/*
 * Drives the whole program in the emulator as a user would, with one test per job: start-up,
 * inserting, the chart views, each preferences tab, the plan, updating, quitting and the debug
 * script player. Each test starts on empty record stores and quits afterwards. Tests that call
 * start(false) check that what was saved survives a restart. Results are read both from the screen
 * and from app.model.
 */
package net.cachapa.weightwatch;

import static net.cachapa.weightwatch.Emulator.*;
import static org.junit.Assert.*;

import com.sun.lwuit.Dialog;

import com.sun.lwuit.Image;
import com.sun.lwuit.Label;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import net.cachapa.weightwatch.ui.Application;
import net.cachapa.weightwatch.ui.InsertForm;
import net.cachapa.weightwatch.ui.PlanForm;
import net.cachapa.weightwatch.ui.PreferencesForm;
import net.cachapa.weightwatch.ui.UpdateForm;
import net.cachapa.weightwatch.util.L;
import net.cachapa.weightwatch.util.MyDate;

/** Each job of the program, run through the MIDlet as a user would, by key codes. */
public class JobsTest {
    private Application app;

    @Before
    public void startFresh() {
        // start(true) deletes the emulator's record stores first, so no weigh-in or preference
        // carries over from one test to the next.
        app = start(true);
    }

    @After
    public void quit() {
        app.notifyDestroyed();
    }

    @Test
    public void startShowsThisMonthsChartAndSkipsAnUnreadableRecord() throws Exception {
        MyDate today = new MyDate();
        assertEquals(today.getMonthName() + " " + today.getYear(), text(0));
        assertEquals(" ", text(1));

        RecordStore store = RecordStore.openRecordStore("WeightWatchDB", true);
        // An empty record is added to the weigh-in store; after BACK quits and the program
        // restarts on the same stores, a size of 0 shows that the record was skipped.
        store.addRecord(null, 0, 0);
        store.closeRecordStore();
        press(BACK);
        app = start(false);
        assertEquals(0, app.model.getDatabase().size());
    }

    @Test
    public void insertStoresTheWeighInAndRefusesTheSameDayTwice() {
        press(MENU, FIRE);
        assertTrue(current() instanceof InsertForm);
        // DOWN moves to the weight field, and the CLEARs remove the pre-filled value before "80*5"
        // types 80.5, with '*' as the decimal point.
        press(DOWN, CLEAR, CLEAR, CLEAR);
        type("80*5");
        press(FIRE, MENU);
        Value stored = (Value) app.model.getFullDatabase().firstElement();
        assertEquals(80.5, stored.weight, 0);
        // With no earlier value, the expected trend equals the weight, 80.5.
        assertEquals(80.5, stored.trend, 0);
        assertTrue(stored.date.equals(new MyDate()));

        // Opening the insert form again and accepting at once reuses today's date, which must be
        // refused with the error dialog while the form stays behind it.
        press(MENU, FIRE, MENU);
        assertTrue(current() instanceof Dialog);
        assertTrue(L.l("insert_dayexists").startsWith(text(0)));
        press(FIRE);
        assertTrue(current() instanceof InsertForm);
        assertEquals(1, app.model.getDatabase().size());

        press(BACK, BACK);
        app = start(false);
        assertEquals(80.5, ((Value) app.model.getFullDatabase().firstElement()).weight, 0);
    }

    private void addValue(int day, double weight) {
        MyDate today = new MyDate();
        // Goes through Model.addValue directly, so trends are computed as they are on insertion,
        // without the form.
        app.model.addValue(new Value(new MyDate(day, today.getMonth(), today.getYear()), weight));
    }

    private Image chart() {
        return ((Label) current().getComponentAt(0)).getIcon();
    }

    @Test
    public void chartsMoveBetweenMonthsYearsAndAllTimeAndDrawEveryLine() throws Exception {
        MyDate today = new MyDate();
        app.model.getPreferences().setUserHeight(1.8);
        app.model.getPreferences().setPlan(new Plan(new MyDate(1, today.getMonth(), today.getYear()), 82, 75, -500));
        addValue(1, 82);
        addValue(3, 81);
        MyDate previous = new MyDate(today);
        previous.retreatMonth();

        press(LEFT);
        assertEquals(previous.getMonthName() + " " + previous.getYear(), text(0));
        press(RIGHT);
        assertEquals(today.getMonthName() + " " + today.getYear(), text(0));
        assertTrue(hasColor(chart(), 0xFF0000)); // trend
        assertTrue(hasColor(chart(), 0x0000FF)); // plan
        assertTrue(hasColor(chart(), 0xAAAAAA)); // BMI levels
        assertTrue(hasColor(chart(), 0x00AA00)); // weigh-ins

        // DOWN switches to the year view and UP returns to the month view. A further UP gives the
        // all-time chart, whose title runs from the first to the last stored day, the 1st to the
        // 3rd of this month here, as drawCompleteChart takes them.
        press(DOWN);
        assertEquals("" + today.getYear(), text(0));
        press(LEFT);
        assertEquals("" + (today.getYear() - 1), text(0));
        press(UP);
        assertEquals(today.getMonthName() + " " + today.getYear(), text(0));
        press(UP);
        MyDate first = new MyDate(1, today.getMonth(), today.getYear());
        MyDate last = new MyDate(3, today.getMonth(), today.getYear());
        assertEquals(first.toShortString() + " - " + last.toShortString(), text(0));
        assertTrue(hasColor(chart(), 0xFF0000));
        press(DOWN);
        assertEquals(today.getMonthName() + " " + today.getYear(), text(0));
    }

    @Test
    public void userTabSavesTheHeightAndTheMainFormShowsTheBmi() {
        addValue(1, 80);
        press(MENU, DOWN, FIRE);
        assertTrue(current() instanceof PreferencesForm);
        // The CLEARs empty the height field and "1*8" types 1.8; FIRE, RIGHT leaves the tab, which
        // must already have stored the height.
        press(CLEAR, CLEAR, CLEAR);
        type("1*8");
        press(FIRE, RIGHT);
        assertEquals(1.8, app.model.getPreferences().getUserHeight(), 0);
        press(LEFT);
        type("5");
        press(BACK);
        assertEquals(1.85, app.model.getPreferences().getUserHeight(), 0);
        // 80 kg over 1.85 m squared is about 23.37, which getCurrentBmi rounds as floor(233.75 +
        // 0.5) / 10 = 23.4.
        assertEquals("BMI: 23.4 (Normal)", text(1));
    }

    @Test
    public void planSuggestsRecomputesAndIsSavedAndDrawn() throws Exception {
        app.model.getPreferences().setUserHeight(1.8);
        addValue(new MyDate().getDay(), 90);
        press(MENU, DOWN, FIRE, DOWN, FIRE);
        assertTrue(current() instanceof PlanForm);
        press(MENU, DOWN, FIRE);
        assertEquals("90.0", text(1, 1));
        assertEquals("70.4", text(2, 1));
        assertEquals("-0.63", text(3, 1));
        assertEquals("-700", text(4, 1));
        // Editing one field with the keys makes the form recompute the linked values, which the
        // new -0.62 and -683 show.
        press(DOWN, DOWN, DOWN, FIRE, UP, FIRE);
        assertEquals("-0.62", text(3, 1));
        assertEquals("-683", text(4, 1));
        MyDate end = new MyDate();
        // 19.6 is 90 minus the 70.4 goal; the expected end date is today moved by the number of
        // days the test computes from it and the 683 balance.
        end.addDays((int) (19.6 / (683 / 7716.0)));
        assertEquals(end.toShortString(), text(5, 1));

        press(MENU, FIRE);
        assertTrue(current() instanceof PreferencesForm);
        Plan plan = app.model.getPlan();
        assertEquals(70.4, plan.getGoalWeight(), 0);
        assertEquals(-683, plan.getDailyBalance());
        press(BACK);
        assertTrue(hasColor(chart(), 0x0000FF));
    }

    @Test
    public void databaseTabDeletesThePickedValueThenAllAfterConfirmation() {
        addValue(1, 80);
        addValue(2, 81);
        addValue(3, 82);
        // RIGHT reaches the database tab, whose list starts on the latest value; UP selects the
        // day-2 value, 81, and FIRE on the list deletes it.
        press(MENU, DOWN, FIRE, RIGHT, UP, FIRE);
        assertEquals(2, app.model.getDatabase().size());
        assertEquals(80, ((Value) app.model.getFullDatabase().firstElement()).weight, 0);
        // The latest trend must have been recomputed from 80 now that 81 is gone; 1e-9 allows for
        // floating-point error.
        assertEquals(80.4, app.model.getDatabase().getLatestValue().trend, 1e-9);
        // The list selects the latest value again after each action, so DOWN, FIRE reaches the
        // delete button and removes 82.
        press(DOWN, FIRE);
        assertEquals(1, app.model.getDatabase().size());
        assertEquals(80, app.model.getDatabase().getLatestValue().weight, 0);
        press(DOWN, FIRE);
        assertTrue(current() instanceof Dialog);
        press(BACK);
        assertEquals(1, app.model.getDatabase().size());
        press(FIRE, FIRE);
        assertEquals(0, app.model.getDatabase().size());
    }

    @Test
    public void localizationTabSavesLanguageUnitsAndEnergyUnit() {
        press(MENU, DOWN, FIRE, RIGHT, RIGHT);
        press(FIRE, DOWN, FIRE);
        assertEquals("pt-pt", app.model.getPreferences().getLanguage());
        assertEquals("Voltar", L.l("back"));
        // Each pair of DOWN and FIRE moves to a box or opens it and picks its next entry, which
        // switches to imperial units and kj.
        press(DOWN, FIRE, DOWN, FIRE, DOWN, FIRE, DOWN, FIRE);
        assertFalse(app.model.getPreferences().isMetricUnits());
        assertEquals("kj", app.model.getPreferences().getEnergyUnit());

        press(BACK, BACK);
        app = start(false);
        assertEquals("kj", app.model.getPreferences().getEnergyUnit());
        assertFalse(app.model.getPreferences().isMetricUnits());
        assertEquals(L.l("month_" + new MyDate().getMonth()) + " " + new MyDate().getYear(), text(0));
        assertEquals("Voltar", L.l("back"));
    }

    @Test
    public void updateShowsTheNewerReleaseAndUpdatingQuits() throws Exception {
        Vector messages = new Vector();
        // Collects the text of every message the emulator reports, so the request made when
        // updating quits the program can be checked.
        Message.addListener((level, title, text, throwable) -> messages.addElement(text));
        UpdateServer server = new UpdateServer("1.1.0");
        try {
            press(MENU, DOWN, FIRE, LEFT, FIRE);
            assertTrue(current() instanceof UpdateForm);
            until(() -> L.l("update_available").equals(text(1)));
            assertEquals(L.l("update_latest") + " v1.1.0", text(2));
            assertEquals(L.l("update_size") + ": 110.0 KB", text(3));
            press(MENU);
            assertTrue(current() instanceof Dialog);
            press(FIRE);
            // Confirming the update ends the MIDlet; the emulator's messages must then include the
            // release's JAD address.
            until(() -> MIDletBridge.getCurrentMIDlet() != app);
            until(() -> messages.toString().contains("http://updates.example/weightwatch/WeightWatch.jad"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void quitFromTheBackKeyAndFromTheMenu() {
        press(BACK);
        until(() -> MIDletBridge.getCurrentMIDlet() != app);
        app = start(false);
        press(MENU, DOWN, DOWN, FIRE);
        until(() -> MIDletBridge.getCurrentMIDlet() != app);
    }

    @Test
    public void debugControllerPlaysTheChosenScriptAndReportsAMissingOne() throws Exception {
        File scripts = new File("target/scripts");
        scripts.mkdirs();
        File script = new File(scripts, "insert-75");
        FileWriter writer = new FileWriter(script);
        // Key codes of one insertion, as in the Emulator constants: MENU, FIRE, DOWN, three
        // CLEARs, then 55 and 53, which are the codes type would press for '7' and '5', then FIRE
        // and MENU.
        writer.write("-6 -5 -2 -8 -8 -8 55 53 -5 -6\n");
        writer.close();
        app.notifyDestroyed();
        // The property has to be set before the program starts, so the first MIDlet is quit and a
        // new one is started with it.
        System.setProperty("lwuit.scripts", scripts.getPath());
        try {
            app = start(true);
            // With scripts present the program opens on a dialog; FIRE plays insert-75, which
            // stores a weigh-in of 75 and ends on a dialog again.
            until(() -> current() instanceof Dialog);
            press(FIRE);
            until(() -> app.model.getDatabase().size() == 1 && current() instanceof Dialog);
            assertEquals(75, app.model.getDatabase().getLatestValue().weight, 0);

            script.delete();
            press(FIRE);
            until(() -> current() instanceof Dialog && text(0).startsWith("No script insert-75"));
        } finally {
            System.clearProperty("lwuit.scripts");
        }
    }
}
