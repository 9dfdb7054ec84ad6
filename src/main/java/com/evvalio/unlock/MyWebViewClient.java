/*
 * Steers a WebView's navigation. http and https links load inside the view, except hosts matching
 * one excluded name. Bundled asset links open system settings or reload a configured start page.
 * Custom prefixes queue an APK download, open a named activity of another app or hand a link to an
 * outside store app. The client also adds and removes the progress bar around page loads, swaps in
 * a bundled offline page on load errors, marks that in flag and cancels every SSL error. The
 * static thirdSoftDownUrl list is shared by all instances and holds back a second download while
 * one is pending.
 */
package com.evvalio.unlock;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.netmanage.NetWorkServer;
import com.evvalio.unlock.upgrade.RecordLog;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.UrlTitleParser;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MyWebViewClient extends WebViewClient {
	private Context context;
	ProgressBar mProgressBar;
	RelativeLayout mRelativeLayout;

	private PhoneUtils netHelper;
	private RecordLog mRecordLog;

	private ConnectNetMessage connectNetMessage;
	private static final String TAG = "MyWebViewClient";
	/**
	 * setThirdSoftDownloadUrl sets this to null, so handleDownloadThirdSoft recreates it before
	 * use.
	 */
	public static List thirdSoftDownUrl = new ArrayList();
	/**
	 * Set to 1 after a load error and back to 0 when shouldOverrideUrlLoading hands a URL back to
	 * the WebView. Read through getOnReceivedSslErrorFlag.
	 */
	private int flag = 0;
	private UrlTitleParser mWebviewUtils;

	public MyWebViewClient(Context context, String parUrl,
			ProgressBar mProgressBar, RelativeLayout mRelativeLayout,
			SlidingDrawer mDSD_DesktopSelect) {
		this.context = context;
		this.mProgressBar = mProgressBar;
		this.mRelativeLayout = mRelativeLayout;
		netHelper = new PhoneUtils(context);
		mRecordLog = new RecordLog(context);
		connectNetMessage = new ConnectNetMessage();
		mWebviewUtils = new UrlTitleParser(context);
		// The empty ConnectNetMessage built above is replaced by the stored values that fill the
		// refresh URL template.
		connectNetMessage = mRecordLog.getAllMessageConnectNet();
	}

	/**
	 * @return the onReceivedSslErrorFlag
	 */
	public int getOnReceivedSslErrorFlag() {
		return flag;
	}

	// For analysis url parameters
	public String getTitlesFromUrl(String url) {
		// Returns the decoded value of the g parameter, and expects "g=" to be present. For
		// "a?g=My%20T&x=1", index is 2, the next "&" lies 8 characters later, titles becomes
		// "g=My%20T", and "My T" is returned. A bare "g=" gives "".
		int index = url.indexOf("g=");
		int index1 = url.substring(index).indexOf("&");
		String titles = url.substring(index, index1 == -1 ? url.length() : index1 + index);
		if (titles.equals("g=")) {
			return "";
		} else {
			return URLDecoder.decode(titles.split("=")[1]);
		}

	}

	public void handleDownloadThirdSoft(String thirdSoftUrl) {
		if (thirdSoftDownUrl == null) {
			thirdSoftDownUrl = new ArrayList();
		}
		// Any listed URL means a download is pending, so only a notice is shown.
		if (thirdSoftDownUrl.size() >= 1) {
			Toast.makeText(context, context.getString(R.string.weare_loading), 0)
					.show();
		} else if (netHelper.isWifiConnected()
				|| netHelper.isMobileConnected(context)) {
			String titles = null;
			// The name comes from the URL's title part when there is one. File.getName keeps only
			// its last segment, so the APK lands directly in the download folder. An empty result
			// falls back to "thirdSoft".
			if (!thirdSoftUrl.contains("title")) {
				titles = context.getString(R.string.third_soft_default_name);
			} else {
				titles = mWebviewUtils.parseSecondPart(mWebviewUtils
						.parseTitle(thirdSoftUrl));
				if (titles == null || titles.equals("")) {
					titles = "thirdSoft";
				}
				titles = new File(titles).getName();
				if (titles.equals("")) {
					titles = "thirdSoft";
				}
			}
			File file = new File(Constant.FILE_UXLOCK_PATH
					+ File.separator + titles + ".apk");
			// The URL is recorded. If the APK is already on disk, the installer opens and the list
			// is cleared. Otherwise NetWorkServer downloads it and the URL stays listed, blocking
			// further downloads.
			if (!thirdSoftDownUrl.contains(thirdSoftUrl)) {
				thirdSoftDownUrl.add(thirdSoftUrl);
				if (file.exists()) {
					Uri uri = Uri.fromFile(file);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri,
							"application/vnd.android.package-archive");
					context.startActivity(intent);
					thirdSoftDownUrl.clear();
				} else {
					Intent intentService = new Intent();
					intentService.setClass(context, NetWorkServer.class);
					intentService.putExtra("thirdSoftDownload", true);
					intentService.putExtra("url", thirdSoftUrl);
					intentService.putExtra("title", titles);
					context.startService(intentService);
					Toast.makeText(context, context.getString(R.string.loading_third_soft), 0).show();
				}
			} else {
				if (file.exists()) {
					Uri uri = Uri.fromFile(file);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri,
							"application/vnd.android.package-archive");
					context.startActivity(intent);
					thirdSoftDownUrl.clear();
				} else {
					Toast.makeText(context, context.getString(R.string.weare_loading), 0)
							.show();
					thirdSoftDownUrl.clear();
				}
			}

		} else {
			netHelper
					.showToast(R.string.network_weak_prompt);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The bar is only removed once progress reports 100. The chrome client's handler may
		// already have removed it, and removeView then has nothing to do.
		if (view.getProgress() == 100) {
			// remove progressbar when the page were been loaded
			mRelativeLayout.removeView(mProgressBar);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The parent check keeps the same bar from being added twice, which ViewGroup.addView
		// rejects with an exception.
		if (mProgressBar.getParent() != mRelativeLayout) {
			// add progressbar when the page start to load
			mRelativeLayout.addView(mProgressBar);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// 发生网络错误
		if (context.getResources().getConfiguration().locale.getLanguage()
				.equals("zh")) {
			view.loadUrl("file:///android_asset/interfaceCn.html");
		} else {
			view.loadUrl("file:///android_asset/interfaceEn.html");
		}
		flag = 1;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Every SSL error cancels the load instead of proceeding.
		handler.cancel();
	}

	public String replacePrefix(String pre) {
		int start = pre.indexOf("http://");
		int end = pre.indexOf("UMS") + 4;
		String prefix = pre.substring(start, end);
		pre = pre.replaceAll(prefix, "http://updates.example/UMS/");
		if (AppConfig.debugWebUrl) {
			Log.e(TAG, "pre is : " + pre);
		}
		return pre;
	}

	/**
	 * True only for an installed activity that is not exported. A missing activity gives false, so
	 * the launch is attempted and its ActivityNotFoundException is caught.
	 */
	private boolean isPrivateActivity(ComponentName component) {
		try {
			return !context.getPackageManager().getActivityInfo(component, 0).exported;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Clears and drops the shared list. handleDownloadThirdSoft recreates it, so a new download
	 * can start.
	 */
	public void setThirdSoftDownloadUrl() {
		if (AppConfig.debugPackage) {
			Log.e(TAG, "thirdSoftDownUrl is : " + thirdSoftDownUrl);
		}
		if (thirdSoftDownUrl != null) {
			thirdSoftDownUrl.clear();
			thirdSoftDownUrl = null;
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri;
		String scheme;
		try {
			// URLs that fail to parse are left to the WebView by returning false.
			uri = Uri.parse(url);
			scheme = uri.getScheme();
		} catch (Exception ex) {
			return false;
		}
		if (scheme != null && !scheme.equals("")
				&& (scheme.equals("http") || scheme.equals("https"))) {
			String host = uri.getHost();
			// Matching hosts return false so the WebView loads them itself. All other web pages
			// load here and the method returns true.
			if (!host.contains("taobao")) {
				view.loadUrl(url);
			} else {
				return false;
			}
			return true;
		}
		// These asset URLs act as commands from the offline pages. The set links open system
		// settings, and the refresh links restart the chrome client's timer and reload.
		if (url.equals("file:///android_asset/setCn")
				|| url.equals("file:///android_asset/setEn")) {
			Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
			context.startActivity(intent);
		} else if (url.equals("file:///android_asset/refreshCn")
				|| url.equals("file:///android_asset/refreshEn")) {
			MyWebChromeClient.setFlag();
			// With a connection, the start URL is built from two string resources joined into a
			// format template. The template is filled with the eleven stored values in this order.
			// Without a connection, the asset URL itself is loaded.
			if (netHelper.isWifiConnected()
					|| netHelper.isMobileConnected(context)) {
				// Network is normal
				if (url.equals("file:///android_asset/refreshCn")
						|| url.equals("file:///android_asset/refreshEn")) {
					StringBuffer sb = new StringBuffer();
					// 本地动态返回配置
					sb.append(context.getString(R.string.c_by_xml))
							.append(context.getString(R.string.previous_page_config));
					view.loadUrl(String.format(sb.toString(),
							connectNetMessage.getVersion(),
							connectNetMessage.getDesty(),
							connectNetMessage.getImei(),
							connectNetMessage.getImsi(),
							connectNetMessage.getStoreType(),
							connectNetMessage.getFmPkgName(),
							connectNetMessage.getDownloadMethod(),
							connectNetMessage.getLanguage(),
							connectNetMessage.getNetworkType(),
							connectNetMessage.getMobileType(),
							connectNetMessage.getGender()));
				} else {
					view.loadUrl(url);
				}
			} else {
				view.loadUrl(url);
			}
		} else {
			// "brower" followed by an http address containing UMS is rewritten to the fixed base
			// and queued as an APK download. Any other address is only logged.
			if (url.startsWith("brower")) {
				if (AppConfig.debugWebUrl) {
					Log.e(TAG, "url is : " + url);
				}
				String adr = url.substring("brower".length());
				if (AppConfig.debugWebUrl) {
					Log.e(TAG, "adr is : " + adr);
				}
				if (adr.startsWith("http://") && adr.contains("UMS")) {
					adr = replacePrefix(adr);
					handleDownloadThirdSoft(adr);
				} else {
					if (AppConfig.debugWebUrl) {
						Log.e(TAG, "this url is not thirdsoft download url");
					}
				}
			} else if (url.startsWith("marketclient://")) {
				// Opens an activity of a preinstalled app from an external link
				int index1 = url.indexOf("pk=");
				int index2 = url.indexOf("act=", index1);
				int index3 = url.indexOf("&", index2);
				if (index2 == -1 || index3 == -1) {
					return true;
				}
				String packageName = url.substring(index1 + "pk=".length(),
						index2 - "&".length());
				String activityName = url.substring(index2 + "act=".length(),
						index3);
				String linkUrl = url.substring(index3 + "&".length());
				ComponentName component = new ComponentName(packageName, packageName
						+ "." + activityName);
				// Unexported activities are not launched, but the URL is still consumed.
				if (isPrivateActivity(component)) {
					return true;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setComponent(component);
				intent.setData(Uri.parse(linkUrl));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.e(TAG, "no activity for : " + url);
				}
			} else if (url.startsWith("lemarketclient://")) {
				// Opens the store link in the vendor's own app store
				String content = "lemarketclient://";
				String appinfo = url.substring(content.length());
				if (appinfo.startsWith("leapp/")) {
					String pkgname = appinfo.substring("leapp".length());
					appinfo = "leapp" + ":" + pkgname;
				}
				Uri linkUri = Uri.parse(appinfo);
				Intent intent = new Intent(Intent.ACTION_VIEW, linkUri);
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.e(TAG, "no activity for : " + url);
				}
			} else if (url.startsWith("opmarketclient://")) {
				// Opens the product page in the vendor's own market app
				int index1 = url.indexOf("pid=");
				String pid = url.substring(index1 + "pid=".length());
				String appinfo = "oppomarket://ProductDetail?pid=";
				appinfo += pid;
				Uri linkUri = Uri.parse(appinfo);
				Intent intent = new Intent(Intent.ACTION_VIEW, linkUri);
				intent.putExtra("out_intent_from", 2101);
				intent.putExtra("extra.key.enter.category", 0);
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.e(TAG, "no activity for : " + url);
				}
			} else {
				// Any other URL goes back to the WebView and resets the error flag.
				flag = 0;//link to Rotate screen webview flag
				return false;
			}
		}
		return true;
	}
}
