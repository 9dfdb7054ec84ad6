/*
 * Looks up resource ids in this app's package by name, adding a fixed prefix.
 */
package com.lenovo.safespeed.util;

import android.content.Context;

public class ResourcesUtil {

    private Context mContext;
    private String packageName;

    public ResourcesUtil(Context context) {
        mContext = context;
        packageName = mContext.getPackageName();
    }

    public int get(String name, String type) {
        // For example get("title", "string") resolves speed_title; 0 means no such resource.
        return mContext.getResources().getIdentifier("speed_" + name, type, packageName);

    }

}
