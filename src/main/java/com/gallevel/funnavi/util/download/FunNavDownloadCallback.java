package com.gallevel.funnavi.util.download;

public interface FunNavDownloadCallback {
	/**
	 * 下载成功时的回调.
	 * 
	 * @param data
	 */
	public void downloadSuccess(Object data);

	/**
	 * 下载失败的回调.
	 * 
	 * @param e
	 */
	public void downloadError(Exception e, String errorMsg);
}
