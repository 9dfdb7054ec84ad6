/*
 * Shows a web page full-screen in a WebView, with a loading overlay on top. The page address comes
 * from the launching intent's "url" extra. onCreate reads the address, shows the overlay, finds
 * the views, and then configures and loads the WebView. initData uses the WebView field directly,
 * so initview must run before it. The chrome client's progress callbacks toggle the overlay, and
 * the back key steps back through the WebView history before it closes the activity.
 */
package com.evvalio.unlock.ttwallpaper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;

public class WallpaperLockActivity extends Activity {
  private String url;
  private RelativeLayout wallpaper_base_progress_bar;
  private WebView wallpaper_web_view;

  protected void onCreate(Bundle saveInstanceState) {
    super.onCreate(saveInstanceState);
    setContentView(R.layout.activity_wallpaper_lock);
    // When the extra is missing, url becomes an empty string, so loadUrl is never given null.
    if (getIntent().hasExtra("url")) {
      this.url = getIntent().getStringExtra("url");
    } else {
      this.url = "";
    }
    // This runs before initview, while the overlay field is still null, so the null check in
    // showProgress turns this call into a no-op.
    showProgress(true);
    initview();
    initData();
  }

  private void initview() {
    this.wallpaper_web_view = ((WebView) findViewById(R.id.wallpaper_web_view));
    this.wallpaper_base_progress_bar = ((RelativeLayout) findViewById(R.id.wallpaper_base_progress_bar));
  }

  private void initData() {
    this.wallpaper_web_view.getSettings().setJavaScriptEnabled(true);
    this.wallpaper_web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    this.wallpaper_web_view.getSettings().setSupportMultipleWindows(true);

    this.wallpaper_web_view.setWebViewClient(new WebViewClient());
    this.wallpaper_web_view.setWebChromeClient(new WebChromeClient());
    this.wallpaper_web_view.loadUrl(this.url);

    // Progress runs from 0 to 100. Only exactly 100 hides the overlay, and any lower value shows
    // it again: 40 shows it, 100 hides it.
    this.wallpaper_web_view.setWebChromeClient(new WebChromeClient() {
      public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
          WallpaperLockActivity.this.showProgress(false);
        } else {
          WallpaperLockActivity.this.showProgress(true);
        }
      }
    });
    this.wallpaper_web_view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
  }

  private void showProgress(boolean canShow) {
    if (this.wallpaper_base_progress_bar != null) {
      if (canShow) {
        this.wallpaper_base_progress_bar.setVisibility(View.VISIBLE);
      } else {
        this.wallpaper_base_progress_bar.setVisibility(View.GONE);
      }
    }
  }

  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first goes back in the WebView history. Only when there is none does it finish the
    // activity with a slide-out animation.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (this.wallpaper_web_view.canGoBack()) {
        this.wallpaper_web_view.goBack();
        return true;
      }
      finish();
      this.overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
    }
    return super.onKeyDown(keyCode, event);
  }
}
