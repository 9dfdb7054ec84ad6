/*
 * Runs queued download tasks by handing each DownloadJob to a record handler chosen by the class
 * of its record. All handlers share one executor, whose progress callback reports back to this
 * service. close shuts down the base service before closing the task queue.
 */
package com.lenovo.anyshare;

import org.apache.http.client.HttpClient;

public class DownloadService extends BaseService
    implements ServiceListener
{

    private HttpClient client;
    private ProgressCallback callback;
    private DownloadExecutor executor;
    private TaskQueue queue;

    public DownloadService()
    {
        // The callback is created before the executor because the executor rejects a null
        // callback.
        callback = new ServiceProgressCallback(this);
        executor = new DownloadExecutor(15000, 15000, callback);
        setTaskRunner(this);
        queue = new DefaultTaskQueue();
        setTaskQueue(queue);
    }

  public void close()
  {
    super.shutdown();
    closeClient();
    queue.close();
  }

  protected synchronized void closeClient()
  {
    if (client != null)
    {
      client.getConnectionManager().shutdown();
      client = null;
    }
  }

  @Override
  public void runTask(DownloadTask downloadtask)
      throws TransferError
  {
    // Only DownloadJob tasks are accepted, and any other task fails this check before the cast.
    Preconditions.checkArgument(downloadtask instanceof DownloadJob);
    DownloadJob downloadjob = (DownloadJob)downloadtask;
    RecordHandler recordhandler = RecordHandler.create(downloadjob.getRecord().getClass(), executor);
    recordhandler.execute(downloadjob);
    // Detach runs only when execute returns normally, because a thrown TransferError skips it.
    recordhandler.detach();
  }
}
