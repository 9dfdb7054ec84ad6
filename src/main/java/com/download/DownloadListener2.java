/*
 * Hears how a DownloadTask goes: progress in percent, finish, failure with a status, cancel, and
 * whether an existing file counts as done.
 */
package com.download;

import android.content.Context;

public interface DownloadListener2 {

	void onLoadCancel(Context context, DownloadParams params);

	void onLoadFailed(Context context, DownloadParams params, int status);

	void onLoadProgress(Context context, DownloadParams params, int percent, long downloadedBytes, int fileSize);

	void onLoadFinish(Context context, DownloadParams params);

	boolean onLoadFileExisting(Context context, DownloadParams params);
}
