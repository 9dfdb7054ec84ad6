/*
 * Handler that turns DownloadWorker messages with what 0 and a DownloadInfo into LoadCallback
 * calls. It runs on the looper of the thread that built the DownloadManager, so that thread must
 * have one.
 */
package com.callevel.download;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
   final DownloadManager manager;

   CallbackHandler(DownloadManager manager) {

      this.manager = manager;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 0:
         if (msg.obj != null) {
            DownloadInfo info = (DownloadInfo)msg.obj;
            if (this.manager.callback != null) {
               this.manager.callback.loadCallBack(info);
            }
         }
         break;
      default:
         super.handleMessage(msg);
      }

   }
}
