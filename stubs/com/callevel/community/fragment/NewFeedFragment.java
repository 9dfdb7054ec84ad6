/*
 * Stand-in for the community's new feed page, which ran on the Umeng community SDK (not rebuilt).
 * It shows a plain page that says the community is not available here.
 */
package com.callevel.community.fragment;

public class NewFeedFragment extends CommunityUnavailableFragment {

    /** Nothing to reload after a share without the community SDK. */
    public void MustLoad() {
    }
}
