/*
 * The WebView the shop page shows its site in.
 */
package com.evvalio.unlock.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ReinforceWebView extends WebView {

	public ReinforceWebView(Context context) {
		super(context);
	}

	public ReinforceWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
