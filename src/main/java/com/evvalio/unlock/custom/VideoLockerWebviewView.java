package com.evvalio.unlock.custom;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * 视频锁屏的第二页: 资讯网页 (与视频页顶部"发现"打开的是同一页)
 */
public class VideoLockerWebviewView extends FrameLayout {

    private static final String NEWS_URL = "https://api.9idudu.com/sdkweb/?appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET";

    public VideoLockerWebviewView(Context context) {
        super(context);
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.loadUrl(NEWS_URL);
    }
}
