/*
 * Stand-in for the Kuaiyou (AdView) ad SDK (com.kuaiyou.loader.*), an ad service that is not
 * rebuilt. A banner: its layout stays empty and it reports "no ad" through
 * onAdFailedReceived once a listener is set.
 */
package com.kuaiyou.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.kuaiyou.loader.loaderInterface.AdViewBannerListener;

public class AdViewBannerManager {

    public static final int BANNER_AUTO_FILL = 0;

    private final FrameLayout layout;

    public AdViewBannerManager(Activity activity, String appId, int size, boolean canClose) {
        layout = new FrameLayout(activity);
    }

    public void setShowCloseBtn(boolean show) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setOpenAnim(boolean open) {
    }

    public void setOnAdViewListener(final AdViewBannerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedReceived("no ad");
            }
        });
    }

    public View getAdViewLayout() {
        return layout;
    }
}
