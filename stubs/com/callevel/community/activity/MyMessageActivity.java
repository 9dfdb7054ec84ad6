/*
 * Stand-in for the community message screen, which ran on the Umeng community SDK (not rebuilt). It
 * opens as the same plain screen as the feed stand-in: the community is not available here.
 */
package com.callevel.community.activity;

public class MyMessageActivity extends FeedMainActivity {
}
