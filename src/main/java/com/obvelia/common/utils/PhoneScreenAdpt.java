package com.obvelia.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Images of a 720-wide design scaled to the screen.
 */
public class PhoneScreenAdpt {

    private static PhoneScreenAdpt instance;
    private final PhoneUtils phoneUtils;

    private PhoneScreenAdpt(Context context) {
        phoneUtils = PhoneUtils.getInstance(context);
    }

    public static synchronized PhoneScreenAdpt getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneScreenAdpt(context);
        }
        return instance;
    }

    public Drawable getNewDrawable(int resId) {
        float scale = phoneUtils.getWScale(720);
        return phoneUtils.getNewDrawable(resId, scale, scale);
    }
}
