/* Stand-in for LWUIT's DataChangedListener (no registry serves LWUIT); only the members WeightWatch calls. */
package com.sun.lwuit.events;

public interface DataChangedListener {
    public void dataChanged(int type, int index);
}
