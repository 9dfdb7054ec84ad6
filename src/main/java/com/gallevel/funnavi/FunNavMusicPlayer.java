/*
 * Hosts a web page in a WebView and tracks whether music is playing through a JavaScript bridge.
 * onCreate reads the "url" extra and binds the views, and init configures the WebView, registers
 * the "fsys" bridge, clients and download listener, and loads the URL. After each page finishes, a
 * script polls the first "play" element's display style every 200 ms and reports it to check,
 * which sets AppDataConfig.isPlayMusic. onResume sets that flag true and onDestroy sets it false.
 * Back walks WebView history first, then brings the main or XiaoWen screen to the front according
 * to AppDataConfig.fromXiaoyu.
 */
package com.gallevel.funnavi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.gallevel.funnavi.config.AppDataConfig;
import com.gallevel.funnavi.domain.Bookmark;
import com.gallevel.funnavi.util.OutLog;
import com.gallevel.funnavi.util.ResIdFinder;
import com.gallevel.funnavi.util.download.FunNavDownloadService;

import java.util.List;

public class FunNavMusicPlayer extends FunNavBaseActivity {
	/**
	 * Set in onCreate after init and cleared in onDestroy only while it still refers to this
	 * instance.
	 */
	public static Activity activity;

	WebView webView = null;

	/**
	 * Starts as the Intent extra and is then replaced by each finished page's URL.
	 */
	String url;
	ImageView img_loading;
	Animation hyperspaceJumpAnimation;

	/**
	 * webView, img_loading, hyperspaceJumpAnimation and url must be set before this runs, which
	 * onCreate does in that order.
	 */
	private void init() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
		webSettings.setAppCacheEnabled(false);
		
		// receives the play button's display style from the page
		webView.addJavascriptInterface(new Object() {
			
			@JavascriptInterface
			public void check(String display){
				// A null style is taken as not playing.
				if (display == null) {
					AppDataConfig.isPlayMusic = false;
					return;
				}
				// A hidden play button is read as playing. "none" sets the flag true, while
				// "block" or "" sets it false.
				if (display.indexOf("none") > -1) {
					AppDataConfig.isPlayMusic = true;
				} else {
					AppDataConfig.isPlayMusic = false;
				}
			}
		}, "fsys");

		img_loading.startAnimation(hyperspaceJumpAnimation);

		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				img_loading.setVisibility(View.GONE);
				img_loading.setAnimation(null);
				FunNavMusicPlayer.this.url = url;
				// Each finished load injects a new 200 ms interval into the freshly loaded page.
				view.loadUrl("javascript:setInterval(function(){var x=document.getElementsByClassName('play')[0].style.display;window.fsys.check(x); }, 200);");
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				img_loading.setVisibility(View.VISIBLE);
				img_loading.startAnimation(hyperspaceJumpAnimation);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.trim().startsWith("browerhttp")) {
					url = url.replaceAll("browerhttp", "http");
				}
				// Returning true after loading the URL ourselves keeps every navigation inside
				// this WebView.
				loadUrl(url);
				return true;
			}

		});
		webView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				// Back is consumed only when WebView history exists. Otherwise false lets the
				// activity's onKeyDown handle it.
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK
						&& webView.canGoBack()) {
					webView.goBack();
					flag = true;
				}

				return flag;
			}
		});
		
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		// The same "browerhttp" rewrite is applied to the starting URL.
		if (url.trim().startsWith("browerhttp")) {
			url = url.replaceAll("browerhttp", "http");
		}
		webView.loadUrl(url);
	}

	final void loadUrl(String url) {
		webView.loadUrl(url);
	}

	// SQL string literal with quotes escaped
	private static String quoteSql(String value) {
		// Quotes are doubled so the value stays inside one SQL literal: it's becomes 'it''s', and
		// null becomes 'null'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	@Override
	public void click_add_bookmark(View v) {
		Bookmark bookmark = new Bookmark();
		bookmark.setTitle(webView.getTitle());
		bookmark.setUrl(webView.getUrl());
		// Duplicates are matched on both url and title, so the same URL with a different title is
		// saved again.
		List listData = finalDb.findAllByWhere(Bookmark.class, "url = "
				+ quoteSql(bookmark.getUrl()) + " and title = " + quoteSql(bookmark.getTitle()));
		if (listData.size() > 0) {
			Toast.makeText(this, "书签已存在", Toast.LENGTH_SHORT).show();
		} else {
			finalDb.save(bookmark);
			Toast.makeText(this, "添加书签成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void click_home(View v) {
		// Home behaves exactly like back.
		click_back(v);
	}

	public void click_back(View v) {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			Intent intent = new Intent();
			if (AppDataConfig.fromXiaoyu) {
				intent.setClass(this, FunNavMainActivity.class);
			} else {
				intent.setClass(this, FunNavXiaoWen.class);
			}
			// REORDER_TO_FRONT brings an existing instance of the target forward instead of
			// stacking a new one; this activity stays alive behind it.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			this.startActivity(intent);
		}

	}

	public void click_forward(View v) {
		if (webView != null && webView.canGoForward()) {
			webView.goForward();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResIdFinder.getR(this, "R.layout.funnav_ac_webview"));
		this.url = getIntent().getStringExtra("url");

		webView = (WebView) this.findViewById(ResIdFinder.getR(this, "R.id.webview"));
		bt_menu = (Button) findViewById(ResIdFinder.getR(this, "R.id.bt_menu"));
		img_loading = (ImageView) findViewById(ResIdFinder.getR(this, "R.id.img_loading"));
		// The animation is loaded before init because init starts it immediately.
		hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, ResIdFinder.getR(this, "R.anim.funnav_custom_progress_doalog_animation"));
		init();
		activity = this;

		initMenuModule(2);
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Activity.setProgress takes 0 to 10000, so WebView's 0 to 100 progress is scaled by
			// 100.
			FunNavMusicPlayer.this.setProgress(newProgress * 100);
			super.onProgressChanged(view, newProgress);

		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			FunNavMusicPlayer.this.setTitle(title);
			super.onReceivedTitle(view, title);
		}
	}

	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			OutLog.LogE("FunNavDownloadService", url);
			if (url.toLowerCase().indexOf(".apk") > 0 || url.toLowerCase().indexOf(".ux") > 0) {
				// The URL is added to the service's static queue before the service is started.
				FunNavDownloadService.listUrl.add(url);
				startService(new Intent(FunNavMusicPlayer.this, FunNavDownloadService.class));
			} else {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);

				// ACTION_VIEW with no matching app throws ActivityNotFoundException, which is
				// caught and only logged.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					OutLog.LogE("FunNavDownloadService", "no activity for " + url);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menuGridView != null && menuGridView.getVisibility() == View.VISIBLE) {
				hideMenu(null);
			} else {
				click_back(null);
			}
		}
		// Returns false even after handling back, so the key is not marked consumed.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is marked playing on each resume until the page bridge reports otherwise.
		AppDataConfig.isPlayMusic = true;
	}
	
	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		// The static reference is cleared only if it still points here, so a newer instance keeps
		// its reference.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
		AppDataConfig.isPlayMusic = false;
	}

}
