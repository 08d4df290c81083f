/*
 * Stand-in for LWUIT's Dialog (no registry serves LWUIT): a form in a box over the one beneath it.
 * Showing it is modal: on the event thread events are pumped until it is disposed, on any other
 * thread the caller waits. Choosing a command disposes it and showDialog returns that command.
 */
package com.sun.lwuit;

import com.sun.lwuit.layouts.BoxLayout;

import java.util.Vector;

public class Dialog extends Form {
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_INFO = 4;

    Form previous;
    boolean disposed = true;
    private Command result;

    public Command showDialog() {
        Display display = Display.getInstance();
        previous = display.getCurrent();
        result = null;
        disposed = false;
        display.setCurrent(this);
        display.waitFor(this);
        return result;
    }

    public void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        Display display = Display.getInstance();
        if (display.getCurrent() == this) {
            display.setCurrent(previous);
        }
        display.wake();
    }

    void actionCommand(Command cmd) {
        result = cmd;
        super.actionCommand(cmd);
        dispose();
    }

    /** A box as high as its content, centred on the screen. */
    void layoutForm() {
        Display display = Display.getInstance();
        setWidth(display.getDisplayWidth() - 12);
        setHeight(Math.min(getPreferredH(), display.getDisplayHeight() - 12));
        setX(6);
        setY((display.getDisplayHeight() - getHeight()) / 2);
        super.layoutForm();
    }

    /** Shows list with select (the default, as FIRE) and cancel; true when an item is chosen. */
    static boolean choose(String title, List list) {
        Command select = new Command("select");
        Command cancel = new Command("cancel");
        Dialog d = new Dialog();
        d.setTitle(title);
        d.addComponent(list);
        d.addCommand(select);
        d.setDefaultCommand(select);
        d.addCommand(cancel);
        d.setBackCommand(cancel);
        return d.showDialog() == select;
    }

    /** Shows text (localized, broken into lines) with the commands; the first is the default, the last is back. */
    public static Command show(String title, String text, Command[] commands, int type, Image icon, long timeout) {
        // Type, icon and timeout are ignored here; LWUIT's Dialog shows the icon and disposes
        // itself after a nonzero timeout.
        Dialog d = new Dialog();
        d.setTitle(title);
        d.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        Font font = d.getStyle().getFont();
        int width = Display.getInstance().getDisplayWidth() - 24;
        Vector words = new Vector();
        String rest = localize(text).trim() + " ";
        for (int i = rest.indexOf(' '); i >= 0; i = rest.indexOf(' ')) {
            words.addElement(rest.substring(0, i));
            rest = rest.substring(i + 1);
        }
        String line = "";
        for (int i = 0; i < words.size(); i++) {
            String word = (String) words.elementAt(i);
            if (line.length() > 0 && font.stringWidth(line + " " + word) > width) {
                d.addComponent(new Label(line));
                line = word;
            } else {
                line = line.length() == 0 ? word : line + " " + word;
            }
        }
        d.addComponent(new Label(line));
        for (int i = 0; i < commands.length; i++) {
            d.addCommand(commands[i]);
        }
        d.setDefaultCommand(commands[0]);
        d.setBackCommand(commands[commands.length - 1]);
        return d.showDialog();
    }

    /** Ok and cancel (none when cancelText is null); true when ok is chosen. */
    public static boolean show(String title, String text, int type, Image icon, String okText, String cancelText) {
        Command ok = new Command(okText);
        Command[] commands = cancelText == null ? new Command[] {ok} : new Command[] {ok, new Command(cancelText)};
        return show(title, text, commands, type, icon, 0) == ok;
    }
}
