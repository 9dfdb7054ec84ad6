/*
 * The QQ login page: a title over a WebView showing the QQ OAuth page. When the page redirects to
 * redirectUri, the access token in the redirect URL is stored for WeiboShareManager (with a fresh
 * openid to be looked up) and the com.evvalio.sendweibo broadcast with FLAG qzoneSpUser resumes
 * the share waiting in DiyShareDialog (Tencent Weibo or QQ Zone).
 */
package weibo.qzone;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import weibo.LoadingDialog;
import weibo.Utils;
import weibo.WeiboShareManager;

public class OAuthActivity extends Activity {
    String logTag = "TencentOAuth";
    String redirectUri = "http://theme-site.example/qq_callback";
    LoadingDialog loadingDialog;
    DialogHandler dialogHandler;
    private TextView titleView;
    private String accessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogHandler = new DialogHandler(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 20, 0, 20);
        layout.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WebView webView = new WebView(this);
        layout.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new OAuthWebViewClient(this));
        webView.setWebChromeClient(new TitleChromeClient(this));
        webView.loadUrl("https://graph.qq.com/oauth2.0/authorize?response_type=token&client_id=YOUR_QQ_APP_ID"
                + "&scope=get_user_info,add_share,add_t,add_pic_t,get_idollist,add_idol&display=mobile"
                + "&redirect_uri=" + Uri.encode(redirectUri));
    }

    void handleRedirectUrl(String url) {
        Uri uri = Uri.parse(url.replace('#', '&'));
        accessToken = uri.getQueryParameter("access_token");
        Utils.log(logTag, 102, "token received: " + (accessToken != null));
    }

    void finishAuth() {
        if (accessToken != null && !accessToken.equals("")) {
            Utils.savePreference(this, WeiboShareManager.TENCENT_TOKEN, accessToken);
            Utils.savePreference(this, WeiboShareManager.TENCENT_OPENID, "");
            WeiboShareManager.sendUserBroadcast(this, "qzoneSpUser");
        }
        finish();
    }

    void setPageTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
