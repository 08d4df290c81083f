/*
 * Stand-in for LWUIT's TextField (no registry serves LWUIT), written for WeightWatch's numeric fields:
 * FIRE or a digit starts editing in place, digits go in at the cursor, left/right move the cursor,
 * clear (-8, or Delete in the emulator) deletes before it, FIRE ends editing. Every change of the text reaches the listener.
 */
package com.sun.lwuit;

import com.sun.lwuit.events.DataChangedListener;
import com.sun.lwuit.geom.Dimension;

public class TextField extends Component {
    private static final int CLEAR_KEY = -8, DELETE_KEY = 127;

    private String text = "";
    private int cursor;
    private int columns = 8;
    private boolean editing;
    private DataChangedListener listener;

    public TextField() {
        setFocusable(true);
    }

    /** Only digits are entered here: the input mode is kept as given. */
    public void setInputMode(String inputMode) {
    }

    /**
     * The order is ignored here; LWUIT's TextField keeps it as the sequence its input modes cycle
     * through.
     */
    public void setInputModeOrder(String[] order) {
    }

    /**
     * Ignored here; in LWUIT the flag decides whether the form's menu commands are replaced while
     * the field is edited.
     */
    public void setReplaceMenu(boolean replace) {
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void addDataChangeListener(DataChangedListener l) {
        // A second listener replaces the first here; LWUIT keeps every data-change listener that
        // is added.
        listener = l;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        cursor = Math.min(cursor, text.length());
        if (!editing) {
            cursor = text.length();
        }
        if (listener != null) {
            listener.dataChanged(0, cursor);
        }
        repaint();
    }

    public int getCursorPosition() {
        return cursor;
    }

    public void setCursorPosition(int position) {
        cursor = Math.max(0, Math.min(position, text.length()));
    }

    public boolean handlesInput() {
        return editing;
    }

    protected boolean ownsKey(int gameAction) {
        return gameAction == Display.GAME_FIRE || gameAction == 0;
    }

    public void keyPressed(int keyCode) {
        int game = Display.getInstance().getGameAction(keyCode);
        if (game == Display.GAME_FIRE) {
            editing = !editing;
            cursor = text.length();
        } else if (keyCode >= '0' && keyCode <= '9') {
            editing = true;
            int at = cursor;
            setText(text.substring(0, at) + (char) keyCode + text.substring(at));
            cursor = at + 1;
        } else if ((keyCode == CLEAR_KEY || keyCode == DELETE_KEY) && cursor > 0) {
            editing = true;
            int at = cursor;
            setText(text.substring(0, at - 1) + text.substring(at));
            cursor = at - 1;
        } else if (editing && game == Display.GAME_LEFT) {
            setCursorPosition(cursor - 1);
        } else if (editing && game == Display.GAME_RIGHT) {
            setCursorPosition(cursor + 1);
        }
        repaint();
    }

    public void keyReleased(int keyCode) {
    }

    protected Dimension calcPreferredSize() {
        Font font = getStyle().getFont();
        return new Dimension(font.stringWidth("0") * columns, font.getHeight());
    }

    public void paint(Graphics g) {
        int x = getX() + getStyle().getMargin(LEFT), y = getY() + getStyle().getMargin(TOP);
        int w = getWidth() - getStyle().getMargin(LEFT) - getStyle().getMargin(RIGHT) - 1;
        int h = getHeight() - getStyle().getMargin(TOP) - getStyle().getMargin(BOTTOM) - 1;
        g.setColor(editing ? 0xFFFFFF : hasFocus() ? FOCUS_COLOR : 0xF4F4F4);
        g.fillRect(x, y, w, h);
        g.setColor(editing || hasFocus() ? 0x0000CC : 0x888888);
        g.drawRect(x, y, w, h);
        g.setColor(0x000000);
        int tx = getX() + inset(LEFT), ty = getY() + inset(TOP);
        g.drawString(text, tx, ty);
        if (editing) {
            int cx = tx + getStyle().getFont().stringWidth(text.substring(0, cursor));
            g.drawLine(cx, ty, cx, ty + getStyle().getFont().getHeight() - 1);
        }
    }
}
