/*
 * Android service that downloads files by URL with at most MAX_DOWN_NUM active tasks and queues
 * the rest in WaitingQueueTable. addTask either queues a request or runs InitRunnable on
 * ThreadExecutor, which probes the URL, stores its length, registers the DownloadTask in taskList
 * and starts it. Tasks report back through the IDownCall methods. Complete and cancel free the
 * slot and pop the next queued entry, and errors retry after a delay. A finished .apk opens the
 * installer and is announced as "downSucc" through AppDispatcher.
 */
package com.jallerix.lm.ad;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.jallerix.lm.morethreads.db.FileInfoTable;
import com.jallerix.lm.morethreads.db.WaitingQueueTable;
import com.jallerix.lm.morethreads.services.DownloadTask;
import com.jallerix.lm.morethreads.tool.MLog;
import com.jallerix.lm.morethreads.tool.ThreadExecutor;
import com.jallerix.lm.morethreads.tool.Utils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LmDownloadService extends Service implements DownloadTask.IDownCall {
	public static final String ACTION_UPDATE = "ACTION_UPDATE";
	public static final String ACTION_START = "ACTION_START";
	public static final String ACTION_PAUSE = "ACTION_PAUSE";
	public static final String ACTION_FINISHED = "ACTION_FINISHED";
	private static final String TAG = "DownloadService";
	/**
	 * Keyed by download URL; an entry exists from a successful probe until complete or cancel
	 * removes it, and its size is what addTask compares with MAX_DOWN_NUM.
	 */
	public Map<String, DownloadTask> taskList;
	public static LmDownloadService instance;
	private final int MAX_REPEAT_COUNT = 5;

	/**
	 * Directory where notifyNotification looks up a finished file by name before installing it.
	 */
	public String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
			+ ".lmsdk/";

	public LmDownloadService() {
		// Synchronized because InitRunnable writes from executor threads while callbacks and
		// queries read and remove from other threads.
		taskList = Collections.synchronizedMap(new HashMap<String, DownloadTask>());
	}

	public boolean hasDownList(String url) {
		return taskList.containsKey(url);
	}

	public boolean isPause(String downloadurl) {
		return taskList.containsKey(downloadurl) ? taskList.get(downloadurl)
				.getDown_status() == DownloadTask.STATUS_PAUSE : false;
	}

	public boolean isCancel(String downloadurl) {
		return taskList.containsKey(downloadurl) ? taskList.get(downloadurl)
				.getDown_status() == DownloadTask.STATUS_CANCEL : false;
	}

	public boolean isDowning(String downloadurl) {
		return taskList.containsKey(downloadurl) ? taskList.get(downloadurl)
				.getDown_status() == DownloadTask.STATUS_DOWN : false;
	}

	public double getProcessLabel(String downloadurl) {
		double result = 0;
		if (taskList.containsKey(downloadurl)) {
			FileInfoTable fileInfoTable = taskList.get(downloadurl)
					.getmFileInfoTable();
			if (fileInfoTable == null) {
				MLog.e("file info is null:game id is " + downloadurl);
			} else {
				// Percent done rounded to two decimals: finished 512 of length 2048 gives 25.00.
				// Locale.US keeps a dot as the decimal separator so parseDouble can read the
				// formatted text back.
				result = Double.parseDouble(String.format(Locale.US, "%.2f",
						(taskList.get(downloadurl).getFinished() / (double) fileInfoTable
								.getLength()) * 100));

			}
		}
		return result;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println(">>>>>>>创建service");
		instance = this;
		try {
			Utils.getInstance().setContext(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on every start command; URLs already in taskList are skipped, so repeated starts do
		// not duplicate tasks.
		initUnLoadedTask();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	private static final int MSG_INIT = 0;

	private static final int MAX_DOWN_NUM = 2;

	private void initUnLoadedTask() {
		List<FileInfoTable> infos = FileInfoTable.dao.getAll();
		MLog.e("initUnLoadedTask infos.size = " + infos.size());
		MLog.e("initUnLoadedTask infos.size = " + infos.size());
		MLog.e("initUnLoadedTask infos.size = " + infos.size());
		if (infos.size() == 0) {
			return;
		}
		int size = infos.size();
		// Only the first MAX_DOWN_NUM stored records are considered: with five saved records, only
		// indices 0 and 1 reach addTask.
		size = size > MAX_DOWN_NUM ? MAX_DOWN_NUM : size;
		for (int i = 0; i < size; i++) {
			MLog.e("DownloadService_1", infos.get(i).toString());
			if (!taskList.containsKey(infos.get(i).getUrl())) {
				MLog.e("addDownTask", infos.get(i).toString());
				addTask(infos.get(i));
			}
		}
	}

	private class InitRunnable implements Runnable {
		private FileInfoTable fileInfoTable;
		private DownloadTask task;

		public InitRunnable(FileInfoTable fileInfoTable, DownloadTask task) {
			this.fileInfoTable = fileInfoTable;
			this.task = task;
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			int length;
			try {
				URL url = new URL(fileInfoTable.getUrl());
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(3 * 1000);
				conn.setRequestMethod("GET");
				// Only HTTP 200 is accepted. Any other code throws into the catch, which deletes
				// the record and cancels, and so does a negative length from getContentLength.
				if (conn.getResponseCode() == 200) {
					length = conn.getContentLength();
					if (length < 0) {
						throw new Exception("The file length error  >>> "
								+ length);
					}
					// taskList is filled only after this probe, so two addTask calls for one URL
					// can both reach here; the later one returns and its task is never started.
					if (taskList.containsKey(fileInfoTable.getUrl())) {
						MLog.e("down", "down file the tasklist has contains the video: "
										+ fileInfoTable.getUrl());
						return;
					}
				} else {
					throw new Exception("down file  The http code error >>> "
							+ conn.getResponseCode());
				}

			} catch (Exception e) {
				e.printStackTrace();
				if (fileInfoTable != null) {
					fileInfoTable.delete();

				}
				// downCancel removes the URL and pops the next queued entry, so a failed probe
				// still frees its slot.
				downCancel(fileInfoTable);
				MLog.e("down", fileInfoTable.getUrl() + " 取消下载 "
						+ e.getMessage());
				return;
			} finally {
				if (conn != null)
					conn.disconnect();
			}
			// The task is put in taskList before initTaskInfo and start, so status queries and
			// callbacks find it as soon as it runs.
			fileInfoTable.setLength(length);
			taskList.put(fileInfoTable.getUrl(), task);
			task.initTaskInfo(fileInfoTable);
			task.start();
		}
	}

	/**
	 * 暂停下载
	 *
	 * @param downloadurl
	 */
	public void pauseDown(String downloadurl) {
		if (taskList.containsKey(downloadurl)) {
			taskList.get(downloadurl).pause();
		}
	}

	/**
	 * 开始下载
	 *
	 * @param downloadurl
	 */
	public void startDown(String downloadurl) {
		if (taskList.containsKey(downloadurl)) {
			taskList.get(downloadurl).continueDown();
		}

	}

	/**
	 * 取消下载
	 *
	 * @param downloadurl
	 */
	public void setCancelStatus(String downloadurl) {
		if (taskList.containsKey(downloadurl)) {
			MLog.e("down", "用户取消下载:" + downloadurl);
			taskList.get(downloadurl).cancel();
		}
	}

	/**
	 * 删除任务
	 */
	public void deleteTaskItem(String url) {
		// Only forgets the task; it does not pause or cancel the DownloadTask itself.
		if (taskList.containsKey(url)) {
			taskList.remove(url);
		}
	}

	public DownloadTask getTask(String downloadurl) {
		DownloadTask task = null;
		if (taskList.containsKey(downloadurl)) {
			task = taskList.get(downloadurl);
		} else {
			MLog.e("down", "the game id no exists! ");
		}
		return task;
	}

	/**
	 * Takes the next queued entry, builds a fresh record from its URL and length and passes it to
	 * addTask; returns null when the queue is empty.
	 */
	public FileInfoTable popFileInfo() {
		FileInfoTable fileInfoTable = null;
		WaitingQueueTable waitingQueueTable = WaitingQueueTable.dao.pop();
		if (waitingQueueTable != null) {
			fileInfoTable = new FileInfoTable(waitingQueueTable.getUrl(),
					waitingQueueTable.getLength(), 0);
			addTask(fileInfoTable);
		}
		return fileInfoTable;
	}

	public void addTask(FileInfoTable fileInfoTable) {
		// At the limit, a URL already queued only triggers a toast; otherwise it is saved to the
		// waiting queue and the toast reports whether the save worked.
		if (taskList.size() >= MAX_DOWN_NUM) {
			if (WaitingQueueTable.dao.isExistWithUrl(fileInfoTable.getUrl())) {
				showToast("已经在下载任务中了");
			} else {
				WaitingQueueTable waitingQueueTable = new WaitingQueueTable(
						fileInfoTable.getUrl(), fileInfoTable.getLength());
				boolean isSave = waitingQueueTable.save();
				if (isSave) {
					showToast("已加入等待堆栈");
				} else {
					showToast("加入下载任务失败");
				}
			}
		} else {
			if (!taskList.containsKey(fileInfoTable.getUrl())) {
				if (!FileInfoTable.dao.isSavedUrl(fileInfoTable.getUrl())) {
					fileInfoTable.save();
				}
				showToast("已加入下载任务");
				DownloadTask task = new DownloadTask(this);
				task.setCallBack(this);
				// The probe runs on the executor because Android forbids network I/O on the main
				// thread.
				ThreadExecutor.getInstance().execute(
						new InitRunnable(fileInfoTable, task));

			}
		}
	}

	@Override
	public synchronized void downComplete(FileInfoTable fileInfoTable) {
		showToast("下载完成");
		// Removing the entry before popFileInfo lowers taskList's size, so addTask sees a free
		// slot for the popped entry.
		deleteTaskItem(fileInfoTable.getUrl());
		notifyNotification(fileInfoTable, DownloadTask.STATUS_COMPELE);
		popFileInfo();
		System.out.println(">>>>>>>>>>>>>filename:"+fileInfoTable.getFileName());
		// Takes the text before the first ".apk": a file name of "123.apk" gives "123". The
		// "downSucc" handler receives an Object array of the application context and this value.
		String plantId=fileInfoTable.getFileName().split("\\.apk")[0];
		System.out.println(">>>>>>>>>>><<<plantId:"+plantId);
		Object[] objs={getApplicationContext(),plantId};
		AppDispatcher.dispatcher("downSucc",objs);
	}

	@Override
	public synchronized void downCancel(FileInfoTable fileInfoTable) {
		MLog.e("down", "the file info cancel---------------- "
				+ fileInfoTable.getUrl());
		deleteTaskItem(fileInfoTable.getUrl());
		fileInfoTable.setDownloadstate(DownloadTask.STATUS_CANCEL);
		notifyNotification(fileInfoTable, DownloadTask.STATUS_CANCEL);
		popFileInfo();
	}

	@Override
	public synchronized void downError(final FileInfoTable fileInfoTable) {
		// Retries while repeatDown is below MAX_REPEAT_COUNT: counts 0 to 4 each schedule a retry,
		// so the sixth error deletes the record and cancels. Each retry calls startDown on the
		// main thread after 5 seconds, which does nothing if the URL has left taskList by then.
		if (fileInfoTable.getRepeatDown() < MAX_REPEAT_COUNT) {
			fileInfoTable.setRepeatDown(fileInfoTable.getRepeatDown() + 1);
			MLog.e("down",
					"下载错误，即将重试第 " + fileInfoTable.getRepeatDown() + "次数");
			new Handler(getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					MLog.e("down", "延迟5s 重试");
					startDown(fileInfoTable.getUrl());
				}
			}, 5 * 1000);
		} else {
			MLog.e("down", "下载失败");
			fileInfoTable.delete();
			downCancel(fileInfoTable);
			showToast(" 下载失败!");
		}
	}

	@Override
	public void downPause(FileInfoTable fileInfoTable) {
		MLog.e("down", "the file info pause ");
		fileInfoTable.setDownloadstate(DownloadTask.STATUS_PAUSE);
		notifyNotification(fileInfoTable, DownloadTask.STATUS_PAUSE);

	}

	@Override
	public void downProcess(FileInfoTable fileInfoTable) {
		MLog.e("down", "--------------------------------" + "进度");
		fileInfoTable.setDownloadstate(DownloadTask.STATUS_DOWN);
		notifyNotification(fileInfoTable, DownloadTask.STATUS_DOWN);
	}

	public void notifyNotification(FileInfoTable fileInfoTable, int status) {
		if (fileInfoTable != null) {
			double result = Double.parseDouble(String.format(Locale.US, "%.2f", fileInfoTable.getFinish() /
					(double) fileInfoTable.getLength() * 100));
		}
		// Only the completed status acts here: a finished .apk that exists under path is handed to
		// installApk.
		if (status == DownloadTask.STATUS_COMPELE && fileInfoTable != null) {
			if (fileInfoTable.getFileName().endsWith(".apk")) {
				File file = new File(path, fileInfoTable.getFileName());
				if (file.exists()) {
					installApk(file);
				}
			}
		}
	}

	/**
	 * 安装apk
	 */
	public void installApk(File downloadFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(downloadFile);
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(uri, type);
		// Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void showToast(final String toast) {
		// Toasts must be shown from a Looper thread, and addTask and the callbacks can run on
		// worker threads, so those calls are posted to the main looper.
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(LmDownloadService.this, toast,
							Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
		}
	}
}
