/*
 * Holds one running app's package name, memory size, display label and icon, a checked state and a
 * system or third-party flag. The label and icon are filled in after construction through
 * setLableAndIcon, and the checked state is changed in place.
 */
package com.lenovo.safespeed.runningapp;

import android.graphics.Bitmap;

public class RunningAppItem {

    /**
     * Values expected in mFlag.
     */
    public static final int APP_SYSTEM = 1;

    public static final int APP_3PARTY = 0;

    private String mPkgName;
    private String mAppLable;
    private Bitmap mAppIcon;
    private int mMemorySize;
    /**
     * Starts false, so every new item is unchecked until setChecked is called.
     */
    private boolean mChecked;
    private int mFlag;

    /**
     * Leaves mFlag at 0, which equals APP_3PARTY.
     */
    public RunningAppItem(String pkgName, int memorySize) {
        this.mPkgName = pkgName;
        this.mMemorySize = memorySize;
    }

    public RunningAppItem(String pkgName, int memorySize, int flag) {
        mPkgName = pkgName;
        mMemorySize = memorySize;
        mFlag = flag;
    }

    public void setLableAndIcon(String label, Bitmap icon) {
        this.mAppLable = label;
        this.mAppIcon = icon;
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

    public int getMemorySize() {
        return mMemorySize;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean isChecked) {
        this.mChecked = isChecked;
    }
}
