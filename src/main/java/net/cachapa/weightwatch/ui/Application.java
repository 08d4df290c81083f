package net.cachapa.weightwatch.ui;

import com.sun.lwuit.Display;
import com.sun.lwuit.plaf.UIManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import net.cachapa.weightwatch.Model;

/**
 * The MIDlet. Screens: 1 main, 2 insert, 3 quit, 4 preferences, 5 update, 6 plan.
 */
public class Application extends MIDlet
{
	public Model model;
	
	private MainForm mainForm;
	private PreferencesForm preferencesForm;
	
	/**
	 * The platform also calls startApp on resume. A model that is already set means startup has
	 * run, so only the current form is shown again.
	 */
	protected void startApp()
	{
		// Coming back from a pause: show the current form again
		if (model != null)
		{
			Display.getInstance().getCurrent().show();
			return;
		}
		
		// Display.init must run before any LWUIT form is built.
		Display.init(this);
		model = new Model();
		// The bundle is set before the forms are built, so their keys have a language to resolve
		// against.
		loadLanguage(model.getPreferences().getLanguage());
		
		mainForm = new MainForm(this);
		preferencesForm = new PreferencesForm(this);
		mainForm.show();
	}
	
	protected void pauseApp()
	{
	}
	
	protected void destroyApp(boolean unconditional)
	{
	}
	
	/**
	 * Show a screen. The insert, update and plan forms are made anew each time, so that they
	 * start from the stored values, units and language.
	 */
	public void showScreen(int screen)
	{
		switch (screen)
		{
			case 1: mainForm.show(); break;
			case 2: new InsertForm(this).show(); break;
			// destroyApp runs first, then notifyDestroyed tells the platform the MIDlet has ended.
			case 3: destroyApp(true); notifyDestroyed(); break;
			case 4: preferencesForm.show(); break;
			case 5: new UpdateForm(this).show(); break;
			case 6: new PlanForm(this).show(); break;
		}
	}
	
	/**
	 * Load the localization bundle of a language: UTF-8 "key=value" lines in /lang/[language].txt
	 */
	public void loadLanguage(String language)
	{
		Hashtable bundle = new Hashtable();
		try
		{
			// A missing file or a read error is caught. Whatever entries were read before it,
			// possibly none, still replace the previous bundle.
			InputStream in = getClass().getResourceAsStream("/lang/" + language + ".txt");
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			StringBuffer line = new StringBuffer();
			for (int ch = reader.read(); ch != -1; ch = reader.read())
			{
				// A '\r' before '\n' stays in the line, and putEntry's trim removes it.
				if (ch != '\n') line.append((char) ch);
				else
				{
					putEntry(bundle, line.toString());
					line.setLength(0);
				}
			}
			// The last line may have no closing '\n'.
			putEntry(bundle, line.toString());
			reader.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		UIManager.getInstance().setResourceBundle(bundle);
	}
	
	private static void putEntry(Hashtable bundle, String line)
	{
		int separator = line.indexOf('=');
		// Lines with no '=', or with '=' first (an empty key), are skipped. Only the first '='
		// splits, so "a = b=c" maps "a" to "b=c". A later duplicate key overwrites an earlier one.
		if (separator > 0) bundle.put(line.substring(0, separator).trim(), line.substring(separator + 1).trim());
	}
}
