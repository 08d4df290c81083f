/*
 * Stand-in for LWUIT's Display (no registry serves LWUIT), written for WeightWatch from its callers.
 * init binds a full-screen lcdui Canvas of the MIDP host; one event thread delivers its key presses
 * (and those passed to keyPressed/keyReleased from code) to the current form or dialog, then repaints.
 * An exception thrown while handling an event is printed and the program goes on.
 */
package com.sun.lwuit;

import com.sun.lwuit.automation.DebugController;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public final class Display {
    public static final int GAME_UP = javax.microedition.lcdui.Canvas.UP;
    public static final int GAME_DOWN = javax.microedition.lcdui.Canvas.DOWN;
    public static final int GAME_LEFT = javax.microedition.lcdui.Canvas.LEFT;
    public static final int GAME_RIGHT = javax.microedition.lcdui.Canvas.RIGHT;
    public static final int GAME_FIRE = javax.microedition.lcdui.Canvas.FIRE;

    private static final Display instance = new Display();

    private final Vector queue = new Vector();
    private Thread eventThread;
    private boolean idle;
    private Form current;
    private Screen screen;
    private int width = 240, height = 320;

    private class Screen extends javax.microedition.lcdui.Canvas {
        protected void paint(javax.microedition.lcdui.Graphics g) {
            Display.this.paint(new Graphics(g));
        }

        protected void keyPressed(int keyCode) {
            Display.this.keyPressed(keyCode);
        }

        protected void keyReleased(int keyCode) {
            Display.this.keyReleased(keyCode);
        }
    }

    public static void init(Object midlet) {
        Display d = instance;
        d.screen = d.new Screen();
        d.screen.setFullScreenMode(true);
        javax.microedition.lcdui.Display.getDisplay((MIDlet) midlet).setCurrent(d.screen);
        d.width = d.screen.getWidth();
        d.height = d.screen.getHeight();
        synchronized (d.queue) {
            d.current = null;
            d.queue.removeAllElements();
            if (d.eventThread == null) {
                d.eventThread = new Thread() {
                    public void run() {
                        instance.pump(null);
                    }
                };
                d.eventThread.start();
            }
        }
        // the automation controller's script list, where a folder of scripts is named
        String scripts = System.getProperty("lwuit.scripts");
        if (scripts != null) {
            DebugController.open(scripts);
        }
    }

    public static Display getInstance() {
        return instance;
    }

    public int getDisplayWidth() {
        return width;
    }

    public int getDisplayHeight() {
        return height;
    }

    public Form getCurrent() {
        return current;
    }

    void setCurrent(Form form) {
        current = form;
        repaint();
    }

    /** Arrow keys -1 up, -2 down, -3 left, -4 right and -5 FIRE; 0 for any other key. */
    public int getGameAction(int keyCode) {
        // Fixed key codes here; LWUIT asks the device's Canvas for the game action.
        switch (keyCode) {
        case -1:
            return GAME_UP;
        case -2:
            return GAME_DOWN;
        case -3:
            return GAME_LEFT;
        case -4:
            return GAME_RIGHT;
        case -5:
            return GAME_FIRE;
        default:
            return 0;
        }
    }

    public void keyPressed(int keyCode) {
        post(new int[] {keyCode, 1});
    }

    public void keyReleased(int keyCode) {
        post(new int[] {keyCode, 0});
    }

    private void post(int[] event) {
        synchronized (queue) {
            queue.addElement(event);
            queue.notifyAll();
        }
    }

    void wake() {
        synchronized (queue) {
            queue.notifyAll();
        }
    }

    /** Handles events until dialog is disposed (never, for null), waiting for each. */
    private void pump(Dialog dialog) {
        while (true) {
            int[] event;
            synchronized (queue) {
                while (queue.isEmpty() && (dialog == null || !dialog.disposed)) {
                    idle = true;
                    queue.notifyAll();
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (dialog != null && dialog.disposed) {
                    return;
                }
                idle = false;
                event = (int[]) queue.elementAt(0);
                queue.removeElementAt(0);
            }
            Form form = current;
            try {
                if (form != null && event[1] == 1) {
                    form.keyPressed(event[0]);
                } else if (form != null) {
                    form.keyReleased(event[0]);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            repaint();
        }
    }

    /** Returns once dialog is disposed: the event thread goes on with events meanwhile. */
    void waitFor(Dialog dialog) {
        if (Thread.currentThread() == eventThread) {
            pump(dialog);
            return;
        }
        synchronized (queue) {
            while (!dialog.disposed) {
                try {
                    queue.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Returns once every event posted so far is handled and the event thread waits for more. */
    public void waitIdle() {
        synchronized (queue) {
            while (Thread.currentThread() != eventThread && (!idle || !queue.isEmpty())) {
                try {
                    queue.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    void repaint() {
        if (screen != null) {
            screen.repaint();
        }
    }

    private void paint(Graphics g) {
        try {
            paintForm(current, g);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void paintForm(Form form, Graphics g) {
        if (form instanceof Dialog && ((Dialog) form).previous != form) {
            paintForm(((Dialog) form).previous, g);
        }
        if (form != null) {
            form.paintForm(g);
        }
    }
}
