/*
 * Stand-in for LWUIT's Form (no registry serves LWUIT), written for WeightWatch from its callers.
 * A form fills the screen: title, components, soft-key bar. Keys: left soft key (-6) runs the only
 * command or opens a menu of the commands, right soft key (-7) the back command; game keys with a
 * listener go to it; the focused component takes the keys it owns; up/down move the focus, left/right
 * switch tabs (or move the focus), FIRE runs the default command.
 */
package com.sun.lwuit;

import com.sun.lwuit.animations.Transition;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.geom.Rectangle;
import com.sun.lwuit.layouts.FlowLayout;
import com.sun.lwuit.plaf.Style;

import java.util.Hashtable;
import java.util.Vector;

public class Form extends Container {
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;
    private static final int BAR_COLOR = 0x2050A0;

    private String title = "";
    private Style titleStyle = new Style();
    private Vector commands = new Vector();
    private Command backCommand, defaultCommand;
    private ActionListener commandListener;
    private Hashtable gameKeyListeners = new Hashtable();
    private Component focused;

    public Form() {
        super(new FlowLayout());
        Display display = Display.getInstance();
        setWidth(display.getDisplayWidth());
        setHeight(display.getDisplayHeight());
        int bar = getStyle().getFont().getHeight() + 4;
        getStyle().setPadding(TOP, bar + 2);
        getStyle().setPadding(BOTTOM, bar + 2);
    }

    public void setTitle(String title) {
        this.title = title;
        repaint();
    }

    public Style getTitleStyle() {
        return titleStyle;
    }

    public Container getContentPane() {
        return this;
    }

    /** Menus open and close at once here. */
    public void setMenuTransitions(Transition transitionIn, Transition transitionOut) {
    }

    /** Forms do not scroll here: what does not fit is cut off. */
    public void setScrollable(boolean scrollable) {
    }

    public void addGameKeyListener(int gameAction, ActionListener l) {
        // One listener per game action here, so a second replaces the first; LWUIT keeps a list
        // per key and calls them all.
        gameKeyListeners.put(new Integer(gameAction), l);
    }

    public void addCommand(Command cmd) {
        if (!commands.contains(cmd)) {
            commands.addElement(cmd);
        }
        repaint();
    }

    public void removeCommand(Command cmd) {
        commands.removeElement(cmd);
        repaint();
    }

    public void setBackCommand(Command cmd) {
        backCommand = cmd;
    }

    public void setDefaultCommand(Command cmd) {
        defaultCommand = cmd;
    }

    public void setCommandListener(ActionListener l) {
        commandListener = l;
    }

    public void show() {
        Display.getInstance().setCurrent(this);
    }

    /** Runs cmd as LWUIT does: the command's own actionPerformed, then the form's command listener. */
    void actionCommand(Command cmd) {
        ActionEvent evt = new ActionEvent(cmd);
        cmd.actionPerformed(evt);
        if (commandListener != null) {
            commandListener.actionPerformed(evt);
        }
    }

    private Vector focusables() {
        Vector v = new Vector();
        addFocusables(v);
        return v;
    }

    /** The focused component; the first focusable one when none (still shown) has focus. */
    Component getFocused() {
        Vector v = focusables();
        if (!v.contains(focused)) {
            focused = v.isEmpty() ? null : (Component) v.elementAt(0);
        }
        return focused;
    }

    private void moveFocus(int step) {
        Vector v = focusables();
        if (!v.isEmpty()) {
            int index = v.indexOf(getFocused()) + step;
            focused = (Component) v.elementAt(Math.max(0, Math.min(index, v.size() - 1)));
        }
    }

    private TabbedPane findTabs(Container c) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponentAt(i);
            TabbedPane tabs = child instanceof TabbedPane ? (TabbedPane) child
                    : child instanceof Container ? findTabs((Container) child) : null;
            if (tabs != null) {
                return tabs;
            }
        }
        return null;
    }

    private Vector menuCommands() {
        Vector v = new Vector();
        for (int i = 0; i < commands.size(); i++) {
            if (commands.elementAt(i) != backCommand) {
                v.addElement(commands.elementAt(i));
            }
        }
        return v;
    }

    /** The only command other than back runs at once; with more, a menu of all commands opens. */
    private void leftSoftKey() {
        Vector v = menuCommands();
        if (v.size() == 1) {
            actionCommand((Command) v.elementAt(0));
        } else if (v.size() > 1) {
            List list = new List(commands);
            if (Dialog.choose("menu", list)) {
                actionCommand((Command) list.getSelectedItem());
            }
        }
    }

    public void keyPressed(int keyCode) {
        int game = Display.getInstance().getGameAction(keyCode);
        Component f = getFocused();
        ActionListener gameListener = (ActionListener) gameKeyListeners.get(new Integer(game));
        if (keyCode == SOFT_LEFT) {
            leftSoftKey();
        } else if (keyCode == SOFT_RIGHT) {
            if (backCommand != null) {
                actionCommand(backCommand);
            }
        } else if (game != 0 && gameListener != null) {
            gameListener.actionPerformed(new ActionEvent(this, game));
        } else if (f != null && (f.handlesInput() || f.ownsKey(game))) {
            f.keyPressed(keyCode);
        } else if (game == Display.GAME_UP || game == Display.GAME_DOWN) {
            moveFocus(game == Display.GAME_UP ? -1 : 1);
        } else if (game == Display.GAME_LEFT || game == Display.GAME_RIGHT) {
            TabbedPane tabs = findTabs(this);
            if (tabs != null) {
                tabs.moveTab(game == Display.GAME_LEFT ? -1 : 1);
            } else {
                moveFocus(game == Display.GAME_LEFT ? -1 : 1);
            }
        } else if (game == Display.GAME_FIRE && defaultCommand != null) {
            actionCommand(defaultCommand);
        } else if (f != null) {
            f.keyPressed(keyCode);
        }
        repaint();
    }

    public void keyReleased(int keyCode) {
        Component f = getFocused();
        if (f != null && keyCode != SOFT_LEFT && keyCode != SOFT_RIGHT) {
            f.keyReleased(keyCode);
        }
    }

    /** Sets the bounds of the form (a dialog centres itself) before its children are laid out. */
    void layoutForm() {
        layoutContainer();
    }

    void paintForm(Graphics g) {
        layoutForm();
        int x = getX(), y = getY(), w = getWidth(), h = getHeight();
        int bar = getStyle().getPadding(TOP) - 2;
        Font font = getStyle().getFont();
        g.setClip(x, y, w, h);
        g.setFont(font);
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, w, h);
        if (titleStyle.getBgPainter() != null) {
            titleStyle.getBgPainter().paint(g, new Rectangle(x, y, w, bar));
        } else {
            g.setColor(BAR_COLOR);
            g.fillRect(x, y, w, bar);
        }
        g.setColor(0xFFFFFF);
        String shown = localize(title);
        g.drawString(shown, x + (w - font.stringWidth(shown)) / 2, y + 2);
        paint(g);
        g.setClip(x, y, w, h);
        g.setFont(font);
        g.setColor(BAR_COLOR);
        g.fillRect(x, y + h - bar, w, bar);
        g.setColor(0xFFFFFF);
        Vector v = menuCommands();
        String left = v.size() == 1 ? localize(v.elementAt(0).toString()) : v.isEmpty() ? "" : localize("menu");
        g.drawString(left, x + 2, y + h - bar + 2);
        if (backCommand != null) {
            String right = localize(backCommand.toString());
            g.drawString(right, x + w - font.stringWidth(right) - 2, y + h - bar + 2);
        }
    }
}
