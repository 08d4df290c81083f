/* Stand-in for LWUIT's BoxLayout (no registry serves LWUIT): children in a row or a column. */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;

public class BoxLayout extends Layout {
    public static final int X_AXIS = 1;
    public static final int Y_AXIS = 2;

    private int axis;

    public BoxLayout(int axis) {
        this.axis = axis;
    }

    /** A column takes the full width; in a row the last child takes the width left. */
    public void layoutContainer(Container parent) {
        int x = parent.getX() + parent.inset(Component.LEFT);
        int y = parent.getY() + parent.inset(Component.TOP);
        int right = x + innerWidth(parent);
        int count = parent.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component c = parent.getComponentAt(i);
            if (axis == Y_AXIS) {
                place(c, x, y, innerWidth(parent), c.getPreferredH());
                y += c.getHeight();
            } else {
                // LWUIT gives every child in a row its preferred width, whereas here the last
                // child stretches.
                int w = (i == count - 1) ? Math.max(right - x, c.getPreferredW()) : c.getPreferredW();
                place(c, x, y, w, innerHeight(parent));
                x += w;
            }
        }
    }

    public Dimension getPreferredSize(Container parent) {
        int w = 0, h = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            if (axis == Y_AXIS) {
                w = Math.max(w, c.getPreferredW());
                h += c.getPreferredH();
            } else {
                w += c.getPreferredW();
                h = Math.max(h, c.getPreferredH());
            }
        }
        return new Dimension(w, h);
    }
}
