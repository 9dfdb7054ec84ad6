/*
 * Stores and reads an app icon string in a key-value store that is opened lazily from the SDK
 * context, and each accessor opens it first.
 */
package com.mob.cms.gui;

import com.mob.MobSDK;
import com.mob.tools.utils.SharePrefrenceHelper;

public class CSPDB {
    private static final String APP_DB_NAME = "cmssdkgui";
    private static final int APP_DB_VERSION = 1;

    private static SharePrefrenceHelper prefs;
    /**
     * Synchronized, so threads racing on first use open the store only once.
     */
    private static final synchronized void ensureNotNull() {
        if (prefs == null) {
            prefs = new SharePrefrenceHelper(MobSDK.getContext());
            prefs.open(APP_DB_NAME, APP_DB_VERSION);
        }
    }

    private static final String KEY_APPICON = "app_icon";
    /**
     * Returns null when the key is unset, or when the stored value is not a String, after printing
     * the failed cast.
     */
    public static String getAppicon() {
        CSPDB.ensureNotNull();
        Object value = prefs.get(KEY_APPICON);
        String string = null;
        if (value != null) {
            try {
                string = (String)value;
            } catch(Throwable t) {
                t.printStackTrace();
            }
        }

        return string;
    }

    public static void setAppicon(String icon) {
        ensureNotNull();
        prefs.put(KEY_APPICON, icon);
    }

}
