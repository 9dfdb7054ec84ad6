/*
 * Runs a queue of file downloads as an Android service, one download at a time. onStartCommand
 * takes the next URL from the static listUrl through init, which works out the file name, target
 * folder and notification layout, then runs a FunNavDownloadUtils on a new thread. A timer posts a
 * progress message to the handler every second. The download callback posts a success or error
 * message to the same handler, so all notification work happens in handleMessage. On either
 * outcome the handler stops the timer, cancels the notification and stops the service, then starts
 * it again if URLs are still queued.
 */
package com.gallevel.funnavi.util.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.gallevel.funnavi.util.OutLog;
import com.gallevel.funnavi.util.ResIdFinder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <pre>
 * 类描述：下载的service
 * </pre>
 */
public class FunNavDownloadService extends Service {
	/**
	 * Message codes for handler; notificationID is used both to post progress and to cancel the
	 * notification at the end.
	 */
	private final int notificationID = 1;
	private final int updateProgress = 1;
	private final int downloadSuccess = 2;
	private final int downloadError = 3;
	private final String TAG = "DownloadFileService";

	public static String setUrl;
	/**
	 * Queue of pending URL strings; init takes from the front, and the handler checks its size
	 * after each download to decide whether to restart.
	 */
	public static List listUrl = new ArrayList();
	/**
	 * Static so it keeps its value while the service is stopped and recreated between queued
	 * downloads; while it is true, onStartCommand only shows a "queued" toast.
	 */
	static boolean isLoading = false;

	// 下载后存放的路径
	String url;
	String filePath;
	String fileName;
	/**
	 * File extension including its leading dot, compared in lower case to pick the folder and the
	 * action taken after success.
	 */
	String houzhui;

	NotificationManager notificationManager;
	Notification notification;
	RemoteViews remoteViews;

	FunNavDownloadUtils downloadFileUtils;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	private void init() {
		// If the queue is empty, url keeps whatever value it already had.
		if (listUrl.size() > 0) {
			url = (String) listUrl.get(0);
			listUrl.remove(0);
		}

		if (url != null) {
			String[] strUrl = url.split("/");
			fileName = strUrl[strUrl.length - 1].split("\\?")[0];
			OutLog.LogE("fileName-onStartCommand", fileName);
			houzhui = "." + fileName.split("\\.")[fileName.split("\\.").length - 1];

			filePath = Environment.getExternalStorageDirectory() + "/CHANGEUnlock/";
			if (".ux".equals(houzhui.toLowerCase())) {
				// For .ux the name comes from the text after the last "?title=" in the last
				// segment, or the whole segment if that marker is absent; it is URL-decoded as
				// UTF-8, cut to the part after the last "|", reduced to its final path component,
				// and given the extension again.
				String sendnamentemp = strUrl[strUrl.length - 1].split("\\?title=")[strUrl[strUrl.length
						- 1].split("\\?title=").length - 1];
				try {
					fileName = URLDecoder.decode(sendnamentemp, "utf-8");
					fileName = new File(fileName.split("\\|")[fileName.split("\\|").length - 1]).getName() + houzhui;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				filePath = filePath + "content/";
			} else {
				filePath = filePath + "download/";
			}

			File destDir = new File(filePath);
			if (!destDir.isDirectory()) {
				destDir.mkdirs();
			}
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notification = new Notification();
			notification.icon = ResIdFinder.getR(this, "R.drawable.funnav_logo"); // 动画图标
			notification.tickerText = "正在下载 " + fileName + "…";

			remoteViews = new RemoteViews(getPackageName(), ResIdFinder.getR(this, "R.layout.funnav_down_notification"));
			remoteViews.setTextViewText(ResIdFinder.getR(this, "R.id.notification_title"), notification.tickerText);
			remoteViews.setImageViewResource(ResIdFinder.getR(this, "R.id.IconIV"),
					ResIdFinder.getR(this, "R.drawable.funnav_logo"));

			Toast.makeText(getApplicationContext(), "准备下载" + fileName, 3000).show();
		}

	}

	Timer timer;
	TimerTask task;

	@Override
	public void onCreate() {
		// Fires at once and then every second; run only posts a message, so notification updates
		// happen on the handler's thread.
		timer = new Timer();
		task = new TimerTask() {
			public void run() {
				handler.sendEmptyMessage(updateProgress);
			}
		};
		timer.schedule(task, 0, 1000);
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!isLoading) {
			isLoading = true;
			// Cleared so progress ticks skip reporting until the new downloader exists.
			downloadFileUtils = null;
			// 从队列取出下载地址并准备文件名、路径和通知
			init();

			new Thread(new Runnable() {
				@Override
				public void run() {
					// 创建下载器
					downloadFileUtils = new FunNavDownloadUtils(url, filePath, fileName, 3, callback);
					isLoading = true;
					// 开始下载
					downloadFileUtils.downloadFile();
				}
			}).start();
		} else {
			Toast.makeText(this, "已加入下载队列……", 0).show();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	// 下载回调
	FunNavDownloadCallback callback = new FunNavDownloadCallback() {
		@Override
		public void downloadSuccess(Object data) {
			// Both callbacks only forward a message code; the handler does the cleanup and any
			// follow-up action.
			handler.sendEmptyMessage(downloadSuccess);
		}

		@Override
		public void downloadError(Exception e, String errorMsg) {
			handler.sendEmptyMessage(downloadError);
		}

	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == updateProgress) {
				if (isLoading && downloadFileUtils != null) {
					long fileSize = downloadFileUtils.getFileSize();
					long readSize = downloadFileUtils.getTotalReadSize();
					// Progress is reported only after some bytes are read. Example: 512 of 2048
					// bytes shows "25.00%" with the bar at 25.
					if (readSize > 0) {
						float progress = readSize * 100f / fileSize;
						DecimalFormat fnum = new DecimalFormat("0.00");
						String format = fnum.format(progress);
						remoteViews.setTextViewText(ResIdFinder.getR(FunNavDownloadService.this, "R.id.progressTv"), "已下载"
								+ format + "%");
						remoteViews.setProgressBar(ResIdFinder.getR(FunNavDownloadService.this, "R.id.progressBar"), 100,
								(int) progress, false);
						// Each tick builds a fresh PendingIntent over an empty Intent, and
						// FLAG_CANCEL_CURRENT replaces the earlier one.
						PendingIntent contentIntent = PendingIntent.getActivity(FunNavDownloadService.this, 0, new Intent(),
								PendingIntent.FLAG_CANCEL_CURRENT);
						notification.contentIntent = contentIntent;
						notification.contentView = remoteViews;
						// 发送通知
						notificationManager.notify(notificationID, notification);
					}
				}
			} else if (msg.what == downloadSuccess) {
				isLoading = false;

				// A .ux file opens a fixed activity in another package with a "navi" extra, while
				// an .apk opens the package-install view for filePath + fileName.
				if (".ux".equals(houzhui.toLowerCase())) {
					Intent intent = new Intent();
					intent.putExtra("navi", true);
					intent.setClassName("com.evvalio.unlock", "com.evvalio.unlock.FunlockerClient");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else if (".apk".equals(houzhui.toLowerCase())) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(new File(filePath + fileName)),
							"application/vnd.android.package-archive");
					startActivity(intent);
				}
				remoteViews.setTextViewText(ResIdFinder.getR(FunNavDownloadService.this, "R.id.progressTv"), "下载完成");
				remoteViews.setProgressBar(ResIdFinder.getR(FunNavDownloadService.this, "R.id.progressBar"), 100, 100, false);
				notification.contentView = remoteViews;
				PendingIntent contentIntent = PendingIntent.getActivity(FunNavDownloadService.this, 0, new Intent(),
						PendingIntent.FLAG_CANCEL_CURRENT);
				notification.contentIntent = contentIntent;
				notificationManager.notify(notificationID, notification);

				if (timer != null && task != null) {
					timer.cancel();
					task.cancel();
					timer = null;
					task = null;
				}
				// Cancelling right after the "done" notify removes the notification.
				notificationManager.cancel(notificationID);
				stopService(new Intent(getApplicationContext(), FunNavDownloadService.class));
				// stopService followed by startService yields a new instance, whose onCreate
				// starts a new timer and whose onStartCommand takes the next queued URL.
				if(listUrl.size()>0){
					startService(new Intent(getApplicationContext(), FunNavDownloadService.class));
				}
			} else if (msg.what == downloadError) {
				// Does the same cleanup and restart as success, but opens nothing.
				isLoading = false;

				if (timer != null && task != null) {
					timer.cancel();
					task.cancel();
					timer = null;
					task = null;
				}
				notificationManager.cancel(notificationID);
				stopService(new Intent(getApplicationContext(), FunNavDownloadService.class));
				if(listUrl.size()>0){
					startService(new Intent(getApplicationContext(), FunNavDownloadService.class));
				}

			}
		}
	};

}
