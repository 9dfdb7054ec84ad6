/*
 * Drives the OAuth login page in the WebView. Page starts and URL loads post 1 to the activity's
 * dialogHandler, and finishes and errors post 0, to show or hide the loading dialog. SSL errors
 * cancel the load. A navigation to the redirect URI hands the URL to the activity and ends
 * authorization.
 */
package weibo.qzone;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import weibo.Utils;

class OAuthWebViewClient extends WebViewClient {

    /**
     * Purpose: 处理登陆事件
     * 
     */
    private final OAuthActivity activity;

    OAuthWebViewClient(OAuthActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.dialogHandler.sendEmptyMessage(0);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.dialogHandler.sendEmptyMessage(1);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.dialogHandler.sendEmptyMessage(0);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * 在SSL handshake 时接到 错误响应
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        Utils.log( activity.logTag, 102,
                "QQ onReceivedSslError---------");
        // Cancelling rejects the connection, so the page with the certificate error does not load.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        if (url.startsWith(activity.redirectUri + "?")) {
            activity.handleRedirectUrl(url);
            activity.dialogHandler.sendEmptyMessage(0);
            activity.finishAuth();
            // Returning true stops the WebView from loading the redirect URL itself.
            return true;
        }
        activity.dialogHandler.sendEmptyMessage(1);
        return false;
    }

}
