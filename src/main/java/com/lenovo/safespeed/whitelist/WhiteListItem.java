/*
 * Holds one app's whitelist entry: its package name, an optional label, process and icon, a system
 * or third-party flag, and a protected state that can change after creation.
 */
package com.lenovo.safespeed.whitelist;

import android.graphics.Bitmap;

public class WhiteListItem {
	public final static int APP_NONPROTECTED = 0;
	public final static int APP_PROTECTED = 1;
	/**
	 * Values for mFlag; they reuse 0 and 1 from the state constants above.
	 */
	public static final int APP_3PARTY = 0;
	public static final int APP_SYSTEM = 1;
	private String mAppLable;
	private String mPkgName;
	private int mFlag;
	private String mProcess;
	private Bitmap mAppIcon;
	private int mState;
	
	public WhiteListItem(String pkgName, String appName, String process,
			int state,int flag) {
		this.mPkgName = pkgName;
		this.mAppLable = appName;
		this.mProcess = process;
		this.mState = state;
		this.mFlag = flag;
	}
	
	/**
	 * Leaves label, process and icon null; callers fill label and icon later through
	 * setLableAndIcon.
	 */
	public WhiteListItem(String pkgName,int flag,int state) {
		this.mPkgName = pkgName;
		this.mFlag = flag;
		this.mState = state;
	}

	public Bitmap getAppIcon() {
		return mAppIcon;
	}

	public String getAppLable() {
		return mAppLable;
	}

	public int getFlag() {
		return mFlag;
	}

	public String getPkgName() {
		return mPkgName;
	}

	public int getState() {
		return mState;
	}

	public void setLableAndIcon(String appLable, Bitmap appIcon) {	
		this.mAppLable = appLable;
		this.mAppIcon = appIcon;
	}

	public void setState(int state) {
		this.mState = state;
	}
	
}
