/*
 * Sets the Logger tag prefix to AS. when the application process starts.
 */
package com.lenovo.anyshare;

import android.app.Application;

import com.lenovo.log.Logger;

public class AnyShareApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		String sTag = "AS.";
		Logger.setTagPrefix(sTag);
	}

}
