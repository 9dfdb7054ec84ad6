/*
 * Callback for a download task being deleted by id or updated.
 */
package com.iflytek.voiceads.update.download;

public interface DownloadListener2 {
    void onDownloadDeleted(long id);

    void onDownloadUpdated(DownloadInfo info);
}
