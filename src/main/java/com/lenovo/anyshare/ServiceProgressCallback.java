/*
 * Bridges the executor's progress callback to the download service by passing each task's
 * completed and total counts unchanged to reportProgress.
 */
package com.lenovo.anyshare;

class ServiceProgressCallback
    implements ProgressCallback
{

  final DownloadService service;

  ServiceProgressCallback(DownloadService downloadservice)
  {
    service = downloadservice;
  }

  @Override
  public void onProgress(DownloadTask downloadtask, long completed, long total)
  {
    service.reportProgress(downloadtask, completed, total);
  }
}
