/*
 * Receives a download task's progress as completed units out of total.
 */
package com.lenovo.anyshare;

interface ProgressCallback
{

  public abstract void onProgress(DownloadTask downloadtask, long completed, long total);
}
