/*
 * Entry point of app push for the lock services: startPush keeps the market fm value (which
 * selects the server XML), stores the first start as the install time the daily push slots count
 * from, and starts PushService for one push round.
 */
package com.obvelia.push;

import android.content.Context;
import android.content.Intent;

import com.obvelia.push.config.PushPrefs;
import com.obvelia.push.config.PushScheduler;
import com.obvelia.push.config.PushXmlUpdater;

public class PushManager {

	private static PushManager instance;

	public static PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	private boolean enabled = true;

	/** Turns push rounds on or off; while off, startPush starts no round. */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void startPush(Context context, String fm) {
		if (!enabled) {
			return;
		}
		PushPrefs prefs = PushPrefs.getInstance(context);
		if (fm != null) {
			prefs.putString2("fm_value", fm.trim());
		}
		if (prefs.getString2("fir_install_date", "").equals("")) {
			PushXmlUpdater clock = new PushXmlUpdater(context);
			prefs.putString2("fir_install_date", clock.getCurrentDateTime());
			prefs.putString2("fir_install_hour", clock.getCurrentHour());
			prefs.putString2("fir_install_minute", PushScheduler.getInstance(context).getCurrentMinute());
		}
		context.startService(new Intent(context, PushService.class));
	}
}
