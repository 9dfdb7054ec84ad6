/*
 * Stand-in for the Kuaiyou (AdView) ad SDK (com.kuaiyou.loader.*), an ad service that is not
 * rebuilt. The splash callback.
 */
package com.kuaiyou.loader.loaderInterface;

public interface AdViewSpreadListener {

    void onAdReceived();

    void onAdFailedReceived(String error);

    void onAdDisplayed();

    void onAdClosed();

    void onAdSpreadPrepareClosed();

    void onAdClicked();

    void onAdClosedByUser();

    void onAdNotifyCustomCallback(int type, int value);
}
