/* Stand-in for LWUIT's ActionListener (no registry serves LWUIT); only the members WeightWatch calls. */
package com.sun.lwuit.events;

public interface ActionListener {
    public void actionPerformed(ActionEvent evt);
}
