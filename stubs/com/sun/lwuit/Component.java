/*
 * Stand-in for LWUIT's Component (no registry serves LWUIT), written for WeightWatch from its callers.
 * Bounds include the margins and are in screen coordinates; painting goes through lcdui.
 */
package com.sun.lwuit;

import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.geom.Rectangle;
import com.sun.lwuit.plaf.Style;
import com.sun.lwuit.plaf.UIManager;

public class Component {
    public static final int TOP = 0;
    public static final int LEFT = 1;
    public static final int BOTTOM = 2;
    public static final int RIGHT = 3;
    public static final int CENTER = 4;
    /** The fill that marks the focused component. */
    static final int FOCUS_COLOR = 0xCCDDFF;

    Container parent;
    private int x, y, width, height;
    private Style style = new Style();
    private boolean focusable;

    public Style getStyle() {
        return style;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public boolean hasFocus() {
        Form form = getComponentForm();
        return form != null && form.getFocused() == this;
    }

    public Form getComponentForm() {
        Component c = this;
        while (c != null && !(c instanceof Form)) {
            c = c.parent;
        }
        return (Form) c;
    }

    /**
     * Repaints the whole screen here; LWUIT repaints only this component.
     */
    public void repaint() {
        Display.getInstance().repaint();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Preferred width, margins and paddings included. */
    public int getPreferredW() {
        return calcPreferredSize().getWidth() + inset(LEFT) + inset(RIGHT);
    }

    /** Preferred height, margins and paddings included. */
    public int getPreferredH() {
        return calcPreferredSize().getHeight() + inset(TOP) + inset(BOTTOM);
    }

    /** Margin plus padding on one side. */
    public int inset(int side) {
        return style.getMargin(side) + style.getPadding(side);
    }

    protected Dimension calcPreferredSize() {
        return new Dimension(0, 0);
    }

    public boolean handlesInput() {
        return false;
    }

    /** Whether a key of this game action (0: none) goes to this focused component instead of moving focus. */
    protected boolean ownsKey(int gameAction) {
        return false;
    }

    public void keyPressed(int keyCode) {
    }

    public void keyReleased(int keyCode) {
    }

    /** Background painter, focus mark, then the component's own paint. */
    void paintComponent(Graphics g) {
        int mx = x + style.getMargin(LEFT), my = y + style.getMargin(TOP);
        int mw = width - style.getMargin(LEFT) - style.getMargin(RIGHT);
        int mh = height - style.getMargin(TOP) - style.getMargin(BOTTOM);
        if (style.getBgPainter() != null) {
            style.getBgPainter().paint(g, new Rectangle(mx, my, mw, mh));
        }
        if (hasFocus()) {
            g.setColor(FOCUS_COLOR);
            g.fillRect(mx, my, mw, mh);
        }
        g.setFont(style.getFont());
        paint(g);
    }

    public void paint(Graphics g) {
    }

    static String localize(String text) {
        return UIManager.getInstance().localize(text, text);
    }
}
