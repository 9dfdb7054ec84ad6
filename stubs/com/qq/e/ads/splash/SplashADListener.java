/*
 * Stand-in for the GDT (Tencent) ad SDK (com.qq.e.*), an ad service that is not rebuilt. The splash callback.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {

    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();
}
