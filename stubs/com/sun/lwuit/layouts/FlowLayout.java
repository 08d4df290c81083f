/* Stand-in for LWUIT's FlowLayout (no registry serves LWUIT): children in rows that wrap, aligned. */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;

public class FlowLayout extends Layout {
    private int orientation;

    public FlowLayout() {
        this(Component.LEFT);
    }

    public FlowLayout(int orientation) {
        this.orientation = orientation;
    }

    public void layoutContainer(Container parent) {
        int left = parent.getX() + parent.inset(Component.LEFT);
        int width = innerWidth(parent);
        int y = parent.getY() + parent.inset(Component.TOP);
        int first = 0;
        while (first < parent.getComponentCount()) {
            // take as many children as fit in the row, at least one
            int last = first, rowWidth = 0, rowHeight = 0;
            while (last < parent.getComponentCount()) {
                Component c = parent.getComponentAt(last);
                if (last > first && rowWidth + c.getPreferredW() > width) {
                    break;
                }
                rowWidth += c.getPreferredW();
                rowHeight = Math.max(rowHeight, c.getPreferredH());
                last++;
            }
            int x = left;
            if (orientation == Component.CENTER) {
                x += Math.max(0, width - rowWidth) / 2;
            } else if (orientation == Component.RIGHT) {
                x += Math.max(0, width - rowWidth);
            }
            for (int i = first; i < last; i++) {
                Component c = parent.getComponentAt(i);
                // This stub ignores child margins, unlike LWUIT, which adds each child's style
                // margins to its position and to the gap before the next child.
                place(c, x, y, c.getPreferredW(), rowHeight);
                x += c.getWidth();
            }
            y += rowHeight;
            first = last;
        }
    }

    public Dimension getPreferredSize(Container parent) {
        int w = 0, h = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            w += parent.getComponentAt(i).getPreferredW();
            h = Math.max(h, parent.getComponentAt(i).getPreferredH());
        }
        return new Dimension(w, h);
    }
}
