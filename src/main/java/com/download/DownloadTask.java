/*
 * Downloads one file over HTTP into the path the params name, reporting progress to the
 * listener on the main thread. The file is written under a ".tmp" name and renamed when complete.
 * A failure reports the HTTP status, or -1 when the connection or the file failed.
 */
package com.download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<DownloadParams, Object, Integer> {

	private static final int DONE = 0;
	private static final int EXISTING = 1;
	private static final int ERROR = -1;

	private final Context context;
	private final DownloadListener2 listener;
	private DownloadParams params;

	public DownloadTask(Context context, DownloadListener2 listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(DownloadParams... args) {
		params = args[0];
		File target = new File(params.getFilePath());
		if (target.exists() && listener.onLoadFileExisting(context, params)) {
			return EXISTING;
		}
		File parent = target.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		File temp = new File(target.getPath() + ".tmp");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(params.getUrl()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				return code;
			}
			int size = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buf = new byte[8192];
				long done = 0;
				int lastPercent = -1;
				int n;
				while ((n = in.read(buf)) != -1) {
					if (isCancelled()) {
						return ERROR;
					}
					out.write(buf, 0, n);
					done += n;
					int percent = size > 0 ? (int) (done * 100 / size) : 0;
					if (percent != lastPercent) {
						lastPercent = percent;
						publishProgress(percent, done, size);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (target.exists()) {
				target.delete();
			}
			return temp.renameTo(target) ? DONE : ERROR;
		} catch (IOException e) {
			return ERROR;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		listener.onLoadProgress(context, params, (Integer) values[0], (Long) values[1], (Integer) values[2]);
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (result == DONE || result == EXISTING) {
			listener.onLoadFinish(context, params);
		} else {
			new File(params.getFilePath() + ".tmp").delete();
			listener.onLoadFailed(context, params, result);
		}
	}

	@Override
	protected void onCancelled() {
		listener.onLoadCancel(context, params);
	}
}
