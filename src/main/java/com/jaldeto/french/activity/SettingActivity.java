package com.jaldeto.french.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.jaldeto.french.R;
import com.jaldeto.french.util.Constants;

/**
 * The settings screen of res/xml/setting.xml, stored in the preferences named
 * Constants.SETTING; the static getters read them for the other screens.
 */
public class SettingActivity extends PreferenceActivity {
	/**
	 * These keys are the ones the preferences in res/xml/setting.xml use. The screen writes under
	 * them and the getters below read them.
	 */
	public static final String TEXT_SIZE = "text_size";
	public static final String BG_COLOR = "bg_color";
	public static final String SCREEN_MODE = "screen_mode";
	public static final String DARK_MODE = "dark_mode";
	public static final String FULL_SCREEN = "full_screen";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The name has to be set before the preferences are added. Otherwise the screen writes to
		// the default preferences file, which the getters never read.
		getPreferenceManager().setSharedPreferencesName(Constants.SETTING);
		addPreferencesFromResource(R.xml.setting);
	}

	private static SharedPreferences getSetting(Context context) {
		return context.getSharedPreferences(Constants.SETTING, Context.MODE_PRIVATE);
	}

	/**
	 * Stores one setting; list settings are kept as strings, like the setting screen keeps them.
	 */
	public static void saveSetting(Context context, String key, String value) {
		// commit writes at once, so a getter called right after sees the new value.
		getSetting(context).edit().putString(key, value).commit();
	}

	public static void saveSetting(Context context, String key, boolean value) {
		getSetting(context).edit().putBoolean(key, value).commit();
	}

	public static int getTextSize(Context context) {
		// The list preference stores numbers as strings. A stored value that is not a number makes
		// parseInt throw.
		return Integer.parseInt(getSetting(context).getString(TEXT_SIZE, String.valueOf(Constants.TEXT_SIZE_MED)));
	}

	public static String getBgColor(Context context) {
		return getSetting(context).getString(BG_COLOR, Constants.COLOR_WHITE);
	}

	/**
	 * 0 landscape, 1 portrait, 2 (the default) follows the sensor.
	 */
	public static int getScreenMode(Context context) {
		// Stored as a string, like every list setting here.
		return Integer.parseInt(getSetting(context).getString(SCREEN_MODE, "2"));
	}

	public static boolean getDarkMode(Context context) {
		return getSetting(context).getBoolean(DARK_MODE, false);
	}

	public static boolean getFullScreen(Context context) {
		return getSetting(context).getBoolean(FULL_SCREEN, false);
	}
}
