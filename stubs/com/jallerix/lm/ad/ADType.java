/*
 * Stand-in for the LM ad SDK, app side (com.jallerix.lm.ad), an ad service that is not rebuilt. The kinds of ad the app asks for.
 */
package com.jallerix.lm.ad;

public enum ADType {
    BANNER,
    FULL_SCREEN,
    MESSAGE_SMALL_IMG,
    MESSAGE_BIG_IMG
}
