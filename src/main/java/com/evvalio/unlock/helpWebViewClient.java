/*
 * Handles page-load failures for the help WebView by switching its cache mode to
 * LOAD_CACHE_ELSE_NETWORK and reloading the failing URL.
 */
package com.evvalio.unlock;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class helpWebViewClient extends WebViewClient 
{ 
	final HelpActivity activity;
	
	helpWebViewClient(HelpActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
  public final void onPageFinished(WebView view, String url) 
	{
		int contentHeight = view.getContentHeight();
  }
	
	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) 
	{
  	// on a load error, retry once preferring cached content
  	if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) 
  	{
  	  // Changing the mode first limits this to one retry, because a second error no longer sees
  	  // LOAD_DEFAULT.
  	  view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  	  
  	  view.loadUrl(failingUrl);
  	}
  }
}
