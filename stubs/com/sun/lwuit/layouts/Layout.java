/* Stand-in for LWUIT's Layout (no registry serves LWUIT): places a container's children. */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;

public abstract class Layout {
    public abstract void layoutContainer(Container parent);

    /** Size of the children, the parent's own insets left out. */
    public abstract Dimension getPreferredSize(Container parent);

    static int innerWidth(Container parent) {
        return parent.getWidth() - parent.inset(Component.LEFT) - parent.inset(Component.RIGHT);
    }

    static int innerHeight(Container parent) {
        return parent.getHeight() - parent.inset(Component.TOP) - parent.inset(Component.BOTTOM);
    }

    /**
     * Child margins are ignored here, unlike LWUIT's layouts, which apply them.
     */
    static void place(Component c, int x, int y, int width, int height) {
        c.setX(x);
        c.setY(y);
        c.setWidth(width);
        c.setHeight(height);
    }
}
