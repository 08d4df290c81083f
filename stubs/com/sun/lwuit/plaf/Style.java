/* Stand-in for LWUIT's Style (no registry serves LWUIT): margins, paddings, font and background. */
package com.sun.lwuit.plaf;

import com.sun.lwuit.Font;
import com.sun.lwuit.Painter;

public class Style {
    private int[] margin = {1, 1, 1, 1};
    private int[] padding = {2, 2, 2, 2};
    private Font font;
    private Painter bgPainter;
    private int bgTransparency = 255;

    /** side is one of Component.TOP, LEFT, BOTTOM, RIGHT */
    public int getMargin(int side) {
        return margin[side];
    }

    public int getPadding(int side) {
        return padding[side];
    }

    public void setPadding(int side, int gap) {
        padding[side] = gap;
    }

    public Font getFont() {
        if (font == null) {
            font = Font.getDefaultFont();
        }
        return font;
    }

    public Painter getBgPainter() {
        return bgPainter;
    }

    public void setBgPainter(Painter bgPainter) {
        this.bgPainter = bgPainter;
    }

    /**
     * Values outside 0 to 255 are stored as given, unlike LWUIT, which throws.
     */
    public void setBgTransparency(int bgTransparency) {
        this.bgTransparency = bgTransparency;
    }
}
