package net.cachapa.weightwatch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.cachapa.weightwatch.util.MyDate;
import net.cachapa.weightwatch.util.Serialize;

public class Value implements Serialize {

    /**
     * Shared by reference with the caller's MyDate, not copied.
     */
    public MyDate date;
    public double weight;
    public double trend;
    
	/**
	 * Record id in the store. It is valid only after Database.addValue or a load from the store.
	 */
	public int dbIndex;	// Index at RecordStore
	
	public Value() {
	    date = new MyDate();
	}

	/**
	 * Generate a value for a given date
	 * @param date
	 * @param weight
	 */
	public Value(MyDate date, double weight) {
		this.date = date;
		this.weight = weight;
	}

	/**
	 * Format: date time as a long, then weight, then trend. fromByteArray reads them in the same
	 * order.
	 */
	public byte[] toByteArray() {
	    try {
	        ByteArrayOutputStream bstream = new ByteArrayOutputStream();
	        DataOutputStream dstream = new DataOutputStream(bstream);
	        dstream.writeLong(date.getTime());
	        dstream.writeDouble(weight);
	        dstream.writeDouble(trend);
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
	        date = new MyDate(dstream.readLong());
	        weight = dstream.readDouble();
            trend = dstream.readDouble();
	    } catch (IOException ex) {
	        ex.printStackTrace();
	    }
	}
	
	/** Convert this value to a String
	 * @return a string with date and weight
	 */
	public String toString() {
		// The unit is always "Kg", whatever unit setting is in use.
		return date.toShortString() + ": " + weight + " Kg";
	}

	/** Compare this value with another Value
	 * 
	 * @return >0 if the other value is older
	 * 			=0 if the other value is at the same time
	 * 			<0 if the other value is more recent
	 */
	public long compareTo(Object obj) {	    
		// This returns the raw millisecond difference as a long, not a Comparable int. Callers
		// only check its sign.
		return date.getTime() - ((Value)obj).date.getTime();
	}
}
