/*
 * What one download fetches: the URL, the theme name it is for (ConIdName) and the file it is
 * saved to.
 */
package com.download;

import android.content.Context;

public class DownloadParams {

	private final String url;
	private final String conIdName;
	private final String filePath;
	private final Context context;
	private final int type;

	public DownloadParams(String url, String conIdName, String filePath, Context context, int type) {
		this.url = url;
		this.conIdName = conIdName;
		this.filePath = filePath;
		this.context = context;
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public String getConIdName() {
		return conIdName;
	}

	public String getFilePath() {
		return filePath;
	}

	public Context getContext() {
		return context;
	}

	public int getType() {
		return type;
	}
}
