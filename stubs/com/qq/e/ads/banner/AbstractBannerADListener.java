/*
 * Stand-in for the GDT (Tencent) ad SDK (com.qq.e.*), an ad service that is not rebuilt. The banner callback.
 */
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {

    public abstract void onNoAD(AdError adError);

    public abstract void onADReceiv();

    public void onADClicked() {
    }
}
