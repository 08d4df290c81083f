/* Stand-in for LWUIT's Font (no registry serves LWUIT): wraps the MIDP host's lcdui Font. */
package com.sun.lwuit;

public class Font {
    public static final int FACE_PROPORTIONAL = javax.microedition.lcdui.Font.FACE_PROPORTIONAL;
    public static final int STYLE_PLAIN = javax.microedition.lcdui.Font.STYLE_PLAIN;
    public static final int SIZE_SMALL = javax.microedition.lcdui.Font.SIZE_SMALL;

    final javax.microedition.lcdui.Font font;

    private Font(javax.microedition.lcdui.Font font) {
        this.font = font;
    }

    public static Font createSystemFont(int face, int style, int size) {
        return new Font(javax.microedition.lcdui.Font.getFont(face, style, size));
    }

    public static Font getDefaultFont() {
        return new Font(javax.microedition.lcdui.Font.getDefaultFont());
    }

    public int stringWidth(String str) {
        return font.stringWidth(str);
    }

    public int getHeight() {
        return font.getHeight();
    }
}
