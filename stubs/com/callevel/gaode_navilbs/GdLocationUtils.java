/*
 * STAND-IN for the Gaode (AMap) location wrapper. The Gaode location SDK is a device location
 * service that is not part of this project and is not rebuilt: startLocateInfo reports that no
 * Gaode location is available through the caller's onFailure, so LocationUtils goes on to the IP
 * look-up.
 */
package com.callevel.gaode_navilbs;

import android.content.Context;

public class GdLocationUtils {

    public interface Callback {
        void onSuccess(GDLocationObj locateInfo);

        void onFailure(String error);
    }

    private final Callback callback;

    private GdLocationUtils(Context context, Callback callback) {
        this.callback = callback;
    }

    public static GdLocationUtils getInstance(Context context, Callback callback) {
        return new GdLocationUtils(context, callback);
    }

    public void startLocateInfo() {
        callback.onFailure("no Gaode location service");
    }
}
