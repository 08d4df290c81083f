/*
 * Models a weight plan in which the weight moves from startWeight by dailyBalance /
 * CALORIES_PER_KILOGRAM per day until it reaches goalWeight, and that point sets endDate.
 * dailyBalance and weeklyChange are two forms of one rate, so the setter for either one derives
 * the other. Every setter that changes the rate, the weights or a date recomputes endDate in
 * place. Only the start date, both weights and dailyBalance are serialized; the rest is rebuilt on
 * load.
 */
package net.cachapa.weightwatch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.cachapa.weightwatch.util.MyDate;
import net.cachapa.weightwatch.util.Serialize;

public class Plan implements Serialize {

    public static final int CALORIES_PER_KILOGRAM = 7716;

    private MyDate startDate;
    private double startWeight;
    private double goalWeight;
    private double weeklyChange;
    private int dailyBalance;
    
    private MyDate endDate;

    public Plan() {
        startDate = new MyDate();
        endDate = new MyDate();
    }
    
    /**
     * endDate must exist before setDailyBalance runs, because that call derives weeklyChange and
     * then moves endDate through updateEndDate.
     */
    public Plan(MyDate startDate, double startWeight, double goalWeight, int dailyBalance) {
        this.startDate = new MyDate(startDate);
        this.startWeight = startWeight;
        this.goalWeight = goalWeight;
        this.dailyBalance = dailyBalance;
        endDate = new MyDate();
        setDailyBalance(dailyBalance);
    }
    
    /**
     * The dates are copied because updateEndDate mutates endDate in place; a shared object would
     * also move the original plan's end.
     */
    public Plan(Plan plan) {
        startDate = new MyDate(plan.getStartDate());
        startWeight = plan.startWeight;
        goalWeight = plan.goalWeight;
        weeklyChange = plan.weeklyChange;
        dailyBalance = plan.dailyBalance;
        endDate = new MyDate(plan.endDate);
    }

    /**
     * Before the start this returns -1, and after the end it returns the goal. In between, e.g.
     * start 80, balance -500, 10 days in: 80 - 5000 / 7716 ≈ 79.35.
     */
    public double getValueAt(MyDate x) {        
        if(x.isBefore(startDate)) {
            return -1;
        }
        if(endDate.isBefore(x)) {
            return goalWeight;
        }

        int diff = startDate.differenceInDays(x);        
        
        return startWeight + ((double)(dailyBalance * diff)) / CALORIES_PER_KILOGRAM;
    }

    /**
     * Keeps the given date object itself, not a copy, then computes the end date the same way
     * updateEndDate does.
     */
    public void setStartDate(MyDate date) {
        startDate = date;
        int days = (int) Math.abs((startWeight-goalWeight)/ 
                ((double)dailyBalance/CALORIES_PER_KILOGRAM)
                );
        endDate.setTime(startDate.getTime());
        endDate.addDays(days);
    }
    
    public MyDate getStartDate() {
        return startDate;
    }

    public void setStartWeight(double startWeight) {
        this.startWeight = startWeight;
        updateEndDate();
    }

    public double getStartWeight() {
        return startWeight;
    }

    public void setGoalWeight(double goalWeight) {
        this.goalWeight = goalWeight;
        updateEndDate();
    }
    
    public double getGoalWeight() {
        return goalWeight;
    }

    public void setWeeklyChange(double weeklyChange) {
        this.weeklyChange = weeklyChange;
        // Truncates toward zero: -0.5 a week gives (-0.5 / 7) × 7716 ≈ -551.1, which is stored as
        // -551.
        dailyBalance = (int) ((this.weeklyChange/7)*CALORIES_PER_KILOGRAM);
        updateEndDate();
    }
    
    public double getWeeklyChange() {
        return weeklyChange;
    }

    public void setDailyBalance(int dailyBalance) {
        this.dailyBalance = dailyBalance;
        // Truncates the weekly change to two decimals: -500 gives -0.4536 × 100 = -45.36, cast to
        // -45, so the result is -0.45.
        this.weeklyChange = (int)(((double)this.dailyBalance/CALORIES_PER_KILOGRAM)*7*100)/100d;
        updateEndDate();
    }
    
    public int getDailyBalance() {
        return dailyBalance;
    }
    
    /**
     * The passed date becomes endDate. setWeeklyChange then reaches updateEndDate, which
     * overwrites that same object with whole days derived from the rounded rate.
     */
    public void setEndDate(MyDate endDate) {
        this.endDate = endDate;
        int days = startDate.differenceInDays(this.endDate);
        // Days equal to 0 gives a division by zero. The change is negative when the goal is below
        // the start weight.
        this.setWeeklyChange((goalWeight-startWeight)/days*7);        
    }
    
    public MyDate getEndDate() {
        return endDate;
    }
    
    /**
     * Days to goal is |weight gap / daily change|, truncated. Going from 80 to 75 at -500 a day
     * gives 5 / 0.0648 ≈ 77 days after the start. A zero balance makes the quotient infinite, and
     * the int cast turns that into Integer.MAX_VALUE.
     */
    private void updateEndDate() {
        int days = (int) Math.abs((startWeight-goalWeight)/ 
                ((double)dailyBalance/CALORIES_PER_KILOGRAM)
                );
        endDate.setTime(startDate.getTime());
        endDate.addDays(days);        
    }    
    
    /**
     * Writes 28 bytes in this order: start time (long), start weight and goal weight (a double
     * each), and dailyBalance (int). fromByteArray reads them back in the same order. If writing
     * fails, null is returned.
     */
    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bstream = new ByteArrayOutputStream();
            DataOutputStream dstream = new DataOutputStream(bstream);
            dstream.writeLong(startDate.getTime());
            dstream.writeDouble(startWeight);
            dstream.writeDouble(goalWeight);
            dstream.writeInt(dailyBalance);
            dstream.flush();
            return bstream.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public void fromByteArray(byte[] data) {
        try {
            ByteArrayInputStream bstream = new ByteArrayInputStream(data);
            DataInputStream dstream = new DataInputStream(bstream);
            startDate = new MyDate(dstream.readLong());
            startWeight = dstream.readDouble();
            goalWeight = dstream.readDouble();
            dailyBalance = dstream.readInt();
            // Rebuilds weeklyChange and endDate, which are not stored.
            setDailyBalance(dailyBalance);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
