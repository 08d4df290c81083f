/* Stand-in for LWUIT's Painter (no registry serves LWUIT); only the members WeightWatch calls. */
package com.sun.lwuit;

import com.sun.lwuit.geom.Rectangle;

public interface Painter {
    public void paint(Graphics g, Rectangle rect);
}
