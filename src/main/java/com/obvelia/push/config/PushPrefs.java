/*
 * Settings of the push package. All push keys live in one SharedPreferences file, whichever
 * variant writes or reads them (getString/getString2, putString2/putSystemSetting), so a value
 * written one way is read the other. getSystemSetting reads Settings.System, where the client
 * keeps its own settings such as client_user_gender.
 */
package com.obvelia.push.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

public class PushPrefs {

	private static PushPrefs instance;
	private final Context context;
	private final SharedPreferences prefs;

	public PushPrefs(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		prefs = this.context.getSharedPreferences("push_prefs", Context.MODE_PRIVATE);
	}

	public static PushPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new PushPrefs(context);
		}
		return instance;
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public String getString2(String key) {
		return prefs.getString(key, null);
	}

	public String getString2(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString2(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public void putSystemSetting(String key, String value) {
		putString2(key, value);
	}

	public String getSystemSetting(String key) {
		return Settings.System.getString(context.getContentResolver(), key);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean2(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public void remove2(String key) {
		prefs.edit().remove(key).commit();
	}
}
