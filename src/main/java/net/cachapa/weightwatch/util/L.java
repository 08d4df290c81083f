package net.cachapa.weightwatch.util;

import com.sun.lwuit.plaf.UIManager;

/**
 * Looks up a localized string, falling back to the key itself.
 */
public class L {
	/**
	 * Falls back to the key itself when the bundle has no entry for it.
	 */
	public static String l(String str) {
		return UIManager.getInstance().localize(str, str);
	}
}
