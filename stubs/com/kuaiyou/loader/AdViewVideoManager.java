/*
 * Stand-in for the Kuaiyou (AdView) ad SDK (com.kuaiyou.loader.*), an ad service that is not
 * rebuilt. A video ad: it fetches as soon as it is made and reports "no ad" through
 * onFailedReceivedVideo, so there is never a video to play.
 */
package com.kuaiyou.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kuaiyou.loader.loaderInterface.AdViewVideoListener;

public class AdViewVideoManager {

    public AdViewVideoManager(Activity activity, String appId, String posId,
            final AdViewVideoListener listener, boolean landscape) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedReceivedVideo("no ad");
            }
        });
    }

    public void playVideo(Context context) {
    }
}
