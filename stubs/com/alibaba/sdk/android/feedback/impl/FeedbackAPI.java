/*
 * Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback.impl.FeedbackAPI). The
 * feedback service is not rebuilt: init keeps nothing, and with no service there is no feedback
 * page to open.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {

    public static void init(Application application, String appKey) {
    }

    public static void openFeedbackActivity() {
    }
}
