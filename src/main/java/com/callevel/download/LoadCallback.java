/*
 * Receives each DownloadInfo update on the thread that created the DownloadManager.
 */
package com.callevel.download;

public interface LoadCallback {
   void loadCallBack(DownloadInfo info);
}
