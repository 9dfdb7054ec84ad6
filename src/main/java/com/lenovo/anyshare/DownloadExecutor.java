/*
 * Shares one lazily built HTTP client and one progress callback among record handlers. The
 * timeouts fixed at construction are used only when the client is first built, and progress goes
 * to the callback with any exception logged rather than thrown.
 */
package com.lenovo.anyshare;

import com.lenovo.log.Logger;

import org.apache.http.client.HttpClient;

class DownloadExecutor
{

    private HttpClient client;
    private final int connectTimeout;
    private ProgressCallback listener;
    private final int readTimeout;

    DownloadExecutor(int connectTimeout, int readTimeout, ProgressCallback progresscallback) {
        Preconditions.checkNotNull(progresscallback);
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        listener = progresscallback;
    }

    /**
     * Synchronized so that concurrent first calls build a single client, and later calls get that
     * same instance.
     */
    synchronized HttpClient getClient() {
        if(client == null)
            client = HttpClientFactory.create(connectTimeout, readTimeout);
        return client;
    }

    void notifyProgress(DownloadTask downloadtask, long completed, long total) {
        // A failing listener must not abort the download that reported the progress.
        try {
            listener.onProgress(downloadtask, completed, total);
        } catch(Exception exception) {
            Logger.traceException("Task.Scheduler.Download.Executor", exception);
        }
    }
}
