package net.cachapa.weightwatch.util;

/**
 * An object that can be stored as a record in the RecordStore.
 */
public interface Serialize {
    /**
     * The bytes stored as this object's record.
     */
    public byte[] toByteArray();

    /**
     * Sets this object's fields from a record's bytes.
     */
    public void fromByteArray(byte[] data);
}
