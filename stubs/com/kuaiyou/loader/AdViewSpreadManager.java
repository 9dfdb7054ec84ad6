/*
 * Stand-in for the Kuaiyou (AdView) ad SDK (com.kuaiyou.loader.*), an ad service that is not
 * rebuilt. A splash ad: it fetches as soon as it is made and reports "no ad" through
 * onAdFailedReceived.
 */
package com.kuaiyou.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.kuaiyou.loader.loaderInterface.AdViewSpreadListener;

public class AdViewSpreadManager {

    private AdViewSpreadListener listener;

    public AdViewSpreadManager(Activity activity, String appId, ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedReceived("no ad");
                }
            }
        });
    }

    public void setSpreadNotifyType(int type) {
    }

    public void setBackgroundColor(int color) {
    }

    public void setOnAdViewListener(AdViewSpreadListener listener) {
        this.listener = listener;
    }
}
