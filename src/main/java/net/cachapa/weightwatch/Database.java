package net.cachapa.weightwatch;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import net.cachapa.weightwatch.util.MyDate;

/**
 * Keeps an in-memory copy of every readable record in the "WeightWatchDB" store, sorted by date,
 * so the lookups below can scan in order.
 */
public class Database {

    private RecordStore store;
    private Vector values;

    /**
     * Create a database and load the entries on it onto memory
     */
    public Database() {
        try {
            // If opening fails, store stays null, and every later store call throws an exception
            // that is caught and printed.
            store = RecordStore.openRecordStore("WeightWatchDB", true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        values = new Vector();
        loadValues();
    }

    /**
     * Add a new element to the database
     * 
     * @param value
     *            The value to be added
     */
    public boolean addValue(Value value) {
        // At most one value per calendar day is allowed. A duplicate is rejected before anything
        // is written to the store.
        if (exists(value))
            return false;

        try {
            byte[] b = value.toByteArray();
            // The record id is kept so that updateValue and deleteValue can find this record again
            // later.
            value.dbIndex = store.addRecord(b, 0, b.length);
            values.addElement(value);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Values are appended at the end, so the list is re-sorted here. getLatestValue,
        // getValueBefore and getValueAfter depend on this ordering.
        sortValues();
        
        return true;
    }
    
    public void updateValue(Value value) {
        try {
            byte[] b = value.toByteArray();
            // Only the store record is rewritten. The list order is not refreshed here, so a
            // changed date stays at its old position.
            store.setRecord(value.dbIndex, b, 0, b.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrieve the value of a given day
     * 
     * @param day
     *            starting at 1
     * @param month
     *            starting at 1
     * @param year
     *            the year in 4 digits
     * @return the desired value or <code>null</code> if there is no value for
     *         that day
     */
    public Value getDay(int day, int month, int year) {
        MyDate date = new MyDate(day, month, year);
        Value element;
        int size = values.size();
        for (int i = 0; i < size; i++) {
            element = (Value) values.elementAt(i);
            if (element.date.equals(date)) {
                return element;
            }
        }
        return null;
    }

    public Value getLatestValue() {
        if(values.isEmpty())
            return new Value(new MyDate(), 0);
        return (Value)values.lastElement();
    }
    
    /**
     * Create a month from the values in the DB The returned Vector contains the
     * values to draw a nice-looking chart
     * 
     * @param month
     *            the desired month
     * @param year
     *            the desired year
     * @return a Vector with all values of this month plus the last point of the
     *         previous month and the first point of the next month
     */
    public Vector getMonth(int month, int year) {
        Vector month_values = new Vector();

        // Find the previous point to form a curve
        Value fillerPoint = getValueBefore(new MyDate(1, month, year));
        if (fillerPoint != null)
            month_values.addElement(fillerPoint);

        // Collect all real values excluding the fillers
        Value element;
        int size = values.size();
        for (int i = 0; i < size; i++) {
            element = (Value) values.elementAt(i);
            if (element.date.getMonth() == month && // this month
                    element.date.getYear() == year) { // this year
                month_values.addElement(element);
            }
        }

        // Find the next point to form a curve
        fillerPoint = getValueAfter(new MyDate(
                MyDate.getDaysInMonth(month, year), month, year));
        if (fillerPoint != null)
            month_values.addElement(fillerPoint);

        return month_values;
    }

    /**
     * Create an year from the values in the DB The Vector contains values to
     * draw a nice-looking graph
     * 
     * @param year
     *            the desired year
     * @return a Vector with all values of the desired year plus the last point
     *         of the previous year and the first point of the next year
     */
    public Vector getYear(int year) {
        Vector year_values = new Vector();

        // Find the previous point to form a curve
        Value fillerPoint = getValueBefore(new MyDate(1, 1, year));
        if (fillerPoint != null)
            year_values.addElement(fillerPoint);

        // Collect all real values excluding the fillers
        Value element;
        int size = values.size();

        for (int i = 0; i < size; i++) {
            element = (Value) values.elementAt(i);
            if (element.date.getYear() == year) {
                year_values.addElement(element);
            }
        }

        // Find the next point to form a curve
        fillerPoint = getValueAfter(new MyDate(31, 12, year));
        if (fillerPoint != null)
            year_values.addElement(fillerPoint);

        return year_values;
    }

    public Vector getValues() {
        return values;
    }

    /**
     * Check whether a given value for a given day exists on the database
     * 
     * @param newValue
     *            containing day/month/year entered by user
     * @return if there is a value on that day
     */
    public boolean exists(Value newValue) {
        Value currentValue;
        int size = values.size();
        for (int i = 0; i < size; i++) {
            currentValue = (Value) values.elementAt(i);
            if (newValue.date.getDay() == currentValue.date.getDay()
                    && newValue.date.getMonth() == currentValue.date.getMonth()
                    && newValue.date.getYear() == currentValue.date.getYear()) {
                return true;
            }
        }
        return false;
    }

    public int size() {
        return values.size();
    }

    public void deleteValue(Value value) {
        try {
            store.deleteRecord(value.dbIndex);
            // The in-memory list is updated only if the store delete succeeds. removeElement
            // matches by equals.
            values.removeElement(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove all entries from the database
     */
    public void deleteDatabase() {
        try {
            store.closeRecordStore();
            RecordStore.deleteRecordStore("WeightWatchDB");
            // The store is recreated right away, because later calls expect store to be open.
            store = RecordStore.openRecordStore("WeightWatchDB", true);
            values.removeAllElements();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Value getValueBefore(MyDate date) {
        Value nearestValue = null;
        Value value;
        int size = values.size();
        for (int i = 0; i < size; i++) {
            value = (Value) values.elementAt(i);
            // The +1 stops at the first value whose time is at or after date, so only values
            // strictly earlier are returned. This depends on the list being sorted.
            if (value.date.getTime() + 1 > date.getTime()) {
                return nearestValue;
            }
            nearestValue = value;
        }

        return nearestValue;
    }

    public Value getValueAfter(MyDate date) {
        Value nearestValue = null;
        Value value;
        int size = values.size();
        for (int i = 0; i < size; i++) {
            value = (Value) values.elementAt(i);
            // Returns the first value later than date that is not the same day. On an unsorted
            // list this would not be the nearest one.
            if (value.date.getTime() > date.getTime() && 
                    !value.date.equals(date)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Load values from the database
     */
    private void loadValues() {
        try {
            RecordEnumeration recordEnumeration = store.enumerateRecords(null, null,
                    false);

            while (recordEnumeration.hasNextElement()) {
                Value value = loadValue(recordEnumeration.nextRecordId());
                if (value != null)
                    values.addElement(value);
            }
            recordEnumeration.destroy();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Record enumeration order is not defined, so the list is sorted once after loading.
        sortValues();
    }

    /**
     * Load a value from the database
     * 
     * @param index
     *            database index of value
     * @return the value
     */
    private Value loadValue(int index) {
        // If reading the record throws (an empty one does), null is returned and the record is
        // left out of the list.
        Value value = null;
        try {
            byte[] data = store.getRecord(index);
            value = new Value();
            value.fromByteArray(data);
            value.dbIndex = index;
        } catch (Exception ex) {
            ex.printStackTrace();
            value = null;
        }
        return value;
    }

    private void sortValues() {
        QuickSorter.sort(values);
    }
}
