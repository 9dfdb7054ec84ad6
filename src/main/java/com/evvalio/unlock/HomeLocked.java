/*
 * Shown when the password lock is on but this app does not handle the Home key: opens the system
 * screen for choosing the home app and closes.
 */
package com.evvalio.unlock;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

public class HomeLocked extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Settings.ACTION_SETTINGS));
		}
		finish();
	}
}
