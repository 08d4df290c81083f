/*
 * Holds the user's settings in memory and mirrors each one into its own record of the
 * "WeightWatchPrefs" record store: height in record 1, the plan in 2, language in 3, the metric
 * flag in 4 and the energy unit index in 5. The constructor opens the store, pads it to five empty
 * records so that those IDs exist, and reads everything back through load. Each accepted change
 * updates its field and at once writes only its own record. Write failures are printed, and the
 * new value then lives only in memory.
 */
package net.cachapa.weightwatch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

public class Preferences {
    
    /**
     * energyUnitIndex indexes this array; record 5 stores the index, not the text.
     */
    private static final String[] ENERGY_UNITS = new String[] {"kcal", "kj"};
	
	private double userHeight = 0;
	private String language = "en-uk";
	private Plan plan;
    private boolean metricUnits = true;
    private int energyUnitIndex = 0;
	private RecordStore store;
	
	/** Create a preferences object from the database */
	public Preferences() {
        plan = new Plan();
        
        try {
			store = RecordStore.openRecordStore("WeightWatchPrefs" , true);			
            int numRecords = store.getNumRecords();
            // Adds 5 - numRecords empty records, e.g. 3 for a store that already holds 2. On a new
            // store this makes IDs 1 to 5 exist, since record store IDs start at 1.
            for(int i=numRecords; i<5; i++) {
                store.addRecord(null, 0, 0);
            }			
		} catch (Exception e) {
			e.printStackTrace();
		}
		load();
	}

	public void setUserHeight(double height) {
		userHeight = height;
		saveHeight();
	}

	public double getUserHeight() {
		return userHeight;
	}

	public void setLanguage(String language) {
		this.language = language; 
		saveLanguage();
	}

	public String getLanguage() {
	    // An empty string set through setLanguage is reported as the default.
	    if(language.equals("")) {
	        return "en-uk";
	    }
		return language;
	}
	
	public void setPlan(Plan plan) {
        this.plan = plan;
        savePlan();
    }
	
	public Plan getPlan() {
	    return plan;
	}

    public void setMetricUnits(boolean metric) {
        this.metricUnits = metric;
        saveMetricUnits();
    }

    public boolean isMetricUnits() {
        return metricUnits;
    }

    public void setEnergyUnit(int energyUnitIndex) {
        // An out-of-range index is ignored and nothing is saved, so the previous choice stays both
        // in memory and in the store.
        if(energyUnitIndex < 0 || energyUnitIndex >= ENERGY_UNITS.length) {
            return;
        }
        this.energyUnitIndex = energyUnitIndex;
        saveEnergyUnit();
    }
    
    public String getEnergyUnit() {
        return ENERGY_UNITS[energyUnitIndex];
    }
	
    /**
     * Writes the 8 bytes from doubleToByteArray into record 1. If that ID does not exist, the data
     * is appended as a new record instead, which takes the next ID.
     */
    private void saveHeight() {
		byte[] data = doubleToByteArray(userHeight);
		try {
			store.setRecord(1, data, 0, data.length);
		} catch (InvalidRecordIDException e) {
			try {
				store.addRecord(data, 0, data.length);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Follows the same pattern as saveHeight, using record 2. A store that is not open is caught
     * separately and only printed.
     */
    private void savePlan() {
        byte[] data = plan.toByteArray();
        try {
            store.setRecord(2, data, 0, data.length);
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        } catch (InvalidRecordIDException e) {
            try {
                store.addRecord(data, 0, data.length);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * Stores the text in the platform's default charset, which matches new String(data) in load.
	 */
	private void saveLanguage() {
		byte[] data = language.getBytes();
		try {
			store.setRecord(3, data, 0, data.length);
		} catch (InvalidRecordIDException e) {
			try {
				store.addRecord(data, 0, data.length);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Writes one byte from booleanToByteArray, which load reads back with readBoolean.
     */
    private void saveMetricUnits() {
        byte[] data = booleanToByteArray(metricUnits);
        try {
            store.setRecord(4, data, 0, data.length);
        } catch (InvalidRecordIDException e) {
            try {
                store.addRecord(data, 0, data.length);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Writes four bytes from intToByteArray, which load reads back with readInt.
     */
    private void saveEnergyUnit() {
        byte[] data = intToByteArray(energyUnitIndex);
        try {
            store.setRecord(5, data, 0, data.length);
        } catch (InvalidRecordIDException e) {
            try {
                store.addRecord(data, 0, data.length);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Each setting is loaded in its own try block, so an empty or broken record resets only that
	 * setting. Empty records fail to read and keep their defaults.
	 */
	private void load() {
        try {
            byte[] data = store.getRecord(1);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            userHeight = dis.readDouble();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            byte[] data = store.getRecord(2);
            // plan is reset before parsing, so if record 2 cannot be parsed the result is a fresh
            // default Plan rather than the earlier one.
            plan = new Plan();
            plan.fromByteArray(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            byte[] data = store.getRecord(3);
            language = new String(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            byte[] data = store.getRecord(4);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            metricUnits = dis.readBoolean();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            byte[] data = store.getRecord(5);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            energyUnitIndex = dis.readInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * If any step throws, the later steps are skipped, so the in-memory settings may keep their
	 * old values.
	 */
	public void delete() {
		try {
			store.closeRecordStore();
			RecordStore.deleteRecordStore("WeightWatchPrefs");
			// The store is created again with empty records 1–5, as the constructor does, and
			// every setting goes back to its default.
			store = RecordStore.openRecordStore("WeightWatchPrefs" , true);
			for(int i=0; i<5; i++) {
				store.addRecord(null, 0, 0);
			}
			userHeight = 0;
			language = "en-uk";
			plan = new Plan();
			metricUnits = true;
			energyUnitIndex = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * DataOutputStream writes true as 1 and false as 0 in a single byte. If an IOException occurs,
	 * null is returned.
	 */
	public byte[] booleanToByteArray(boolean b) {
        try {
            ByteArrayOutputStream bstream = new ByteArrayOutputStream();
            DataOutputStream dstream = new DataOutputStream(bstream);
            dstream.writeBoolean(b);
            dstream.flush();
            return bstream.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }
	
	/**
	 * Writes four big-endian bytes, the format readInt expects.
	 */
	public byte[] intToByteArray(int i) {
        try {
            ByteArrayOutputStream bstream = new ByteArrayOutputStream();
            DataOutputStream dstream = new DataOutputStream(bstream);
            dstream.writeInt(i);
            dstream.flush();
            return bstream.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }
	
	/**
	 * Writes the eight-byte IEEE 754 bit pattern, big-endian, which is what readDouble expects.
	 */
	public byte[] doubleToByteArray(double d) {
		try {
			ByteArrayOutputStream bstream = new ByteArrayOutputStream();
			DataOutputStream dstream = new DataOutputStream(bstream);
			dstream.writeDouble(d);
			dstream.flush();
			return bstream.toByteArray();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
