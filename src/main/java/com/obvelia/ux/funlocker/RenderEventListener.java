/*
 * Callbacks that take a uri string for events, start, stop, pause and resume, plus an isEnabled
 * check.
 */
package com.obvelia.ux.funlocker;

public interface RenderEventListener {
	void onEvent(String uri);
	void onEventWithValue(String uri, int value);
	
	boolean isEnabled();
	
	void onStart(String uri);
	void onStop(String uri);
	void onPause2(String uri);
	void onResume2(String uri);
}
