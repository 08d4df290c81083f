/*
 * Stand-in for LWUIT's List (no registry serves LWUIT): up/down move the selection, FIRE reaches the
 * action listeners. As in LWUIT, a List made from a Vector shows that Vector, changes included.
 */
package com.sun.lwuit;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.geom.Dimension;

import java.util.Vector;

public class List extends Component {
    private static final int VISIBLE_ROWS = 5;

    Vector items;
    private int selected;
    private Vector listeners = new Vector();

    public List(Vector items) {
        this.items = items;
        setFocusable(true);
    }

    public List(Object[] items) {
        this(new Vector());
        for (int i = 0; i < items.length; i++) {
            this.items.addElement(items[i]);
        }
    }

    public int size() {
        return items.size();
    }

    public int getSelectedIndex() {
        return Math.min(selected, items.size() - 1);
    }

    public void setSelectedIndex(int index) {
        selected = Math.max(0, Math.min(index, items.size() - 1));
        repaint();
    }

    /** The selected item, or null when the list is empty. */
    public Object getSelectedItem() {
        int index = getSelectedIndex();
        return index < 0 ? null : items.elementAt(index);
    }

    public void addActionListener(ActionListener l) {
        listeners.addElement(l);
    }

    void fireActionEvent() {
        ActionEvent evt = new ActionEvent(this);
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener) listeners.elementAt(i)).actionPerformed(evt);
        }
    }

    protected boolean ownsKey(int gameAction) {
        int index = getSelectedIndex();
        return (gameAction == Display.GAME_UP && index > 0)
                || (gameAction == Display.GAME_DOWN && index < items.size() - 1)
                || (gameAction == Display.GAME_FIRE && !listeners.isEmpty());
    }

    public void keyPressed(int keyCode) {
        int game = Display.getInstance().getGameAction(keyCode);
        if (game == Display.GAME_UP) {
            setSelectedIndex(getSelectedIndex() - 1);
        } else if (game == Display.GAME_DOWN) {
            setSelectedIndex(getSelectedIndex() + 1);
        } else if (game == Display.GAME_FIRE) {
            fireActionEvent();
        }
    }

    int visibleRows() {
        return Math.max(1, Math.min(items.size(), VISIBLE_ROWS));
    }

    protected Dimension calcPreferredSize() {
        Font font = getStyle().getFont();
        // Width starts from a fixed sample text and height covers at most five rows here; LWUIT
        // sizes a List from its cell renderer instead.
        int w = font.stringWidth("00/00/0000: 000.0 Kg");
        for (int i = 0; i < items.size(); i++) {
            w = Math.max(w, font.stringWidth(localize(items.elementAt(i).toString())));
        }
        return new Dimension(w, font.getHeight() * visibleRows());
    }

    /** The rows around the selected one; the selected row is marked. */
    public void paint(Graphics g) {
        int rows = visibleRows(), rowHeight = getStyle().getFont().getHeight();
        int first = Math.max(0, Math.min(getSelectedIndex() - rows + 1, items.size() - rows));
        int x = getX() + inset(LEFT), y = getY() + inset(TOP);
        for (int i = first; i < Math.min(items.size(), first + rows); i++) {
            if (i == getSelectedIndex() && rows > 1) {
                // Selection colours are fixed here, and a one-row list marks nothing; LWUIT draws
                // the selected row from the renderer's selected style.
                g.setColor(0x3366CC);
                g.fillRect(x, y, getWidth() - inset(LEFT) - inset(RIGHT), rowHeight);
            }
            g.setColor(i == getSelectedIndex() && rows > 1 ? 0xFFFFFF : 0x000000);
            g.drawString(localize(items.elementAt(i).toString()), x, y);
            y += rowHeight;
        }
    }
}
