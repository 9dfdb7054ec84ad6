/*
 * Stand-in for the LM ad SDK, app side (com.jallerix.lm.ad), an ad service that is not rebuilt. The callback of a view ad.
 */
package com.jallerix.lm.ad;

import android.view.View;

public interface IAdSuccessBack {

    void OnSuccess(String s);

    void OnLoadAd(View view);

    void onError(String s);

    void onClick(String s);
}
