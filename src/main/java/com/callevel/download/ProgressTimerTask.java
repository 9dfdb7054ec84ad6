/*
 * Timer task that reposts the worker's DownloadInfo on every tick, giving a progress update once a
 * second while data is written.
 */
package com.callevel.download;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
   final DownloadWorker worker;

   ProgressTimerTask(DownloadWorker worker) {

      this.worker = worker;
   }

   @Override
   public void run() {
      this.worker.notifyProgress();
   }
}
