/*
 * Base class for handlers that carry out one DownloadJob, giving subclasses the executor's shared
 * HTTP client and progress reporting.
 */
package com.lenovo.anyshare;

import org.apache.http.client.HttpClient;

abstract class RecordHandler
{

  private DownloadExecutor executor;

    RecordHandler(DownloadExecutor executor)
    {
        this.executor = executor;
    }

  HttpClient getHttpClient()
  {
      return executor.getClient();
  }

    void notifyProgress(DownloadTask downloadtask, long completed, long total)
    {
        executor.notifyProgress(downloadtask, completed, total);
    }

    abstract void execute(DownloadJob downloadjob)
            throws TransferError;

    /**
     * After detach, getHttpClient and notifyProgress throw NullPointerException, so detach must be
     * the last call on a handler.
     */
    void detach()
    {
        executor = null;
    }

    /**
     * Matches the exact record class. Any other class, including a subclass of FileRecord or
     * MediaRecord, gets an IllegalArgumentException.
     */
    static RecordHandler create(Class recordClass, DownloadExecutor downloadexecutor)
    {
        RecordHandler mediaHandler;
        if (recordClass == FileRecord.class)
            mediaHandler = new FileRecordHandler(downloadexecutor);
        else
        if (recordClass == MediaRecord.class)
            mediaHandler = new MediaRecordHandler(downloadexecutor);
        else
            throw new IllegalArgumentException((new StringBuilder()).append("can not surport record class type:").append(recordClass.getName()).toString());
        return mediaHandler;
    }
}
