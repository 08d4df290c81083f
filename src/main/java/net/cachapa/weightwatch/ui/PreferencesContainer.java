/*
 * Gives each preferences tab a name and an icon.
 */
package net.cachapa.weightwatch.ui;

import com.sun.lwuit.Image;

public interface PreferencesContainer
{
	public String getName();
	public Image getIcon();
}
