/*
 * Stand-in for the Kuaiyou (AdView) ad SDK (com.kuaiyou.loader.*), an ad service that is not
 * rebuilt. A native ad loader: requestAd reports "no ad" through
 * onNativeAdReceiveFailed; with no ad there is nothing to report shown or clicked.
 */
package com.kuaiyou.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kuaiyou.loader.loaderInterface.AdViewNativeListener;

public class AdViewNativeManager {

    private final AdViewNativeListener listener;

    public AdViewNativeManager(Activity activity, String appId, String posId,
            AdViewNativeListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdReceiveFailed("no ad");
            }
        });
    }

    public void reportImpression(String adId) {
    }

    public void reportClick(String adId, int x, int y) {
    }
}
