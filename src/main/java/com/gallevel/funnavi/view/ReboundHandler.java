/*
 * Springs the content of a CustomerScrollView back after an over-pull: each message 0 moves the
 * content pullStep nearer to its rest position, until pullOffset reaches 0. A new pull (pulledBack
 * false) stops it.
 */
package com.gallevel.funnavi.view;

import android.os.Handler;
import android.os.Message;

public class ReboundHandler extends Handler {
	private CustomerScrollView scrollView;

	public ReboundHandler(CustomerScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0 || !scrollView.pulledBack || scrollView.contentView == null) {
			return;
		}
		// A step of 0 (offset under 10) or a last partial step ends at the rest position.
		if (scrollView.pullStep == 0 || Math.abs(scrollView.pullOffset) <= Math.abs(scrollView.pullStep)) {
			scrollView.pullOffset = 0;
			scrollView.contentView.scrollTo(0, 0);
			return;
		}
		scrollView.pullOffset -= scrollView.pullStep;
		scrollView.contentView.scrollTo(0, scrollView.pullOffset);
		sendEmptyMessageDelayed(0, 10);
	}
}
