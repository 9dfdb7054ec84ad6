/*
 * Stand-in for the LM ad SDK, app side (com.jallerix.lm.ad), an ad service that is not rebuilt. The SDK facade: every ad request reports "no ad" through the request's own
 * error callback; with no ad there is nothing to report shown or clicked.
 */
package com.jallerix.lm.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DRAgent {

    private static DRAgent instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DRAgent getInstance() {
        if (instance == null) {
            instance = new DRAgent();
        }
        return instance;
    }

    public void init(Context context, String appKey, boolean debug) {
    }

    public void getOpenView(Context context, ADType type, boolean show, final IAdSuccessBack callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError("no ad");
            }
        });
    }

    public void getOpenNativeAd(Context context, ADType type, final IAdNativeSuccessBack callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed("no ad");
            }
        });
    }

    public void uploadShow(Context context, Advertisement advertisement) {
    }

    public void uploadShowCLick(Context context, Advertisement advertisement) {
    }
}
