/*
 * Stand-in for the iFlytek voice-ads SDK, app side (com.iflytek.voiceads), an ad service that is
 * not rebuilt. The banner callback.
 */
package com.iflytek.voiceads;

public interface IFLYAdListener {

    void onConfirm();

    void onCancel();

    void onAdReceive();

    void onAdFailed(AdError adError);

    void onAdExposure();

    void onAdClick();

    void onAdClose();
}
