package com.obvelia.common.utils;

import android.content.Context;

/**
 * Network state of the device.
 */
public class NetUtils {

    private static NetUtils instance;
    private final Context context;

    public NetUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized NetUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NetUtils(context);
        }
        return instance;
    }

    public boolean hasNetWork() {
        return PhoneUtils.getInstance(context).hasNetWork(context);
    }

    public boolean isPhoneCurrWifiOpen() {
        return PhoneUtils.getInstance(context).isPhoneCurrWifiOpen();
    }
}
