package net.cachapa.weightwatch.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A point in time handled as a calendar day in the local time zone. Day and month start at 1.
 * Comparisons and differences are made on whole calendar days.
 */
public class MyDate {

    /**
     * 86,400,000 ms. This only fits a day in GMT, because local days can be 23 or 25 hours across
     * daylight saving.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;
    private static final long HOUR = 60 * 60 * 1000;
    /**
     * February has 28 here; getDaysInMonth adds the leap day.
     */
    private static final int[] DAYS_IN_MONTH = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

    private long time;

    public MyDate() {
        time = System.currentTimeMillis();
    }

    public MyDate(long time) {
        this.time = time;
    }

    /**
     * Midnight of the given day
     */
    public MyDate(int day, int month, int year) {
        // Local time zone. The day must exist in that month, because moveMonths clamps it before
        // calling.
        setDate(day, month, year);
    }

    public MyDate(MyDate date) {
        time = date.time;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    private int get(int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        return calendar.get(field);
    }

    private void setDate(int day, int month, int year) {
        // getInstance starts at the current time, so every field down to the millisecond is set to
        // leave nothing of now behind.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months start at 0.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        time = calendar.getTime().getTime();
    }

    public int getDay() {
        return get(Calendar.DAY_OF_MONTH);
    }

    public int getMonth() {
        return get(Calendar.MONTH) + 1;
    }

    public int getYear() {
        return get(Calendar.YEAR);
    }

    /**
     * The day of the week, as Calendar.DAY_OF_WEEK (1 is Sunday)
     */
    public int getDayOfWeek() {
        return get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Days since 1 January 1970 of this calendar day, whatever the time of day and daylight saving
     */
    private long dayNumber() {
        Calendar local = Calendar.getInstance();
        local.setTime(new Date(time));
        // The local day's year, month and day are set at noon GMT. GMT has no daylight saving, so
        // every day is exactly DAY long, and noon keeps the division away from a day boundary.
        // E.g. 1 January 1970 gives 43,200,000 / 86,400,000 = 0, and 2 January gives 1.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        utc.set(Calendar.YEAR, local.get(Calendar.YEAR));
        utc.set(Calendar.MONTH, local.get(Calendar.MONTH));
        utc.set(Calendar.DAY_OF_MONTH, local.get(Calendar.DAY_OF_MONTH));
        utc.set(Calendar.HOUR_OF_DAY, 12);
        utc.set(Calendar.MINUTE, 0);
        utc.set(Calendar.SECOND, 0);
        utc.set(Calendar.MILLISECOND, 0);
        return utc.getTime().getTime() / DAY;
    }

    /**
     * Same calendar day
     */
    public boolean equals(Object obj) {
        return obj instanceof MyDate && dayNumber() == ((MyDate) obj).dayNumber();
    }

    public int hashCode() {
        // Built from dayNumber like equals, so two equal dates always share a hash.
        return (int) dayNumber();
    }

    /**
     * An earlier calendar day than date
     */
    public boolean isBefore(MyDate date) {
        return dayNumber() < date.dayNumber();
    }

    /**
     * Whole days from this date to date: positive when date is later
     */
    public int differenceInDays(MyDate date) {
        return (int) (date.dayNumber() - dayNumber());
    }

    /**
     * Moves by whole days, keeping the time of day across daylight saving changes
     */
    public void addDays(int days) {
        // Adding days * DAY across a daylight saving change moves the local hour by one, and the
        // shift takes it back. E.g. 10:00 plus one day across a spring change reads 11:00, giving
        // shift -1.
        int hour = get(Calendar.HOUR_OF_DAY);
        time += days * DAY;
        int shift = hour - get(Calendar.HOUR_OF_DAY);
        // Wraps a change across midnight: 23:00 read back as 00:00 gives 23, which becomes -1.
        if (shift > 12) {
            shift -= 24;
        } else if (shift < -12) {
            shift += 24;
        }
        time += shift * HOUR;
    }

    /**
     * Moves to another month, the day kept where that month has it, else its last day
     */
    private void moveMonths(int months) {
        // Months are counted from 0 here so the year and month can be split by whole twelves.
        int month = getMonth() - 1 + months;
        // Floor division for negative months, e.g. January 2024 minus 1 gives -1, and (-1 - 11) /
        // 12 = -1 gives 2023.
        int year = getYear() + (month < 0 ? (month - 11) / 12 : month / 12);
        // ((-1 % 12) + 12) % 12 + 1 = 12, December.
        month = (month % 12 + 12) % 12 + 1;
        // getDay is read before setDate changes time. 31 March minus one month gives 29 February
        // 2024. The time of day is reset to midnight.
        setDate(Math.min(getDay(), getDaysInMonth(month, year)), month, year);
    }

    public void advanceMonth() {
        moveMonths(1);
    }

    public void retreatMonth() {
        moveMonths(-1);
    }

    public void advanceYear() {
        moveMonths(12);
    }

    public void retreatYear() {
        moveMonths(-12);
    }

    public static int getDaysInMonth(int month, int year) {
        // Gregorian rule: 1900 is not a leap year, 2000 is.
        boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        // month must be 1 to 12, else the array index throws.
        return (month == 2 && leap) ? 29 : DAYS_IN_MONTH[month - 1];
    }

    public String getMonthName() {
        return L.l("month_" + getMonth());
    }

    public String getShortMonthName() {
        return getShortMonthName(getMonth());
    }

    public static String getShortMonthName(int month) {
        return L.l("month_short_" + month);
    }

    /**
     * dd/mm/yyyy
     */
    public String toShortString() {
        int day = getDay(), month = getMonth();
        // Zero-padded, e.g. 5 March 2024 gives "05/03/2024".
        return (day < 10 ? "0" : "") + day + "/" + (month < 10 ? "0" : "") + month + "/" + getYear();
    }
}
