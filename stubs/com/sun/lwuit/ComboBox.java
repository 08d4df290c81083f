/* Stand-in for LWUIT's ComboBox (no registry serves LWUIT): shows the choice; FIRE opens a list of all. */
package com.sun.lwuit;

public class ComboBox extends List {
    public ComboBox(Object[] items) {
        super(items);
    }

    protected boolean ownsKey(int gameAction) {
        return gameAction == Display.GAME_FIRE;
    }

    /** FIRE opens the choices in a dialog; choosing one selects it and reaches the action listeners. */
    public void keyPressed(int keyCode) {
        if (Display.getInstance().getGameAction(keyCode) != Display.GAME_FIRE) {
            return;
        }
        List choices = new List(items);
        choices.setSelectedIndex(getSelectedIndex());
        if (Dialog.choose("", choices)) {
            setSelectedIndex(choices.getSelectedIndex());
            fireActionEvent();
        }
    }

    int visibleRows() {
        return 1;
    }
}
