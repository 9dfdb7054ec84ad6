/*
 * Application subclass that sets up crash handling when the app process starts.
 */
package com.evvalio.unlock;

import android.app.Application;

/**
 * 
 * 应用Application
 * 
 */
public class CrashApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// 初始化崩溃处理
		CrashInitializer.getInstance().init(this);
	}

}
