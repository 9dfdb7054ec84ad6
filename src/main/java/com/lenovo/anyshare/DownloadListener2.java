/*
 * Callbacks through which the file servlet reports the start, progress and completion of each
 * served download, keyed by client id and URL.
 */
package com.lenovo.anyshare;

public interface DownloadListener2
{

    public abstract void onCompleted(String clientId, String url, long total, long completed);

    public abstract void onProgress(String clientId, String url, long total, long completed);

    public abstract void onStarted(String clientId, String url, long total);
}
