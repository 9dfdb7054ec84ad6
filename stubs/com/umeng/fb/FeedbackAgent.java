/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent). The feedback service is not
 * rebuilt: syncing finds no replies and the switches change nothing.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }

    public void openAudioFeedback() {
    }

    public void openFeedbackPush() {
    }
}
