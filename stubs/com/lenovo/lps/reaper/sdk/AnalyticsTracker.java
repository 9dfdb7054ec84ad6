/*
 * Stand-in for the Lenovo "reaper" analytics SDK (not served): analytics is not rebuilt, so it
 * keeps only whether it was initialized and sends nothing.
 */
package com.lenovo.lps.reaper.sdk;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.api.ParamMap;

public class AnalyticsTracker {
	private static final AnalyticsTracker instance = new AnalyticsTracker();
	private boolean initialized = false;

	public static AnalyticsTracker getInstance() {
		return instance;
	}

	public boolean isTrackerInitialized() {
		return initialized;
	}

	public void initialize(Context context) {
		initialized = true;
	}

	public void trackEvent(String category, String action, String label, int value, ParamMap params) {
	}

	public void trackPause(Context context) {
	}

	public void trackResume(Context context) {
	}
}
