/*
 * Tracks app-install ad downloads and reports their monitor URLs at each stage. A caller gets the
 * singleton from initInstance, may set a confirm listener, then calls parseAd or download. These
 * calls move to the main thread, show a confirm dialog, and on approval start a DownloadManager
 * download; addAd also records an AdTask. DownloadManager callbacks move matching tasks to state 1
 * and report them, and PackageAddedReceiver moves them to state 2 once the app is installed. The
 * package receiver is registered by addAd and unregistered when every task is installed, or one
 * minute after the last finished download, from a background HandlerThread.
 */
package com.iflytek.voiceads.install;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.iflytek.voiceads.config.DeviceInfo;
import com.iflytek.voiceads.listener.DiaglogConfirmListener;
import com.iflytek.voiceads.update.core.constant.DownloadConstants;
import com.iflytek.voiceads.update.core.manager.DownloadManager;
import com.iflytek.voiceads.update.download.DownloadInfo;
import com.iflytek.voiceads.utils.CustomDialog;
import com.iflytek.voiceads.utils.Log2;
import com.iflytek.voiceads.utils.ResourceUtil;
import com.iflytek.voiceads.utils.UrlTracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdInstallManager implements DownloadManager.DownloadListener {
	/**
	 * Shared by every dialog button listener in this package; each one calls it once and then sets
	 * it to null. initInstance also resets it, so setListener must come after initInstance.
	 */
	static DiaglogConfirmListener confirmListener;
	Context appContext;
	private static AdInstallManager instance;
	private final int minCount = 0;
	/**
	 * Every ad started through addAd; the download callbacks and PackageAddedReceiver both read
	 * and update it.
	 */
	ArrayList<AdTask> tasks;
	/**
	 * Runs on the "download" HandlerThread; message 0 unregisters the package receiver.
	 */
	private Handler handler;
	private HandlerThread thread;
	/**
	 * Read with Boolean.parseBoolean in confirmAndParse: "true" in any case picks the plain
	 * install confirmation, and anything else, null included, picks the network-warning path.
	 */
	private String networkType;

	public interface CreateCallback {
		void onProceed();
	}

	public interface ShowCallback {
		void onProceed();
	}

	public DownloadInfo getDownloadInfo(String url) {
		return DownloadManager.getInstance(appContext).getDownloadInfo(url);

	}

	/**
	 * Returns -1 when DownloadManager has no record for the url, otherwise that record's own
	 * status code.
	 */
	public int getDownloadStatus(String url) {
		int status = -1;
		DownloadInfo downloadInfo = getDownloadInfo(url);
		if (downloadInfo != null) {
			status = downloadInfo.getStatus();
		}
		return status;

	}

	private AdInstallManager(Context context) {
		// Keeps the application context so the long-lived singleton does not hold on to an
		// Activity.
		appContext = context.getApplicationContext();
		// Registers this object so DownloadManager can call back its listener methods.
		DownloadManager.getInstance(appContext).registerListener("Ad_Android_SDK", this);
		tasks = new ArrayList<AdTask>();
		// Starts the background thread that later runs the delayed receiver cleanup.
		initHandlerThread();

	}

	public static AdInstallManager getInstance() {
		// Null until initInstance has run once.
		return instance;
	}

	/*
	 * 设置confirm窗口监听
	 */
	public static void setListener(DiaglogConfirmListener listener) {
		confirmListener = listener;

	}

	/*
	 * 获取实例
	 */
	public static synchronized AdInstallManager initInstance(
			Context applicationContext) {
		// Created only once; later calls keep the first instance and its context.
		if (instance == null) {
			instance = new AdInstallManager(applicationContext);
		}
		// Clears any earlier listener on every call, repeat calls included.
		confirmListener = null;
		return instance;
	}

	/*
	 * 创建下载框
	 */
	public static void showDownloadConfirm(Context context,
			ShowCallback showCallback) {
		try {
			// When the network type is "2", no dialog is shown and the callback runs at once.
			if (DeviceInfo.getNetworkType(context).equals("2")) {
				showCallback.onProceed();
			} else {
				// A positive id means the host app ships the custom dialog layout; otherwise a
				// built-in AlertDialog is used.
				if (ResourceUtil.getId(context, "layout", "iflyad_diag_layout") > 0) {
					Log.d("InstM", "show-find");
					CustomDialog.Builder builder = new CustomDialog.Builder(
							context);
					// Here the cancel button only dismisses, so confirmListener is told about
					// cancel only through the positive button's listener.
					builder.setTitle(
							context.getString(ResourceUtil
									.getId(context.getApplicationContext(),
											"string", "iflyad_wifiAlertTitle")))
							.setNegativeButton(context.getString(ResourceUtil.getId(context, "string",
									"iflyad_updateCancelButton")),
									new DismissListener())
							.setPositiveButton(context.getString(ResourceUtil.getId(context, "string",
									"iflyad_updateConfirmButton")),
									new ShowDialogClickListener(showCallback));
					Dialog builder2 = builder.create();
					// A stray tap outside the dialog does not dismiss it.
					builder2.setCanceledOnTouchOutside(false);
					builder2.show();
				} else {
					Log.d("InstM", "show-auto");
					ShowConfirmClickListener showlistener = new ShowConfirmClickListener(
							showCallback);
					new AlertDialog.Builder(context)
							.setMessage(
									"当前为非wifi环境，是否继续下载？")
							.setPositiveButton(
									"下载",
									showlistener)
							.setNegativeButton("取消", new CancelClickListener())
							.show().setCanceledOnTouchOutside(false);
				}
			}
		} catch (Exception e) {
			// Any exception is only logged, and the callback is not run.
			Log.d("InstM", "show-exp" + e.getMessage());
		}
	}

	/*
	 * 创建确认下载框
	 */
	private static void showInstallConfirm(Context context, CreateCallback callback) {
		try {
			if (context == null) {
				Log2.info("Ad_Android_SDK", "context null");
			}
			// Uses the same layout check as the network dialog: the custom dialog if the layout
			// exists, else a built-in "confirm download?" AlertDialog.
			if (ResourceUtil.getId(context, "layout",
					"iflyad_diag_layout") > 0) {
				Log.d("InstM", "cre-find");
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setTitle(
						context.getString(ResourceUtil.getId(context, "string",
								"iflyad_updateTitle")))
						.setNegativeButton(context.getString(ResourceUtil.getId(context, "string",
								"iflyad_updateCancelButton")), new CloseClickListener())
						.setPositiveButton(context.getString(ResourceUtil.getId(context, "string",
								"iflyad_updateConfirmButton")), new ConfirmCancelClickListener(callback));
				Dialog builder2 = builder.create();
				builder2.setCanceledOnTouchOutside(false);
				builder2.show();

			} else {
				Log.d("InstM", "cre-auto");
				CreateConfirmClickListener listener = new CreateConfirmClickListener(
						callback);

				new AlertDialog.Builder(context)
						.setMessage("确认下载？")
						.setPositiveButton("下载", listener)
						.setNegativeButton("取消", new CancelDialogListener())
						.show().setCanceledOnTouchOutside(false);
			}
		} catch (Exception e) {
			Log.d("InstM", "cre-exp-->"+e.getMessage());
		}
	}

	/*
	 * 下载，网络环境
	 */
	public static void download(Context context, String url, boolean isFromWifi) {
		// An invalid URL or a null context is dropped with no message.
		if (URLUtil.isValidUrl(url) && context != null) {

			// Dialogs are built on the main thread, so calls from other threads are posted to the
			// main looper.
			if (Looper.getMainLooper() == Looper.myLooper()) {
				Log2.debug("Ad_Android_SDK", "download-主线程下载");
				startDownload(context, url, isFromWifi);
			} else {
				new Handler(Looper.getMainLooper()).post(new DownloadRunnable(context, url, isFromWifi));
			}

		}

	}

	/*
	 * 下载任务，弹确认框
	 */
	static void startDownload(Context context, String url, boolean fromWifi) {
		// fromWifi true asks for a plain confirmation; false goes through the network check, which
		// may start the download at once.
		if (fromWifi) {
			showInstallConfirm(context, new DownloadStartListener(context, url));
		} else {
			showDownloadConfirm(context, new DownloadCancelListener(context, url));
		}
	}

	/*
	 * 数据上报
	 */
	synchronized void reportMonitorUrls(JSONArray urls) {
		reportUrls(urls);
	}

	/**
	 * One ad download: its URL, its target package, and the monitor URL lists for download start,
	 * download success, install start and install success.
	 */
	class AdTask {
		public String url;
		public String packageName;
		public JSONArray downStartUrls;
		public JSONArray downSuccUrls;
		public JSONArray installStartUrls;
		public JSONArray installSuccUrls;
		public int state;// 0:下载中；1：下载完成，待安装；2：安装完成
		public String statusText;

		private AdTask() {
		}

	}

	/*
	 * 设置网络环境
	 */
	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	/**
	 * Ignores null or empty input and a null context; as in download, the work moves to the main
	 * thread before any dialog.
	 */
	public synchronized void parseAd(Context context, String url) {
		if (!TextUtils.isEmpty(url) && context != null) {

			if (Looper.getMainLooper() == Looper.myLooper()) {
				Log2.debug("Ad_Android_SDK", "parse-主线程下载");
				confirmAndParse(context, url);// 网络检测以及confirm
			} else {
				new Handler(Looper.getMainLooper()).post(new ParseRunnable(this, context, url));
			}
		}
	}

	/*
	 * confirm并确认下载
	 */
	final void confirmAndParse(Context context, String url) {

		// Whichever dialog is approved, addAd receives the same string.
		if (Boolean.parseBoolean(networkType)) {
			showInstallConfirm(context, new ConfirmParseListener(this, url));
		} else {
			showDownloadConfirm(context, new AutoParseListener(this, url));
		}

	}

	/*
	 * 解析，添加广告
	 */
	public synchronized void addAd(String confirmInfo) {
		// The argument is parsed as a JSON object, so the text passed to parseAd must be the ad
		// JSON.
		try {
			Log2.report(appContext, "start download ad", 2);
			// Registers the package receiver on each call so the install can be seen.
			registerReceiver();
			JSONObject ad = new JSONObject(confirmInfo);
			AdTask adTask = new AdTask();
			// Missing keys give empty strings and null arrays; reportUrls treats a null array as
			// nothing to send.
			adTask.url = ad.optString("url");
			adTask.packageName = ad.optString("package_name");
			adTask.downStartUrls = ad.optJSONArray("inst_downstart_url");
			adTask.downSuccUrls = ad.optJSONArray("inst_downsucc_url");
			adTask.installStartUrls = ad.optJSONArray("inst_installstart_url");
			adTask.installSuccUrls = ad.optJSONArray("inst_installsucc_url");
			adTask.statusText = "正在下载";
			// Added before the download starts so callbacks for this URL can find it; state starts
			// at 0, meaning downloading.
			tasks.add(adTask);
			DownloadManager.getInstance(appContext).startDownload(adTask.statusText, adTask.url);
			reportMonitorUrls(adTask.downStartUrls);
			Log2.info("Ad_Android_SDK", "下载地址：" + adTask.url);
			Log2.debug("Ad_Android_SDK", "开始下载监控");
			Log2.report(appContext, "监控：开始下载", 2);
		} catch (JSONException e) {
			// On bad JSON only the stack trace is printed, and no task or download is started.
			e.printStackTrace();
		}

	}

	/*
	 * 开始安装时调用
	 */
	@Override
	public void onInstallStarted(Intent intent) {
		if (intent != null) {
			String downloadURL = intent.getStringExtra("url");

			if (TextUtils.equals(intent.getAction(), DownloadConstants.ACTION_INSTALL_START)) {
				Log2.debug("Ad_Android_SDK", "start installation");
				// Every task with the same URL is updated and reported, so a URL added twice
				// reports twice.
				for (AdTask task : tasks) {
					// Tasks match the intent's "url" extra by exact string equality.
					if (downloadURL.equals(task.url)) {
						task.state = 1;
						reportMonitorUrls(task.installStartUrls);
						Log2.debug("Ad_Android_SDK", "开始安装监控");
						Log2.report(appContext, "监控：安装开始", 2);
					}
				}
			}
		}
	}

	/*
	 * 下载完成时调用
	 */
	@Override
	public void onDownloadFinished(Intent intent) {
		if (intent != null) {
			String downloadURL = intent.getStringExtra("url");
			if (TextUtils.equals(intent.getAction(), "com.iflytek.download.finished")) {
				Log2.debug("Ad_Android_SDK", "download finished");
				for (AdTask task : tasks) {
					if (downloadURL.equals(task.url)) {
						// Uses the same state 1 as install start, because the receiver looks only
						// at tasks in state 1.
						task.state = 1;
						reportMonitorUrls(task.downSuccUrls);
						Log2.debug("Ad_Android_SDK", "下载完成监控");
						Log2.report(appContext, "监控：下载完成", 2);
					}
				}
				// 开始移除
				Log2.debug("Ad_Android_SDK", "移除广播 start");
				// Dropping the pending message first makes each finished download restart the
				// one-minute countdown; downloads that finish at 0 s and 30 s unregister the
				// receiver at 90 s.
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 60 * 1000);
			}
		}
	}

	/*
	 * 初始化handler线程
	 */
	private void initHandlerThread() {

		// The thread is started before its looper is read, since getLooper returns null for a
		// thread that has not started.
		thread = new HandlerThread("download");
		thread.start();
		handler = new CleanupHandler(this, thread.getLooper());

	}

	@Override
	public void onDownloadError(int errorCode, Intent intent) {
		// Errors are only logged, and the task stays in state 0.
		Log2.debug("Ad_Android_SDK", "downloadError  errorCode = " + errorCode);
	}

	/*
	 * 上报监控地址
	 */
	protected void reportUrls(JSONArray urls) {
		// Each entry is sent with UrlTracker.track; an entry that throws JSONException is skipped
		// and the rest are still sent.
		if (urls != null) {
			int urlCount = urls.length();
			for (int i = 0; i < urlCount; i++) {
				try {
					String url = urls.getString(i);
					Log2.debug("Ad_Android_SDK", "----" + url);
					UrlTracker.track(url, null);
					Log2.info("Ad_Android_SDK", "report url: " + url);
				} catch (JSONException e) {
				}
			}
		} else {
			Log2.debug("Ad_Android_SDK", "monitor: no valid url");
		}

	}

	public void registerReceiver() {
		// 注册广播
		try {
			IntentFilter appIntent = new IntentFilter(
					Intent.ACTION_MEDIA_MOUNTED);
			appIntent.addAction(Intent.ACTION_PACKAGE_ADDED);
			// The "package" data scheme lets package broadcasts match; PackageAddedReceiver
			// ignores the media action.
			appIntent.addDataScheme("package");
			appContext.registerReceiver(receiver, appIntent);
			Log2.debug("Ad_Android_SDK", "注册广播");
			Log2.report(appContext, "注册广播", 2);
		} catch (Exception e) {
		}
	}

	public void unregisterReceiver() {
		// 注销广播
		try {
			// Throws if the receiver is not registered; the exception is swallowed, so repeat
			// calls from the receiver and from the timer end quietly.
			appContext.unregisterReceiver(receiver);
			Log2.debug("Ad_Android_SDK", "注销广播");
		} catch (Exception e) {
		}
	}

	private final int cleanupDelay = 60 * 1000;
	/**
	 * One receiver instance for the manager's whole life, so register and unregister refer to the
	 * same object.
	 */
	private final BroadcastReceiver receiver = new PackageAddedReceiver(this);

}
