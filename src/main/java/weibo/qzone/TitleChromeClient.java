/*
 * Forwards each page title the WebView reports to the owning OAuthActivity through setPageTitle,
 * after the default WebChromeClient handling, so the activity can display it.
 */
package weibo.qzone;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
    
    private final OAuthActivity activity;

    TitleChromeClient(OAuthActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 网页标题类
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.setPageTitle(title);
    }
}
