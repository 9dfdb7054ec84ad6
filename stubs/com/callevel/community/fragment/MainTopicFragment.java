/*
 * Stand-in for the community's topic page, which ran on the Umeng community SDK (not rebuilt).
 * It shows a plain page that says the community is not available here.
 */
package com.callevel.community.fragment;

import android.os.Handler;

public class MainTopicFragment extends CommunityUnavailableFragment {

    /** Takes the "open topic" messages (what 100); with no topics here they are dropped. */
    private final Handler handler = new Handler();

    public Handler getHandler() {
        return handler;
    }
}
