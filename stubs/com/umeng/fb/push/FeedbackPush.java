/*
 * Stand-in for the Umeng feedback push (com.umeng.fb.push.FeedbackPush). Push is not rebuilt: it
 * registers nothing and delivers no replies.
 */
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {

    private static FeedbackPush instance;

    public static synchronized FeedbackPush getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackPush();
        }
        return instance;
    }

    public void init(boolean enable) {
    }
}
