/*
 * Stand-in for the Kuaiyou (AdView) ad SDK (com.kuaiyou.loader.*), an ad service that is not
 * rebuilt. The banner callback.
 */
package com.kuaiyou.loader.loaderInterface;

public interface AdViewBannerListener {

    void onAdReceived();

    void onAdFailedReceived(String error);

    void onAdClicked();

    void onAdDisplayed();

    void onAdClosed();
}
