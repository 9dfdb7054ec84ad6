/*
 * Runnable that downloads one URL into "<dir><fileName>.part", resuming with an HTTP Range header
 * from the current length of that file. download connects, works out the total size and handles
 * 200 and 206 answers; writeStream appends 1 KB chunks while the state stays DOWNING, and a timer
 * posts progress every second. Errors go to retry, which sleeps 10 s and calls download again on
 * the same thread up to 3 times, or to fail, which sets ERROR and notifies.
 */
package com.callevel.download;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadWorker implements Runnable {
   private DownloadInfo info;
   private Handler handler;
   private Timer timer;
   private TimerTask timerTask;

   DownloadWorker(DownloadInfo info, Handler handler) {
      this.info = info;
      this.handler = handler;
   }

   private void download() {
      this.setUpTimer();
      File file = new File(this.info.getDir() + this.info.getFileName() + ".part");
      long downSize = 0L;
      if (file.exists()) {
         downSize = file.length();
      }

      // 0 means the size is not yet known; on a restart, a size learned earlier is reused.
      long fileSize = this.info.getFileSize();
      HttpURLConnection conn = null;

      try {
         URL url = new URL(this.info.getUrl());
         this.info.setState(LoadState.CONNECT);
         this.info.setLoadInfo(this.info.getFileName() + "  Connecting!!");
         this.notifyProgress();
         conn = (HttpURLConnection)url.openConnection();
         // Connect timeout is 3 s and read timeout is 10 s; a read timeout surfaces as an
         // IOException and is retried.
         conn.setConnectTimeout(3000);
         conn.setReadTimeout(10000);
         // resume from the bytes already written to the partial file
         conn.setRequestProperty("Range", "bytes=" + downSize + "-");
         int serverCode = conn.getResponseCode();
         // Example: the partial file holds 400 bytes and a 206 answer reports 600, giving 1000. A
         // 200 answer reporting 1000 keeps 1000 and deletes the partial file below.
         if (fileSize == 0L) {
            fileSize = (long)conn.getContentLength();
            if (fileSize == -1L) {
               throw new Exception("getContentLength : -1 !!");
            }

            if (serverCode == 206) {
               // a ranged answer holds only what is left after the partial file
               fileSize += downSize;
            }

            this.info.setFileSize(fileSize);
         }

         switch(serverCode) {
         // Falls through into the 206 branch after deleting, so writeStream sees no file and
         // counts from 0.
         case 200:
            // a full answer starts from the first byte, so drop the partial file
            file.delete();
         case 206:
            InputStream connStream = conn.getInputStream();
            if (connStream == null) {
               throw new Exception("Get null InputStream !!");
            }

            this.writeStream(connStream, file, fileSize);
            conn.disconnect();
            break;
         // Any other status code throws and is retried like a network error.
         default:
            throw new Exception("Error ResponseCode : " + serverCode);
         }
      } catch (MalformedURLException e) {
         if (conn != null) {
            conn.disconnect();
         }
         this.retry(e);
      } catch (IOException e) {
         if (conn != null) {
            conn.disconnect();
         }
         this.retry(e);
      } catch (Exception e) {
         if (conn != null) {
            conn.disconnect();
         }
         this.retry(e);
      }

   }

   /**
    * writeSize starts at the existing file length so the end check compares the whole file.
    * Example: 400 bytes already present plus 600 read gives 1000, which matches a fileLength of
    * 1000 and ends in FINISHED.
    */
   private void writeStream(InputStream connStream, File file, long fileLength) {
      long writeSize = 0L;
      if (file.exists()) {
         writeSize = file.length();
      }

      FileOutputStream fileStream = null;

      try {
         // First tick after 1 s, then every second; setUpTimer makes a fresh task each attempt
         // because a TimerTask can be scheduled only once.
         this.timer.schedule(this.timerTask, 1000L, 1000L);
         fileStream = new FileOutputStream(file, true);
         byte[] bytes = new byte[1024];
         this.info.setState(LoadState.DOWNING);
         this.info.setLoadInfo(this.info.getFileName() + "  Loading !!!");

         // Another thread changing the state, as removeTask does, ends the loop after the current
         // chunk.
         while(this.info.getState() == LoadState.DOWNING) {
            int readSize = connStream.read(bytes);
            if (readSize == -1) {
               // Ending early with a size mismatch is thrown as an IOException, so it is retried.
               if (writeSize != fileLength) {
                  throw new IOException("Read Num = -1 !! But Size does not comply with the !!");
               }

               this.info.setState(LoadState.FINISHED);
               this.info.setLoadInfo("Load " + this.info.getFileName() + " Finished !!");
               break;
            }

            fileStream.write(bytes, 0, readSize);
            writeSize += (long)readSize;
            this.info.setLoadInfo(this.info.getFileName() + "  Loading !!!");
            this.info.setDownSize(writeSize);
         }

         // The final notify carries FINISHED or whatever state stopped the loop.
         this.cancelTimer();
         this.notifyProgress();
      } catch (FileNotFoundException e) {
         this.cancelTimer();
         this.fail(e);
      } catch (IOException e) {
         this.cancelTimer();
         this.retry(e);
      } catch (Exception e) {
         Log.e("", "EXCEPTION ------------------>   " + e);
         this.cancelTimer();
         this.fail(e);
      } finally {
         // A failure to close sets ERROR even after a successful copy.
         try {
            if (connStream != null) {
               connStream.close();
            }

            if (fileStream != null) {
               fileStream.close();
            }
         } catch (IOException e) {
            this.fail(e);
         }

      }

   }

   /**
    * The count lives in DownloadInfo, so it survives the recursive download calls. Errors with
    * reloads at 0, 1 and 2 retry; a fourth error sees 3 and fails, for at most 4 attempts.
    */
   private void retry(Exception e) {
      int reloads = this.info.getReloads();
      if (reloads < 3) {
         ++reloads;
         Log.e("Download", "reloads is : " + reloads);
         this.info.setReloads(reloads);

         try {
            // Blocks the pool thread for 10 s. If interrupted, the download stops with no state
            // change and no callback.
            Thread.sleep(10000L);
            this.download();
         } catch (InterruptedException ie) {
            ie.printStackTrace();
         }
      } else {
         this.cancelTimer();
         this.fail(e);
      }

   }

   /**
    * Cancels any earlier timer so each attempt has only one progress timer running.
    */
   private void setUpTimer() {
      this.cancelTimer();
      this.timer = new Timer();
      this.timerTask = new ProgressTimerTask(this);
   }

   private void fail(Exception e) {
      this.info.setState(LoadState.ERROR);
      // The message may be null, for example for exceptions thrown without one.
      this.info.setLoadInfo(e.getMessage());
      this.notifyProgress();
   }

   private void cancelTimer() {
      if (this.timerTask != null) {
         this.timerTask.cancel();
      }

      if (this.timer != null) {
         this.timer.cancel();
      }

      this.timer = null;
   }

   /**
    * Sends the same DownloadInfo each time with what 0, which CallbackHandler expects; it is
    * called from both the pool thread and the timer thread.
    */
   final void notifyProgress() {
      this.handler.sendMessage(this.handler.obtainMessage(0, this.info));
   }

   @Override
   public void run() {
      this.download();
   }
}
