package com.obvelia.common.model.download.downloadmanager;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.obvelia.common.model.download.DownloadOperator;

import java.io.File;

/**
 * Downloads through the system DownloadManager. A file is written under its name plus
 * DownloadOperator.TEMP_SUFFIX and renamed when complete.
 */
public class DownloadManagerOperator {

    private static final String DOWNLOADS_PACKAGE = "com.android.providers.downloads";

    private static DownloadManagerOperator instance;
    private final Context context;
    private final DownloadManager downloadManager;

    /**
     * Told about one download, on the main thread.
     */
    public interface DownloadListener {

        void onReady(DownloadInfo downloadInfo);

        void onDownloading(DownloadInfo downloadInfo, int downloadSize, int countSize);

        void onPause(DownloadInfo downloadInfo);

        void onComplete(DownloadInfo downloadInfo, String filePath);

        void onFailed(DownloadInfo downloadInfo, String reason);
    }

    private DownloadManagerOperator(Context context) {
        this.context = context.getApplicationContext();
        downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static synchronized DownloadManagerOperator getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManagerOperator(context);
        }
        return instance;
    }

    /**
     * @return whether the system download service is there and enabled
     */
    public boolean isCanDownload() {
        if (downloadManager == null) {
            return false;
        }
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOADS_PACKAGE);
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Starts the download into savePath/saveName + TEMP_SUFFIX.
     *
     * @return the DownloadManager id of the download
     */
    public long download(DownloadConfig config) {
        File dir = new File(config.getSavePath());
        dir.mkdirs();
        File temp = new File(dir, config.getSaveName() + DownloadOperator.TEMP_SUFFIX);
        temp.delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(config.getUrl()));
        request.setDestinationUri(Uri.fromFile(temp));
        request.setTitle(config.getSaveName());
        request.setNotificationVisibility(config.isShowInNotification()
                ? DownloadManager.Request.VISIBILITY_VISIBLE
                : DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setAllowedNetworkTypes(config.isCanDownloadByNetMobile()
                ? DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE
                : DownloadManager.Request.NETWORK_WIFI);
        if (config.getMimeType() != null) {
            request.setMimeType(config.getMimeType());
        }
        return downloadManager.enqueue(request);
    }

    public DownloadInfo getDownloadInfoById(long id) {
        return queryOne(new DownloadManager.Query().setFilterById(id), null);
    }

    /**
     * @return the latest download of this address, or null
     */
    public DownloadInfo getDownloadInfoByUrl(String url) {
        return queryOne(new DownloadManager.Query(), url);
    }

    private DownloadInfo queryOne(DownloadManager.Query query, String url) {
        Cursor cursor = downloadManager.query(query);
        if (cursor == null) {
            return null;
        }
        DownloadInfo found = null;
        try {
            while (cursor.moveToNext()) {
                String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                if (url != null && !url.equals(uri)) {
                    continue;
                }
                long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                if (found != null && found.getId() > id) {
                    continue;
                }
                String local = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (local != null && local.startsWith("file:")) {
                    local = Uri.parse(local).getPath();
                }
                found = new DownloadInfo(id, uri, local,
                        cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)),
                        cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)),
                        cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)),
                        cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)));
            }
        } finally {
            cursor.close();
        }
        return found;
    }

    /**
     * Follows the download until it ends and tells the listener.
     */
    public void monitorDownloadStatus(Context context, long downloadId, DownloadListener listener) {
        new MonitorDownloadStatusDownloadAsyncTask(context, listener, downloadId).execute();
    }
}
