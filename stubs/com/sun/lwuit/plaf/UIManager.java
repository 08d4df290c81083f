/* Stand-in for LWUIT's UIManager (no registry serves LWUIT): holds the localization bundle. */
package com.sun.lwuit.plaf;

import java.util.Hashtable;

public class UIManager {
    private static final UIManager instance = new UIManager();
    private Hashtable bundle;

    public static UIManager getInstance() {
        return instance;
    }

    public void setResourceBundle(Hashtable bundle) {
        this.bundle = bundle;
    }

    /** The bundle's text for key, or defaultValue where the bundle has none. */
    public String localize(String key, String defaultValue) {
        Object value = (bundle == null || key == null) ? null : bundle.get(key);
        return value == null ? defaultValue : (String) value;
    }
}
