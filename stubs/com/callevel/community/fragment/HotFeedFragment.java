/*
 * Stand-in for the community's hot feed page, which ran on the Umeng community SDK (not rebuilt).
 * It shows a plain page that says the community is not available here.
 */
package com.callevel.community.fragment;

public class HotFeedFragment extends CommunityUnavailableFragment {
}
