/* Stand-in for LWUIT's GridLayout (no registry serves LWUIT): equal cells, row by row. */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;

public class GridLayout extends Layout {
    private int rows, columns;

    /**
     * Zero rows or columns pass here and fail by division by zero in layout, while LWUIT's
     * constructor throws IllegalArgumentException.
     */
    public GridLayout(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public void layoutContainer(Container parent) {
        int w = innerWidth(parent) / columns, h = innerHeight(parent) / rows;
        int x = parent.getX() + parent.inset(Component.LEFT), y = parent.getY() + parent.inset(Component.TOP);
        for (int i = 0; i < parent.getComponentCount(); i++) {
            place(parent.getComponentAt(i), x + (i % columns) * w, y + (i / columns) * h, w, h);
        }
    }

    public Dimension getPreferredSize(Container parent) {
        int w = 0, h = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            w = Math.max(w, parent.getComponentAt(i).getPreferredW());
            h = Math.max(h, parent.getComponentAt(i).getPreferredH());
        }
        return new Dimension(w * columns, h * rows);
    }
}
