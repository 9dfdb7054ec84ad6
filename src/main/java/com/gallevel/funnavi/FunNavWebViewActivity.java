/*
 * Hosts an in-app browser. onCreate reads the start address from the launching intent, and init
 * configures the WebView, its clients and a script bridge before loading it. Every link the page
 * follows is loaded back into the same WebView through loadUrl. Back presses step through the
 * WebView history before the screen closes, and an open inherited menu is hidden first. A long
 * press on an image can save it to external storage. Helper classes in the package call back into
 * checkFlash, longDialog, setProgress and setTitle.
 */
package com.gallevel.funnavi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.imageloader.ImageLoadedListener;
import com.imageloader.Settings2;
import com.gallevel.funnavi.domain.Bookmark;
import com.gallevel.funnavi.util.RequestLog;
import com.gallevel.funnavi.util.ResIdFinder;
import com.gallevel.funnavi.util.ScreenMeasure;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class FunNavWebViewActivity extends FunNavBaseActivity {
	/**
	 * Holds the most recently created instance so other classes can reach it; onDestroy clears it
	 * only while it still points at the instance being destroyed, so a newer instance is not lost.
	 */
	public static Activity activity;
	WebView webView = null;
	/**
	 * Starts as the intent's address and is replaced by each finished page's address in
	 * onPageFinished.
	 */
	String url;
	Animation hyperspaceJumpAnimation;
	ImageView img_loading;

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(ResIdFinder.getR(this, "R.layout.funnav_ac_webview"));
		url = this.getIntent().getStringExtra("url");
		webView = (WebView) findViewById(ResIdFinder.getR(this, "R.id.webview"));
		init();
		// Registering the WebView is what makes a long press reach onCreateContextMenu below.
		registerForContextMenu(webView);
		initMenuModule(2);

	}

	private void init() {
		WebSettings mWebSettings = webView.getSettings();
		// JavaScript is enabled so pages can run scripts, including calls to the fsys bridge added
		// below; overview mode with a wide viewport fits wide pages to the screen width.
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSettings.setPluginState(PluginState.ON);
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setAppCacheEnabled(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setUseWideViewPort(true);
		Toast.makeText(this, "加载中…", Toast.LENGTH_SHORT).show();
		img_loading = (ImageView) findViewById(ResIdFinder.getR(this, "R.id.img_loading"));
		hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, ResIdFinder.getR(FunNavWebViewActivity.this, "R.anim.funnav_custom_progress_doalog_animation"));
		// The spinner animates from the start, before the first onPageStarted call.
		img_loading.startAnimation(hyperspaceJumpAnimation);

		webView.setWebChromeClient(new MyWebChromeClient(this));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				img_loading.setVisibility(View.GONE);
				img_loading.setAnimation(null);
				// Keeps url in step with redirects and in-page navigation, so it holds the address
				// of the page actually shown.
				FunNavWebViewActivity.this.url = url;
				super.onPageFinished(view, url);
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
				loadUrl(url);
				// Returning true tells the WebView that this code handled the link, and loadUrl
				// then loads it into the same WebView.
				return true;
			}
		});
		webView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half is handled, so one press moves one page back; when there
				// is no history the key is not consumed and can reach the activity's onKeyDown.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
						webView.goBack(); // goBack()表示返回WebView的上一页面
						return true;
					}
				}
				return false;
			}
		});
		// The bridge is added only from API 17 on, where script can call only the methods marked
		// @JavascriptInterface; on older versions pages get no fsys object.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new Object() {
				@JavascriptInterface
				public void log(String msg, String type) {
					RequestLog.doLog(msg, type);
				}

				@JavascriptInterface
				public int getWebviewHeight() {
					// Height is the WebView's own height, while getWebviewWidth below returns the
					// value from ScreenMeasure rather than the view's width.
					return webView.getHeight();
				}

				@JavascriptInterface
				public int getWebviewWidth() {
					return ScreenMeasure.getScreesWidth(FunNavWebViewActivity.this);
				}
			}, "fsys");
		}
		webView.setDownloadListener(new MyWebViewDownLoadListener(this));
		// The first address gets the same browerhttp rewrite, because it is loaded directly and
		// never passes through shouldOverrideUrlLoading.
		if (url.trim().startsWith("browerhttp")) {
			url = url.replaceAll("browerhttp", "http");
		}
		webView.loadUrl(url);

	}

	/**
	 * Single entry for loading an address into this WebView; shouldOverrideUrlLoading routes every
	 * followed link here.
	 */
	final void loadUrl(String url) {
		webView.loadUrl(url);
	}

	/**
	 * Inflates the two-button layout and passes it with url to MyListDialog, whose OK button opens
	 * url in an external viewer; MyWebViewDownLoadListener uses this to offer an install link.
	 */
	final void longDialog(String title, String msg, String url) {
		LayoutInflater inflater = this.getLayoutInflater();
		View dialog_entry =inflater.inflate(ResIdFinder.getR(this, "R.layout.funnav_layout_dailog_2_bt"), null);
		MyListDialog listDialog = new MyListDialog(this, this, dialog_entry, url);
		Dialog dialog = listDialog.createDialog(title, msg);
		dialog.show();
	}

	// Doubles quotes so that a title or URL cannot break out of the quoted value in the where clause
	private static String quoteSql(String value) {
		// String.valueOf turns a null title or URL into the text null instead of throwing; for
		// example, a"b becomes a""b.
		return String.valueOf(value).replace("\"", "\"\"");
	}

	@Override
	public void click_add_bookmark(View view) {
		Bookmark bookmark = new Bookmark();
		bookmark.setTitle(webView.getTitle());
		bookmark.setUrl(webView.getUrl());
		if (finalDb.findAllByWhere(Bookmark.class,
				"url = \"" + quoteSql(bookmark.getUrl()) + "\"" + " and " + "title = \"" + quoteSql(bookmark.getTitle()) + "\"").size() > 0) {
			Toast.makeText(this, "书签已存在", Toast.LENGTH_SHORT).show();
		} else {
			finalDb.save(bookmark);
			Toast.makeText(this, "添加书签成功", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Goes back in the WebView history while there is any; otherwise it closes the screen with the
	 * right-side transition.
	 */
	public void click_back(android.view.View target) {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
			overridePendingTransition(ResIdFinder.getR(this, "R.anim.right_in"), ResIdFinder.getR(this, "R.anim.right_out"));			
		}
	}

	public void click_forward(android.view.View target) {
		if (webView != null && webView.canGoForward()) {
			webView.goForward();
		}
	}

	@Override
	public void click_home(View view) {
		// Closes the screen without setting a transition.
		this.finish();
	}

	/**
	 * Scans the installed packages for one exact package name and reports whether it is present;
	 * MyWebViewDownLoadListener calls this before opening video on Android versions older than
	 * Honeycomb.
	 */
	final boolean checkFlash() {
		PackageManager pm = getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_SERVICES);
		for (PackageInfo packageInfo : packages) {
			if ("com.adobe.flashplayer".equals(packageInfo.packageName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// An open inherited menu grid takes priority, so the first back press only hides it.
			if (menuGridView != null && menuGridView.getVisibility() == View.VISIBLE) {
				hideMenu(null);
			} else {
				click_back(null);
			}
			break;
		default:
			break;
		}
		return ret;

	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The WebView is destroyed before super.onDestroy so that it releases its resources
			// while the activity still exists.
			webView.destroy();
		}
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		WebView.HitTestResult result = webView.getHitTestResult();
		int type = result.getType();
		// Only plain images and linked images get a menu; for any other long-press target no items
		// are added, so no menu appears.
		if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			menu.setHeaderTitle("选项");
			// Item id 1 is the value onContextItemSelected matches.
			menu.add(0, 1, 0, "保存图片");
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			// For the two image hit types allowed in onCreateContextMenu, getExtra holds the image
			// address.
			String pic_url = webView.getHitTestResult().getExtra();
			Settings2 setIcon = new Settings2(this);
			setIcon.setCacheEnabled(false);
			setIcon.setUrl(pic_url);
			// Saving happens in this callback, after the loader has produced the bitmap.
			setIcon.load(new ImageLoadedListener() {
				@Override
				public void imageLoaded(Bitmap bitmap) {
					String directory = Environment.getExternalStorageDirectory() + "/CHANGEUnlock/images/";
					// File names follow the pattern IMG_yyyyMMdd_HHmmss.jpg in the device's
					// default time zone.
					String file_name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime()) + ".jpg";

					File fileDir = new File(directory);

					// create the storage directory if it does not exist
					if (!fileDir.exists()) {
						fileDir.mkdirs();
					}

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] b = baos.toByteArray();
					Bitmap bit = BitmapFactory.decodeByteArray(b, 0, b.length);

					FileOutputStream fos = null;
					File photoFile = new File(directory + file_name);
					try {
						// A failed createNewFile is ignored because opening the stream below is
						// the real check; if opening fails, the method returns without showing the
						// confirmation toast.
						photoFile.createNewFile();
					} catch (IOException e1) {
					}
					try {
						fos = new FileOutputStream(photoFile);
					} catch (Exception error) {
						error.printStackTrace();
						return;
					}

					// The JPEG is written at quality 100 straight to the file; flush and close
					// failures are only logged, so the toast still appears.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					try {
						fos.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}

					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

					Toast.makeText(FunNavWebViewActivity.this, "图片已保存:" + directory + file_name, Toast.LENGTH_SHORT).show();
				}

			});

			break;
		default:
			return super.onContextItemSelected(item);
		}
		// Item 1 ends here after starting the save, and returning false lets normal menu
		// processing continue.
		return false;
	}

}
