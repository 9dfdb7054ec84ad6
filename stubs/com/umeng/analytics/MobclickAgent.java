/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent). Analytics is not
 * rebuilt: page and event calls are accepted and nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
