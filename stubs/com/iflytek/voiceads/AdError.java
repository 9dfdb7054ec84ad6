/*
 * Stand-in for the iFlytek voice-ads SDK, app side (com.iflytek.voiceads), an ad service that is
 * not rebuilt. The error of an ad request, by code.
 */
package com.iflytek.voiceads;

public class AdError extends Exception {

    /** The code of "no ad to fill this request". */
    public static final int NO_AD = 70200;

    private final int errorCode;

    public AdError(int errorCode) {
        super("ad error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
