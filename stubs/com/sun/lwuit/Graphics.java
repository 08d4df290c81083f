/* Stand-in for LWUIT's Graphics (no registry serves LWUIT): wraps the MIDP host's lcdui Graphics. */
package com.sun.lwuit;

public class Graphics {
    private static final int TOP_LEFT = javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT;
    private final javax.microedition.lcdui.Graphics g;

    Graphics(javax.microedition.lcdui.Graphics g) {
        this.g = g;
    }

    public void setColor(int rgb) {
        g.setColor(rgb);
    }

    public void setFont(Font font) {
        g.setFont(font.font);
    }

    /** lcdui draws without anti-aliasing; the hint is accepted and has no effect. */
    public void setAntiAliased(boolean antiAliased) {
    }

    public void setClip(int x, int y, int width, int height) {
        g.setClip(x, y, width, height);
    }

    public void fillRect(int x, int y, int width, int height) {
        g.fillRect(x, y, width, height);
    }

    public void drawRect(int x, int y, int width, int height) {
        g.drawRect(x, y, width, height);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void drawString(String str, int x, int y) {
        g.drawString(str, x, y, TOP_LEFT);
    }

    public void drawImage(Image img, int x, int y) {
        if (img != null) {
            g.drawImage(img.image, x, y, TOP_LEFT);
        }
    }
}
