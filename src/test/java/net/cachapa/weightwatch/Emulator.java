package net.cachapa.weightwatch;

import static org.junit.Assert.fail;

import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import net.cachapa.weightwatch.ui.Application;
import net.cachapa.weightwatch.ui.MainForm;

/**
 * Starts the built WeightWatch (its JAD's properties) in MicroEmulator's headless host, on the
 * emulator's own file record stores under target/home, and drives it with key codes through Display.
 */
public class Emulator {
    /**
     * Negative codes are the emulated device's navigation and soft keys. Printable keys use their
     * character code, as type does.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, MENU = -6, BACK = -7, CLEAR = -8;

    /** Starts the MIDlet; fresh empties the record stores first. */
    public static Application start(boolean fresh) {
        if (fresh) {
            // Removing the emulator's stores gives an empty database and default preferences.
            delete(new File(System.getProperty("user.home"), ".microemulator"));
        }
        // File record stores stay on disk, so start(false) sees what an earlier run stored.
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system",
                "net.cachapa.weightwatch.ui.Application", "--propertiesjad", "target/WeightWatch.jad"});
        // The MIDlet starts on its own threads, so wait until its main form is current.
        until(() -> Display.getInstance().getCurrent() instanceof MainForm);
        return (Application) MIDletBridge.getCurrentMIDlet();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or a missing directory, which ends the recursion.
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /** Presses and releases each key, then waits until the program has handled them. */
    public static void press(int... codes) {
        for (int code : codes) {
            Display.getInstance().keyPressed(code);
            Display.getInstance().keyReleased(code);
            // Waiting after each key makes the next key reach the form the previous one opened.
            Display.getInstance().waitIdle();
        }
    }

    /** Types digits, '*' (decimal point) and '#' into the focused field. */
    public static void type(String keys) {
        for (char c : keys.toCharArray()) {
            // The char is widened to its character code.
            press(c);
        }
    }

    public static Form current() {
        return Display.getInstance().getCurrent();
    }

    /** Text of the component at the path of indexes in the current form. */
    public static String text(int... path) {
        Object c = current();
        for (int index : path) {
            c = ((Container) c).getComponentAt(index);
        }
        // Components other than a Label or a TextField throw ClassCastException.
        return c instanceof Label ? ((Label) c).getText() : ((com.sun.lwuit.TextField) c).getText();
    }

    public static void until(BooleanSupplier condition) {
        // Gives the program 10 seconds, checking every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting on the program");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Whether the image holds a pixel of that colour. */
    public static boolean hasColor(Image image, int rgb) throws Exception {
        // LWUIT's Image keeps the MIDP image in its private field "image", read by reflection.
        Field field = Image.class.getDeclaredField("image");
        field.setAccessible(true);
        javax.microedition.lcdui.Image lcdui = (javax.microedition.lcdui.Image) field.get(image);
        int[] pixels = new int[lcdui.getWidth() * lcdui.getHeight()];
        lcdui.getRGB(pixels, 0, lcdui.getWidth(), 0, 0, lcdui.getWidth(), lcdui.getHeight());
        for (int pixel : pixels) {
            // Alpha is masked off, so rgb is compared as 0xRRGGBB.
            if ((pixel & 0xFFFFFF) == rgb) {
                return true;
            }
        }
        return false;
    }
}
