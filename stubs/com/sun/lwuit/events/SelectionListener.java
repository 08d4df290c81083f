/* Stand-in for LWUIT's SelectionListener (no registry serves LWUIT); only the members WeightWatch calls. */
package com.sun.lwuit.events;

public interface SelectionListener {
    public void selectionChanged(int oldSelected, int newSelected);
}
