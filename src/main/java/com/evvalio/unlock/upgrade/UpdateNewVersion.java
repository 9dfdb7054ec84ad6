/*
 * Downloads a file saved under an .apk name through DownloadManager and reacts to its progress
 * callbacks. Each constructor records the URL, derives the file name and immediately calls
 * handleDownload, which either resumes an existing task for that URL or queues a new one under
 * Constant.FILE_UXLOCK_PATH. The manager reports each change to loadCallBack. That method updates
 * an optional progress notification and records failed tasks in downloadErrorMaps for
 * handleReDownload. On completion it renames the .part file, launches the package installer and
 * resets state. downloadUrl, downloadErrorUrl and downloadErr are static, so every instance reads
 * and overwrites the same values.
 */
package com.evvalio.unlock.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.ConnectNetTask;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.SettingsStore;
import com.callevel.download.DownloadInfo;
import com.callevel.download.DownloadManager;
import com.callevel.download.LoadCallback;
import com.callevel.download.LoadState;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateNewVersion implements LoadCallback {

	private String FileName = null;
	public Context mContext;
	/**
	 * Static, so the most recently constructed instance's URL wins; handleDownload and
	 * reConnectDownload read it, and the ERROR and FINISHED callbacks copy or blank it.
	 */
	public static String downloadUrl = null;
	/**
	 * Set from downloadUrl when a task fails and used by handleReDownload as the key into
	 * downloadErrorMaps; blanked to an empty string on finish.
	 */
	public static String downloadErrorUrl = null;
	public static final String TAG = "UpdateNewVersion";
	public static UpdateNewVersion mUpdateNewVersion;
	private DownloadManager mTaskSchedule;
	private DownloadInfo mDownTask;
	private PhoneUtils mPhoneUtil;
	/**
	 * Snapshot of the manager's tasks keyed by URL, refreshed on each handleDownload and cleared
	 * on finish.
	 */
	private Map downloadMaps;
	private String downloadType = "";
	private String Title = "";
	private NotificationManager updateNotificationManager;
	private Notification updateNotification;
	/**
	 * Only the last constructor sets this; together with AppConfig.SHOW_DOWNLOAD_NOTIFY or the
	 * type "updateClient" it decides whether the notification is kept and updated.
	 */
	private boolean SHOW_DOWNLOAD_STATUS = false;
	/**
	 * Maps a failed URL to its DownloadInfo so handleReDownload can re-queue it; cleared on
	 * finish.
	 */
	private Map downloadErrorMaps;
	
	/**
	 * Static count of DOWNING callbacks at 100% for "thirdsoft" downloads; starting from -1, the
	 * eleventh such callback reaches 10 and stops the task.
	 */
	private static int downloadErr = -1;

	ConnectNetTask cnt = null;
	
	
	/*
	 * 调用api下载文件
	 * 
	 * */
	public UpdateNewVersion(final Context context, String url, String name,
			String type) {
		mContext = context;
		downloadUrl = url;
		mPhoneUtil = new PhoneUtils(mContext);
		mTaskSchedule = new DownloadManager(this);
		FileName = apkFileName(name);
		downloadType = type;
		Title = name;
		downloadErrorMaps = new HashMap();
		downloadMaps = new HashMap();
		// Only this constructor shows the queued toast; it takes no notification, so progress
		// never appears in the status bar.
		mPhoneUtil.showToast(R.string.toast_add_task_download);
		handleDownload();
	}

	public UpdateNewVersion(final Context context, String url, String name,
			String type, Notification notification, final NotificationManager notificationManager) {
		mContext = context;
		downloadUrl = url;
		mPhoneUtil = new PhoneUtils(mContext);
		mTaskSchedule = new DownloadManager(this);
		FileName = apkFileName(name);
		Title = name;
		downloadType = type;
		// SHOW_DOWNLOAD_STATUS is still false here, so only the config flag or an "updateClient"
		// type keeps the notification; otherwise both stay null and loadCallBack skips
		// notification updates.
		if (SHOW_DOWNLOAD_STATUS || AppConfig.SHOW_DOWNLOAD_NOTIFY || type.equals("updateClient")) {
			updateNotification = notification;
			updateNotificationManager = notificationManager;
		}
		downloadErrorMaps = new HashMap();
		downloadMaps = new HashMap();
		handleDownload();
	}

	/**
	 * 可指定是否在通知栏显示下载进度
	 * 
	 * */
	public UpdateNewVersion(final Context context, String url, String name,
			String type, Notification notification,
			final NotificationManager notificationManager, boolean show_status) {
		mContext = context;
		// Assigned before the check below so the caller's choice can enable the notification.
		SHOW_DOWNLOAD_STATUS = show_status;
		downloadUrl = url;
		mPhoneUtil = new PhoneUtils(mContext);
		mTaskSchedule = new DownloadManager(this);
		FileName = apkFileName(name);
		Title = name;
		downloadType = type;
		if (SHOW_DOWNLOAD_STATUS || AppConfig.SHOW_DOWNLOAD_NOTIFY || type.equals("updateClient")) {
			updateNotification = notification;
			updateNotificationManager = notificationManager;
		}
		downloadErrorMaps = new HashMap();
		downloadMaps = new HashMap();
		handleDownload();
	}

	/**
	 * getName keeps only the last path segment, so "games/chess" becomes "chess.apk".
	 */
	private static String apkFileName(String name) {
		return new File(name + ".apk").getName();
	}

	/**
	 * Removes every whitespace character, so "a b\tc\n" becomes "abc"; null input yields an empty
	 * string.
	 */
	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/**
	 * A name ending in "_" is cut to the text before its first underscore, so "chess_v2_" becomes
	 * "chess"; other names pass through unchanged and null becomes an empty string.
	 */
	public String converName(String name) {
		String n = "";

		if (name == null) {
			n = "";
		} else {
			if (name.endsWith("_")) {
				n = name.split("_")[0];
			} else {
				n = name;
			}
			if (AppConfig.DEBUG)
				Log.d(TAG, "name is : " + n);
		}

		return n;
	}

	public Map getDownloadErrorMaps() {
		return downloadErrorMaps;
	}

	/*
	 * 调用api下载文件
	 * 
	 * */
	public void handleDownload() {

		if (downloadUrl != null) {

			if (AppConfig.VERBOSE_LOG)
				Log.d(TAG, "downloadUrl is : " + downloadUrl);

			if (mTaskSchedule == null) {
				mTaskSchedule = new DownloadManager(this);
			}
			// Replaces downloadMaps with the manager's current task map, so an existing task for
			// the same URL is reused instead of being queued twice.
			downloadMaps = mTaskSchedule.getTasks();

			if (AppConfig.VERBOSE_LOG)
				Log.d(TAG, "downloadMaps is : " + downloadMaps);

			if (downloadMaps != null && downloadMaps.containsKey(downloadUrl)) {
				DownloadInfo downloadInfo = (DownloadInfo) downloadMaps
						.get(downloadUrl);
				// DOWNING only repeats the toast, ERROR and PAUSE hand the same DownloadInfo back
				// to the manager, and FINISHED or any other state does nothing.
				switch (downloadInfo.getState()) {
				case DOWNING:
					mPhoneUtil.showToast(R.string.toast_add_task_download);
					break;
				case ERROR:
				case PAUSE:
					if (AppConfig.VERBOSE_LOG)
						Log.d(TAG, "download re re re re re re re");
					mTaskSchedule.addTask(downloadInfo);
					break;
				case FINISHED:
					break;
				}
			} else {
				if (FileName == null) {
					FileName = mContext.getString(R.string.default_names);
				}
				// The task's title is the file name, which loadCallBack later uses to find the
				// .part file in the same folder.
				mDownTask = new DownloadInfo(downloadUrl,
						Constant.FILE_UXLOCK_PATH + "/", FileName);
				mDownTask.setTitle(FileName);
				mTaskSchedule.addTask(mDownTask);
			}
		} else {
			if(AppConfig.DEBUG)
				Log.d(TAG, "downloadUrl is null!!!");
		}
	}
	
	public void handleReDownload(){
		
		if (downloadErrorMaps != null && downloadErrorMaps.size() > 0) {

			DownloadInfo downloadInfo = null;
			
			// A fresh manager bound to this callback is created before the failed task is
			// re-queued.
			mTaskSchedule = null;
				mTaskSchedule = new DownloadManager(this);
				if (downloadErrorUrl != null) {
					downloadInfo = (DownloadInfo) downloadErrorMaps
							.get(downloadErrorUrl);
					// Nothing happens if the failed URL was never recorded; only ERROR and PAUSE
					// tasks are re-added.
					if (downloadInfo != null)
					switch (downloadInfo.getState()) {
					case DOWNING:
						mPhoneUtil.showToast(R.string.toast_add_task_download);
						break;
					case ERROR:
					case PAUSE:
						mTaskSchedule.addTask(downloadInfo);
						if(AppConfig.DEBUG)
							Log.d(TAG, "handleReDownload()");
						break;
					case FINISHED:
						break;
					}

				}
			
		} else {
			if (downloadErrorMaps != null && AppConfig.DEBUG)
				Log.d(TAG, "downloadErrorMaps.size() is : " + downloadErrorMaps.size());
			if(AppConfig.DEBUG) {
				Log.d(TAG, "downloadErrorMaps is : " + downloadErrorMaps);
				Log.d(TAG, "no need to reDownload !!!!");
			}
		}
	}

	public void installApp(File f) {
		Uri uri = Uri.fromFile(f);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed to start an activity from a context that may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	@Override
	public void loadCallBack(DownloadInfo task) {
		// The value -1 only survives if the division throws, and in that case the method returns
		// before any state handling.
		int percent = -1;
		try {
			// 计算下载百分比
			percent = task.getFileSize() > 0 ? (int) (task.getDownSize() * 100 / task.getFileSize()) : 0;
			if (percent > 100)
				percent = 100;
		} catch (ArithmeticException e) {
			return;
		}

		switch (task.getState()) {
		case DOWNING:
			if (AppConfig.VERBOSE_LOG)
				Log.d(TAG, "download percent is : " + percent);
			if (AppConfig.VERBOSE_LOG)
				Log.d(TAG, "downloadType is : " + downloadType);
			// For "thirdsoft", callbacks that stay DOWNING at 100% are counted. At the limit the
			// task is paused, the static URLs and type are blanked and the partial file is
			// removed, and break skips the notification update.
			if (percent == 100 && downloadType.equals("thirdsoft")) {
				downloadErr++;
				if (downloadErr >= 10) {
					task.setState(LoadState.PAUSE);
					downloadErr = -1;
					downloadUrl = "";
					downloadErrorUrl = "";
					downloadType = "";

					File file = new File(new StringBuilder(
							Constant.FILE_UXLOCK_PATH).append("/")
							.append(task.getTitle()).append(".part").toString());
					if (file.exists())
						file.delete();
					break;
				}
			}

			// Every instance posts with notification id 0, so concurrent downloads overwrite the
			// same entry.
			if (downloadType.equals("thirdsoft")
					|| downloadType.equals("updateClient")) {
				if (updateNotification != null && (SHOW_DOWNLOAD_STATUS || AppConfig.SHOW_DOWNLOAD_NOTIFY
						|| downloadType.equals("updateClient"))) {
					updateNotification.contentView.setTextViewText(
							R.id.timerLableTV, Title);
					updateNotification.contentView
							.setTextViewText(R.id.timerTV, mContext
									.getString(R.string.downloading)
									+ " "
									+ percent + "%");
					updateNotification.contentView.setProgressBar(R.id.timerpb,
							100, percent, false);
					updateNotification.defaults = android.app.Notification.DEFAULT_LIGHTS;
					updateNotificationManager.notify(0, updateNotification);
				}
			}
			break;
		case ERROR:
			if (AppConfig.DEBUG)
				Log.d(TAG, "download error!!!");

			if (downloadType.equals("thirdsoft")
					|| downloadType.equals("updateClient")) {
				if (updateNotification != null && (SHOW_DOWNLOAD_STATUS || AppConfig.SHOW_DOWNLOAD_NOTIFY
						|| downloadType.equals("updateClient"))) {
					updateNotification.contentView.setTextViewText(
							R.id.timerLableTV, Title);
					updateNotification.contentView
							.setTextViewText(R.id.timerTV,
                                    "下载失败，请重新下载");
					updateNotification.contentView.setProgressBar(R.id.timerpb,
							0, percent, false);
					updateNotificationManager.notify(0, updateNotification);
				}
			}
			
			// Recording the task under the current URL lets handleReDownload find and re-queue it
			// later.
			downloadErrorUrl = downloadUrl;
			downloadErrorMaps.put(downloadErrorUrl, task);
			
			// When both checks fail there is no connection at all, and ERROR_ACTION is also
			// broadcast with noNetDownError so receivers can tell this case from other failures;
			// both paths broadcast download_Thirdsoft_over.
			if (!mPhoneUtil.isNetworkAvailable()
					&& !mPhoneUtil.isWifiConnected(mContext)) {
				mPhoneUtil.showToast(R.string.toast_no_net_hint);
				mContext.sendBroadcast(new Intent(
						"download_Thirdsoft_over"));
				Intent downloadErrorIntent = new Intent();
				downloadErrorIntent.setAction("com.tp.download.ERROR_ACTION");
				downloadErrorIntent.putExtra("noNetDownError", true);
				mContext.sendBroadcast(downloadErrorIntent);

			} else {
				mPhoneUtil.showToast(R.string.toast_download_error);
				mContext.sendBroadcast(new Intent(
						"download_Thirdsoft_over"));
			}
			
			// mDownTask is only set when handleDownload created a new task, so a resumed task is
			// not paused here.
			if(mDownTask != null)
			mDownTask.setState(LoadState.PAUSE);
			File file = new File(new StringBuilder(Constant.FILE_UXLOCK_PATH)
					.append("/").append(task.getTitle()).append(".part")
					.toString());
			if (file.exists())
				file.delete();
			break;
		case PAUSE:
			break;
		case FINISHED:
			if (AppConfig.VERBOSE_LOG)
				Log.d(TAG, "Title is : " + Title);

			// The cleaned name is stored as a preference with itself as both key and value, and it
			// also becomes the notification label below.
			Title = converName(Title);

			SettingsStore.getInstance(mContext).putStringPref(Title, Title);

			if (AppConfig.DEBUG)
				Log.d(TAG, "download percent is : " + percent);
			if (AppConfig.DEBUG)
				Log.d(TAG, "downloadType is : " + downloadType);
			if (downloadType.equals("thirdsoft")
					|| downloadType.equals("updateClient")) {
				if (updateNotification != null && (SHOW_DOWNLOAD_STATUS || AppConfig.SHOW_DOWNLOAD_NOTIFY
						|| downloadType.equals("updateClient"))) {
					updateNotification.contentView.setTextViewText(
							R.id.timerLableTV, Title);
					updateNotification.contentView
							.setTextViewText(R.id.timerTV, mContext
									.getString(R.string.download_over)
									+ " "
									+ percent + "%");
					updateNotification.contentView.setProgressBar(R.id.timerpb,
							100, percent, false);
					updateNotificationManager.notify(0, updateNotification);
				}
			}

			// Completion is broadcast before the file is renamed and the installer is launched.
			mContext.sendBroadcast(new Intent("download_Thirdsoft_over"));
			File file1 = new File(new StringBuilder(Constant.FILE_UXLOCK_PATH)
					.append("/").append(task.getTitle()).append(".part")
					.toString());
			// The .part file, found by the task title, is renamed to FileName in the same folder
			// and then opened for installation; if it is missing, no installer starts.
			if (file1.exists()) {
				File file2 = new File(new StringBuilder(
						Constant.FILE_UXLOCK_PATH).append("/").append(FileName)
						.toString());
				file1.renameTo(file2);
				installApp(file2);
			}
			if (downloadMaps != null)
				downloadMaps.clear();
			if(downloadErrorMaps != null)
				downloadErrorMaps.clear();
			// Blanked to empty strings, not null, so later callbacks on this instance no longer
			// match "thirdsoft" or "updateClient" and skip notifications.
			downloadUrl = "";
			downloadErrorUrl = "";
			downloadType = "";
			break;
		default:
			break;

		}
	}
	
	/**
	 * Re-runs handleDownload with the current static downloadUrl, so a task the manager holds in
	 * ERROR or PAUSE is re-queued, while one still running only shows the toast.
	 */
	public void reConnectDownload() {
		if(AppConfig.DEBUG) {
			Log.d(TAG, "mTaskSchedule is : " + mTaskSchedule);
			Log.d(TAG, "downloadUrl is : " + downloadUrl);
			Log.d(TAG, "reload reload reload reload reload!!!");
		}
		handleDownload();
	}
}
