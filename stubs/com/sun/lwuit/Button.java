/* Stand-in for LWUIT's Button (no registry serves LWUIT): a focusable label that FIRE activates. */
package com.sun.lwuit;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;

import java.util.Vector;

public class Button extends Label {
    private Vector listeners = new Vector();

    public Button() {
        this("");
    }

    public Button(String text) {
        super(text);
        setFocusable(true);
    }

    public void addActionListener(ActionListener l) {
        listeners.addElement(l);
    }

    protected boolean ownsKey(int gameAction) {
        return gameAction == Display.GAME_FIRE;
    }

    /**
     * This stub fires the listeners when FIRE is pressed, whereas LWUIT's Button fires them when
     * the key is released.
     */
    public void keyPressed(int keyCode) {
        if (Display.getInstance().getGameAction(keyCode) == Display.GAME_FIRE) {
            ActionEvent evt = new ActionEvent(this);
            for (int i = 0; i < listeners.size(); i++) {
                ((ActionListener) listeners.elementAt(i)).actionPerformed(evt);
            }
        }
    }

    public void paint(Graphics g) {
        g.setColor(0x888888);
        g.drawRect(getX() + getStyle().getMargin(LEFT), getY() + getStyle().getMargin(TOP),
                getWidth() - getStyle().getMargin(LEFT) - getStyle().getMargin(RIGHT) - 1,
                getHeight() - getStyle().getMargin(TOP) - getStyle().getMargin(BOTTOM) - 1);
        super.paint(g);
    }
}
