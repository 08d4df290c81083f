/*
 * Localization tab of the preferences, with three combo boxes for language, measurement units and
 * energy unit. show copies the stored Preferences into the boxes, and each box's action event
 * writes its choice straight back. A language change also replaces the resource bundle through
 * Application.loadLanguage, and the screens Application builds afterwards use the new texts.
 */
package net.cachapa.weightwatch.ui;

import com.sun.lwuit.ComboBox;
import com.sun.lwuit.Container;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BoxLayout;

import net.cachapa.weightwatch.Preferences;
import net.cachapa.weightwatch.util.L;

public class LocalizationPreferencesContainer extends Container implements PreferencesContainer, ActionListener
{
	// The languages that have a bundle in /lang
	private static final String[] LANGUAGES = {"en-uk", "pt-pt"};
	/**
	 * Index 0 is metric and index 1 imperial, the same mapping to a boolean that show and
	 * actionPerformed use.
	 */
	private static final String[] UNITS = {"units_metric", "units_imperial"};
	private static final String[] ENERGY_UNITS = {"kcal", "kj"};
	
	private Application application;
	
	private String name;
	private Image icon;
	
	private ComboBox languageBox, unitsBox, energyBox;
	
	public LocalizationPreferencesContainer(Application application)
	{
		this.application = application;
		
		this.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
		
		name = L.l("pref_tab_localization");
		
		try
		{
			icon = Image.createImage("/localization.png");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		this.addComponent(new Label("localization_language"));
		languageBox = new ComboBox(LANGUAGES);
		languageBox.addActionListener(this);
		this.addComponent(languageBox);
		
		this.addComponent(new Label("localization_units"));
		unitsBox = new ComboBox(UNITS);
		unitsBox.addActionListener(this);
		this.addComponent(unitsBox);
		
		this.addComponent(new Label("localization_energy"));
		energyBox = new ComboBox(ENERGY_UNITS);
		energyBox.addActionListener(this);
		this.addComponent(energyBox);
	}
	
	public void show()
	{
		Preferences preferences = application.model.getPreferences();
		languageBox.setSelectedIndex(indexOf(LANGUAGES, preferences.getLanguage()));
		unitsBox.setSelectedIndex(preferences.isMetricUnits() ? 0 : 1);
		energyBox.setSelectedIndex(indexOf(ENERGY_UNITS, preferences.getEnergyUnit()));
	}
	
	/**
	 * A string that is not in the array, null included, falls back to index 0, so the box shows
	 * the first entry instead of failing.
	 */
	private static int indexOf(String[] array, String s)
	{
		for (int i = 0; i < array.length; i++)
		{
			if (array[i].equals(s)) return i;
		}
		return 0;
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		Preferences preferences = application.model.getPreferences();
		Object src = ae.getSource();
		if (src == languageBox)
		{
			// The stored language code is the array entry, for example "pt-pt" for index 1, which
			// is also the name of the bundle file that loadLanguage reads.
			preferences.setLanguage(LANGUAGES[languageBox.getSelectedIndex()]);
			application.loadLanguage(preferences.getLanguage());
		}
		else if (src == unitsBox)
		{
			preferences.setMetricUnits(unitsBox.getSelectedIndex() == 0);
		}
		else if (src == energyBox)
		{
			// The energy unit is handed to Preferences as its index: 0 for kcal, 1 for kj.
			preferences.setEnergyUnit(energyBox.getSelectedIndex());
		}
	}
	
	public String getName()
	{
		return name;
	}
	
	public Image getIcon()
	{
		return icon;
	}
}
