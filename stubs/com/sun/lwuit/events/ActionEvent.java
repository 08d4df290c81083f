/* Stand-in for LWUIT's ActionEvent (no registry serves LWUIT); only the members WeightWatch calls. */
package com.sun.lwuit.events;

public class ActionEvent {
    private Object source;
    private int keyEvent;

    public ActionEvent(Object source) {
        this(source, -1);
    }

    public ActionEvent(Object source, int keyEvent) {
        this.source = source;
        this.keyEvent = keyEvent;
    }

    public Object getSource() {
        return source;
    }

    public int getKeyEvent() {
        return keyEvent;
    }
}
