/*
 * Runs downloads keyed by URL on a bounded thread pool and reports their progress through a
 * handler to a LoadCallback. addTask ignores a URL already present unless its state is PAUSE or
 * ERROR, in which case it removes it and submits it again. The task map is created on the first
 * add, so getTasks returns null before that.
 */
package com.callevel.download;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadManager {
   private ThreadPoolExecutor executor = null;
   /**
    * Keys are URLs and values are DownloadInfo; entries stay after a download finishes, so adding
    * a finished URL again returns false.
    */
   private HashMap tasks = null;
   private Handler handler;
   private int corePoolSize;
   private int maximumPoolSize;
   private int keepAliveSeconds;
   private BlockingQueue workQueue;
   private TimeUnit unit;
   private RejectedExecutionHandler rejectedHandler;
   private static DownloadManager instance = null;
   LoadCallback callback;
   DownloadWorker worker;

   public DownloadManager(LoadCallback callback) {
      this.handler = new CallbackHandler(this);
      this.worker = null;
      this.callback = callback;
      this.corePoolSize = 5;
      this.maximumPoolSize = 7;
      this.keepAliveSeconds = 30;
      this.unit = TimeUnit.SECONDS;
      this.workQueue = new ArrayBlockingQueue(30);
      // The pool keeps 5 threads, queues up to 30 tasks and adds threads up to 7 only when the
      // queue is full. Example: 5 running, 30 queued and 2 extra threads is 37 tasks; a 38th drops
      // the oldest queued task, whose entry stays in the map.
      this.rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
      this.executor = new ThreadPoolExecutor(this.corePoolSize, this.maximumPoolSize, (long)this.keepAliveSeconds, this.unit, this.workQueue, this.rejectedHandler);
   }

   public Map getTasks() {
      return this.tasks;
   }

   public boolean addTask(DownloadInfo info) {
      boolean flag = false;
      if (this.tasks == null) {
         this.tasks = new HashMap();
      }

      if (!this.tasks.containsKey(info.getUrl())) {
         this.tasks.put(info.getUrl(), info);
         // Only the most recently submitted worker is kept in this field.
         this.worker = new DownloadWorker(info, this.handler);
         this.executor.execute(this.worker);
         flag = true;
      } else {
         DownloadInfo state = (DownloadInfo)this.tasks.get(info.getUrl());
         switch(state.getState()) {
         case PAUSE:
         case ERROR:
            // paused or failed tasks are restarted from scratch
            this.removeTask(state.getUrl());
            this.addTask(state);
            flag = true;
            break;
         // Finished, running, initial and connecting tasks are left alone, and the call returns
         // false.
         case FINISHED:
         case DOWNING:
         }
      }

      return flag;
   }

   /**
    * Besides dropping the entry, setting INITIAL makes a running worker's write loop stop at its
    * next chunk, since that loop runs only while the state is DOWNING.
    */
   public boolean removeTask(String url) {
      boolean flag = false;
      if (this.tasks == null) {
         flag = false;
      } else {
         DownloadInfo task = (DownloadInfo)this.tasks.remove(url);
         if (task != null) {
            task.setState(LoadState.INITIAL);
            flag = true;
         }
      }

      return flag;
   }
}
