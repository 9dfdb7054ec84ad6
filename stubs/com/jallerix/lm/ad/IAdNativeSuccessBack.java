/*
 * Stand-in for the LM ad SDK, app side (com.jallerix.lm.ad), an ad service that is not rebuilt. The callback of a native ad.
 */
package com.jallerix.lm.ad;

public interface IAdNativeSuccessBack {

    void onSuccess(Advertisement advertisement);

    void onFailed(String s);
}
