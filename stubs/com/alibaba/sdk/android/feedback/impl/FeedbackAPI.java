/*
 * Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback.impl.FeedbackAPI). The
 * feedback service is not rebuilt: init keeps the application, and the feedback page it opens is
 * the app's own feedback screen (OpinionFeedBack), which uploads to the app's feedback server.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;

import com.evvalio.unlock.OpinionFeedBack;

public class FeedbackAPI {

    private static Application application;

    public static void init(Application application, String appKey) {
        FeedbackAPI.application = application;
    }

    public static void openFeedbackActivity() {
        application.startActivity(new Intent(application, OpinionFeedBack.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
