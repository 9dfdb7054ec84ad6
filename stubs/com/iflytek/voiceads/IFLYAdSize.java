/*
 * Stand-in for the iFlytek voice-ads SDK, app side (com.iflytek.voiceads), an ad service that is
 * not rebuilt. Ad sizes.
 */
package com.iflytek.voiceads;

public enum IFLYAdSize {
    BANNER
}
