package com.obvelia.common.model.download.downloadmanager;

import android.app.DownloadManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.obvelia.common.model.download.DownloadOperator;

/**
 * Follows a DownloadManager download (the latest one of the config's address) until it ends,
 * telling the listener about its progress and its end. The following runs on a thread of its
 * own, so a long download doesn't hold up the app's other AsyncTasks; cancel(boolean) stops it.
 */
public class MonitorDownloadStatusDownloadAsyncTask extends AsyncTask<DownloadConfig, DownloadInfo, DownloadInfo> {

    private static final long POLL_MS = 500;

    protected final Context context;
    private final DownloadManagerOperator.DownloadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long downloadId = -1;

    public MonitorDownloadStatusDownloadAsyncTask(Context context, DownloadManagerOperator.DownloadListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    MonitorDownloadStatusDownloadAsyncTask(Context context, DownloadManagerOperator.DownloadListener listener,
                                           long downloadId) {
        this(context, listener);
        this.downloadId = downloadId;
    }

    @Override
    protected final DownloadInfo doInBackground(final DownloadConfig... configs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DownloadInfo info = work(configs);
                if (!isCancelled()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish(info);
                        }
                    });
                }
            }
        }, "download").start();
        return null;
    }

    /**
     * Runs on the download thread.
     *
     * @return the download as it ended, or null when there is none
     */
    protected DownloadInfo work(DownloadConfig... configs) {
        DownloadManagerOperator operator = DownloadManagerOperator.getInstance(context);
        if (downloadId != -1) {
            return follow(operator.getDownloadInfoById(downloadId));
        }
        if (configs.length == 0) {
            return null;
        }
        return follow(operator.getDownloadInfoByUrl(configs[0].getUrl()));
    }

    protected DownloadInfo follow(DownloadInfo info) {
        DownloadManagerOperator operator = DownloadManagerOperator.getInstance(context);
        while (info != null && DownloadUtil.isDownloadingByStateId(info.getStatus()) && !isCancelled()) {
            publishProgress(info);
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                break;
            }
            info = operator.getDownloadInfoById(info.getId());
        }
        return info;
    }

    @Override
    protected void onProgressUpdate(DownloadInfo... values) {
        DownloadInfo info = values[0];
        if (info.getStatus() == DownloadManager.STATUS_PENDING) {
            listener.onReady(info);
        } else if (info.getStatus() == DownloadManager.STATUS_PAUSED) {
            listener.onPause(info);
        } else if (info.getTotalSize() > 0) {
            listener.onDownloading(info, info.getDownloadedSize(), info.getTotalSize());
        }
    }

    private void finish(DownloadInfo info) {
        if (info == null) {
            listener.onFailed(new DownloadInfo(), "no download");
        } else if (info.getStatus() == DownloadManager.STATUS_SUCCESSFUL
                && DownloadOperator.getInstance().renameDownloadCompleteFile(info)) {
            listener.onComplete(info, info.getLocal_filename());
        } else {
            listener.onFailed(info, "status " + info.getStatus() + ", reason " + info.getReason());
        }
    }
}
