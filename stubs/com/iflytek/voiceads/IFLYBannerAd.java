/*
 * Stand-in for the iFlytek voice-ads SDK, app side (com.iflytek.voiceads), an ad service that is
 * not rebuilt. An empty banner view: loadAd reports "no ad" through onAdFailed.
 */
package com.iflytek.voiceads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class IFLYBannerAd extends FrameLayout {

    private IFLYAdSize adSize = IFLYAdSize.BANNER;

    private IFLYBannerAd(Activity activity) {
        super(activity);
    }

    public static IFLYBannerAd createBannerAd(Activity activity, String adUnitId) {
        return new IFLYBannerAd(activity);
    }

    public void setAdSize(IFLYAdSize size) {
        adSize = size;
    }

    public void loadAd(final IFLYAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(new AdError(AdError.NO_AD));
            }
        });
    }

    public void showAd() {
    }
}
