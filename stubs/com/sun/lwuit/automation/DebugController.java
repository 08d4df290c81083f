/*
 * Stand-in for LWUIT's automation DebugController (no registry serves LWUIT), holding the members that
 * the first commit's DebugController$10 calls. Its script store is a folder (named by the system
 * property lwuit.scripts) of script files, each a list of key codes; playing one presses and releases
 * each key through Display, in order. The script list is a dialog of the file names.
 */
package com.sun.lwuit.automation;

import com.sun.lwuit.Command;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.List;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class DebugController implements Runnable {
    private final ScriptStore store;

    /** The folder of scripts: loadScript(name) reads the file of that name. */
    public static class ScriptStore {
        private final File folder;

        ScriptStore(File folder) {
            this.folder = folder;
        }

        String[] names() {
            String[] names = folder.list();
            if (names == null) {
                return new String[0];
            }
            java.util.Arrays.sort(names);
            return names;
        }

        /** The script's key codes; IOException when there is no such script or it can't be read. */
        public Object loadScript(String name) throws IOException {
            File file = new File(folder, name);
            if (!file.isFile()) {
                throw new IOException("No script " + name + " in " + folder);
            }
            StringBuffer text = new StringBuffer();
            InputStream in = new FileInputStream(file);
            try {
                for (int ch = in.read(); ch != -1; ch = in.read()) {
                    text.append((char) ch);
                }
            } finally {
                in.close();
            }
            String[] tokens = text.toString().trim().split("\\s+");
            int[] codes = new int[tokens[0].length() == 0 ? 0 : tokens.length];
            try {
                for (int i = 0; i < codes.length; i++) {
                    codes[i] = Integer.parseInt(tokens[i]);
                }
            } catch (NumberFormatException e) {
                throw new IOException("Script " + name + " holds more than key codes: " + e.getMessage());
            }
            return codes;
        }
    }

    public DebugController(String folder) {
        store = new ScriptStore(new File(folder));
    }

    /** Opens the script list over the program once its first form shows. */
    public static void open(String folder) {
        new Thread(new DebugController(folder)).start();
    }

    public void run() {
        while (Display.getInstance().getCurrent() == null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        showScriptList(this);
    }

    /** The controller's script store. */
    public ScriptStore getScriptStore(DebugController controller) {
        return controller.store;
    }

    /** Presses and releases each key of the script through Display, each handled before the next. */
    public void runScript(Object script) {
        int[] codes = (int[]) script;
        Display display = Display.getInstance();
        for (int i = 0; i < codes.length; i++) {
            display.keyPressed(codes[i]);
            display.keyReleased(codes[i]);
            display.waitIdle();
        }
    }

    /** Shows the list of scripts, with the command that plays the chosen one. */
    public void showScriptList(DebugController controller) {
        String[] names = controller.store.names();
        Vector items = new Vector();
        for (int i = 0; i < names.length; i++) {
            items.addElement(names[i]);
        }
        List list = new List(items);
        Dialog dialog = new Dialog();
        dialog.setTitle("scripts");
        dialog.addComponent(list);
        Command play = new DebugController$10(controller, "play", list);
        dialog.addCommand(play);
        dialog.setDefaultCommand(play);
        Command close = new Command("cancel");
        dialog.addCommand(close);
        dialog.setBackCommand(close);
        dialog.showDialog();
    }

    /** Shows why a script could not be played. */
    public void showError(IOException e) {
        Dialog.show("error", e.getMessage(), new Command[] {new Command("ok")}, Dialog.TYPE_ERROR, null, 0);
    }
}
