package com.obvelia.common.model.download.downloadmanager;

import android.app.DownloadManager;

public class DownloadUtil {

    /**
     * @return whether a download in this DownloadManager status is still under way
     */
    public static boolean isDownloadingByStateId(int status) {
        return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                || status == DownloadManager.STATUS_PAUSED;
    }
}
