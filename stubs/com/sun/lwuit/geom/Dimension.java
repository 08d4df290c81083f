/* Stand-in for LWUIT's Dimension (no registry serves LWUIT); only the members WeightWatch calls. */
package com.sun.lwuit.geom;

public class Dimension {
    private int width, height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
