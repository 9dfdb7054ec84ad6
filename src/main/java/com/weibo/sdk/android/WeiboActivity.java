/*
 * Hosts a sign-in web page in a screen built in code: a title image scaled to the display width
 * sits above a WebView that loads the URL from the launching intent's "webViewUrl" extra. onCreate
 * builds the views, creates the AuthListener held as authHelper, then starts loading. handleUrl
 * turns a URL's parameters into a Bundle and reports success, denial or an error to authHelper.
 * appContext is set first in onCreate and is used by the image loading and getDisplayMetrics, so
 * those can only run after it is set.
 */
package com.weibo.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weibo.sdk.android.b.b;

import java.io.IOException;
import java.io.InputStream;

import weibo.auth.AuthListener;
import weibo.WeiboDialog;

/**
 * 微博授权登录的webView画面
 */
public class WeiboActivity extends Activity {

    /**
     * Declared as type f but assigned an AuthListener in onCreate; handleUrl sends each outcome to
     * it.
     */
    f                       authHelper;

    WebView                 webView;
    private ImageView       backgroundView;

    WeiboDialog             progressDialog;

    private Context         appContext;

    private static int      reservedState = 0;
    private static int      reservedMode = 0;
    private static int      reservedLevel = 0;
    private static int      reservedIndex = 0;

    Handler handler = new c(this);

    final void handleUrl(WebView view, String url)  {
        Bundle localBundle = b.a(url);

        String error = localBundle.getString("error");
        String error_code = localBundle.getString("error_code");

        // Success needs both keys absent. An "access_denied" error counts as a denial even if an
        // error_code is also present.
        if ( error == null && error_code == null) {
            authHelper.a(localBundle);
        } else if ("access_denied".equals(error)) {
            // 用户或授权服务器拒绝授权
            authHelper.a();
        } else {// 其他错误
            if (error_code == null) {
                // No code given: 0 is reported.
                authHelper.a(new g(error, 0));
            } else {
                // With error "invalid_request" and error_code "21", this reports
                // g("invalid_request", 21). A code that is not an integer makes parseInt throw
                // NumberFormatException.
                authHelper.a(new g(error, Integer
                        .parseInt(error_code)));
            }
        }
    }

    /**
     * Scales both axes by screen width over 720 so the aspect ratio is kept. On a 1080-pixel-wide
     * screen the scale is 1.5, and a 360x60 image becomes 540x90.
     */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        // 按屏幕宽度（以720为基准）等比缩放标题图片
        float scale = this.getDisplayMetrics().widthPixels * 1.0f / 720;

        // 得到原始图片宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 定义缩放矩阵
        Matrix matrix = new Matrix();

        // 缩放矩阵按指定比例缩放
        matrix.postScale(scale, scale);

        // 将原始图片在规定的矩阵内进行缩放，返回缩放后到图片对象
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return newBitmap;
    }

    /**
     * Reads from appContext, which is null until onCreate sets it.
     */
    public DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metric = new DisplayMetrics();
        ((WindowManager) appContext.getSystemService("window"))
                .getDefaultDisplay().getMetrics(metric);
        return metric;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the title image is scaled, because scaleBitmap reads the display
        // metrics through this context.
        appContext = this.getApplicationContext();

        LinearLayout weiboLayout = new LinearLayout(this);
        weiboLayout.setOrientation(LinearLayout.VERTICAL);

        backgroundView = new ImageView(appContext);
        AssetManager assetManager = appContext.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open("title_bg.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the asset can't be opened, the error is only printed and the header ImageView stays
        // empty.
        if (inputStream != null) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            backgroundView.setImageBitmap(scaleBitmap(bitmap));
        }

        webView = new WebView(this);

        // The header takes only its own height, and the WebView below fills the rest of the
        // column.
        weiboLayout.addView(backgroundView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        weiboLayout.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Created before the page loads so parsed results have a listener.
        authHelper = new AuthListener(this);

        setContentView(weiboLayout);

        // The intent must carry extras, or getExtras() returns null and this line throws.
        String url = this.getIntent().getExtras().getString("webViewUrl");
        // 去掉滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // The WebView is told not to offer to store passwords typed into the sign-in page.
        webSettings.setSavePassword(false);

        webView.requestFocus();
        webView.loadUrl(url);

        d webViewClient = new d(this);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would outlive its window, so it is
        // cancelled here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
