/*
 * Stand-in for the GDT (Tencent) ad SDK (com.qq.e.*), an ad service that is not rebuilt. An empty banner view: loadAD reports "no ad" through onNoAD.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {

    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(AdError.NO_AD, "no ad"));
                }
            }
        });
    }
}
