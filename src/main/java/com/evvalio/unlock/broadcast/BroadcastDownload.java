/*
 * Fetches broadcast images over HTTP into files on local storage. handleBroadcastImageDownload
 * drives the flow. For each image URL it asks getDownloadNameByDownLoadPathWvga which WVGA image
 * name the URL belongs to in the message map. It then builds the local path under the bc directory
 * of Constant.FILE_UXLOCK_CONFIG and calls the name-based download only when no non-empty file is
 * already there. isInBcDir is checked both before and inside that download. The file-based
 * download overload stands apart and retries through a static counter.
 */
package com.evvalio.unlock.broadcast;

import android.content.Context;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.Constant;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class BroadcastDownload
{
  private static final String TAG = "BroadcastDownload";
  private BroadcastSqlite mBroadcastSqlite;
  /**
   * Counts retries of the file-based download across all instances and calls, and is reset to 0
   * when a download succeeds or when a failure arrives with the count already at 2.
   */
  private static int ConnectTimes = 0;

  public BroadcastDownload(Context context)
  {
    this.mBroadcastSqlite = new BroadcastSqlite(context);
  }

  public boolean download(String urlStr, File saveFile)
  {
    HttpURLConnection httpURLConnection = null;
    BufferedInputStream bufStream = null;
    FileOutputStream outStream = null;
    try {
      URL url = new URL(urlStr);
      httpURLConnection = (HttpURLConnection)url.openConnection();
      httpURLConnection.setConnectTimeout(6000);
      httpURLConnection.connect();
      bufStream = new BufferedInputStream(httpURLConnection
        .getInputStream());

      outStream = new FileOutputStream(saveFile);
      // Each read returns up to 512 bytes, or -1 at the end of the stream, and only the count
      // actually read is written.
      byte[] bytes = new byte[512];
      int len;
      while ((len = bufStream.read(bytes)) != -1) {
        outStream.write(bytes, 0, len);
      }
      outStream.flush();

      outStream.close();

      bufStream.close();
    }
    catch (MalformedURLException e)
    {
      // On a failure the partial file is deleted and the whole download is tried again by a
      // recursive call. Trace: from 0 a failure sets 1 and retries, a second sets 2 and retries,
      // and a third resets to 0 and stops. This call itself returns false, except after a timeout
      // or other IOException, where it returns the result of the retry.
      if (ConnectTimes < 2) {
        ConnectTimes += 1;
        saveFile.delete();
        download(urlStr, saveFile);
      } else {
        ConnectTimes = 0;
      }
      Log.e("BroadcastDownload", "download() MalformedURLException : " + 
        urlStr, e);
      if (outStream != null)
        try {
          outStream.close();
        } catch (IOException e1) {
          Log.e("BroadcastDownload", "download() IOException", e1);
        }
      if (bufStream != null)
        try {
          bufStream.close();
        } catch (IOException e1) {
          Log.e("BroadcastDownload", "download() IOException", e1);
        }
      return false;
    } catch (SocketTimeoutException e) {
      boolean retried = false;
      if (ConnectTimes < 2) {
        ConnectTimes += 1;
        saveFile.delete();
        retried = download(urlStr, saveFile);
      } else {
        ConnectTimes = 0;
      }
      Log.e("BroadcastDownload", "download() SocketTimeoutException", e);
      if (outStream != null)
        try {
          outStream.close();
        } catch (IOException e1) {
          Log.e("BroadcastDownload", "download() IOException", e1);
        }
      if (bufStream != null)
        try {
          bufStream.close();
        } catch (IOException e1) {
          Log.e("BroadcastDownload", "download() IOException", e1);
        }
      return retried;
    } catch (IOException e) {
      boolean retried = false;
      if (ConnectTimes < 2) {
        ConnectTimes += 1;
        saveFile.delete();
        retried = download(urlStr, saveFile);
      } else {
        ConnectTimes = 0;
      }
      Log.e("BroadcastDownload", "download() IOException : " + urlStr, e);
      if (outStream != null)
        try {
          outStream.close();
        } catch (IOException e1) {
          Log.e("BroadcastDownload", "download() IOException", e1);
        }
      if (bufStream != null)
        try {
          bufStream.close();
        } catch (IOException e1) {
          Log.e("BroadcastDownload", "download() IOException", e1);
        }
      return retried;
    } finally {
      if (outStream != null)
        try {
          outStream.close();
        } catch (IOException e) {
          Log.e("BroadcastDownload", "download() IOException", e);
        }
      if (bufStream != null)
        try {
          bufStream.close();
        } catch (IOException e) {
          Log.e("BroadcastDownload", "download() IOException", e);
        }
    }
    ConnectTimes = 0;
    return true;
  }

  /**
   * Returns true only when a new, non-empty file named fileName was written inside the bc
   * directory. It returns false without writing when the path falls outside that directory or the
   * file already exists, and the connection is opened before these checks.
   */
  public boolean download(String urlStr, String fileName)
  {
    File localFile = null;
    HttpURLConnection httpURLConnection = null;
    BufferedInputStream bufStream = null;
    FileOutputStream outStream = null;
    try {
      URL url = new URL(urlStr);
      httpURLConnection = (HttpURLConnection)url.openConnection();
      httpURLConnection.setConnectTimeout(6000);
      httpURLConnection.connect();
      bufStream = new BufferedInputStream(httpURLConnection
        .getInputStream());

      localFile = new File(Constant.FILE_UXLOCK_CONFIG + "bc" + 
        "/" + fileName);
      if (!isInBcDir(localFile)) {
        bufStream.close();
        return false;
      }
      // createNewFile returns false when the name already exists, so an existing file is never
      // overwritten here; handleBroadcastImageDownload deletes empty files first so they can be
      // fetched again.
      if (!localFile.createNewFile()) {
        bufStream.close();
        return false;
      }

      outStream = new FileOutputStream(localFile);
      byte[] bytes = new byte[512];
      int len;
      while ((len = bufStream.read(bytes)) != -1) {
        outStream.write(bytes, 0, len);
      }
      outStream.flush();

      outStream.close();

      bufStream.close();
      // A zero-length result means no bytes arrived; the empty file is removed and control falls
      // through to return false.
      if (localFile.length() == 0L)
        localFile.delete();
      else
        return true;
    } catch (MalformedURLException e) {
      Log.e("BroadcastDownload", "download() MalformedURLException : " + 
        urlStr, e);
      return false;
    } catch (SocketTimeoutException e) {
      Log.e("BroadcastDownload", "download() SocketTimeoutException", 
        e);
      return false;
    } catch (IOException e) {
      Log.e("BroadcastDownload", "download() IOException : " + urlStr, 
        e);
      if (outStream != null)
        localFile.delete();
      return false;
    } finally {
      if (outStream != null)
        try {
          outStream.close();
        } catch (IOException e) {
          Log.e("BroadcastDownload", "download() IOException", e);
        }
      if (bufStream != null)
        try {
          bufStream.close();
        } catch (IOException e) {
          Log.e("BroadcastDownload", "download() IOException", e);
        }
    }

    return false;
  }

  /**
   * Both paths go through getCanonicalPath, which resolves ".." steps and symbolic links, and the
   * file must lie strictly below the bc directory. The separator appended to the base stops a
   * sibling such as bc2 from matching. Any resolution error counts as outside.
   */
  private static boolean isInBcDir(File file)
  {
    try {
      String base = new File(Constant.FILE_UXLOCK_CONFIG + "bc").getCanonicalPath();
      return file.getCanonicalPath().startsWith(base + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Returns the WVGA image name paired with the slot whose path equals downloadPath exactly.
   * Messages are searched in the order of the key array built from the map. It returns null when
   * the map is null, yields no keys or no slot matches.
   */
  public String getDownloadNameByDownLoadPathWvga(Map<String, BroadcastMessage> messageMap, String downloadPath)
  {
    if (messageMap == null)
      return null;
    String[] sortSS = this.mBroadcastSqlite.getMapDataListToSortStringArray(messageMap);
    if (sortSS.length == 0)
      return null;
    String tempPathFir = null; String tempPathSec = null; String tempPathThird = null; String tempPathFour = null; String tempPathFifth = null;
    String tempName = null;
    for (int i = 0; i < sortSS.length; i++) {
      BroadcastMessage tempBroadcastMessage = new BroadcastMessage();
      tempBroadcastMessage = messageMap.get(sortSS[i]);
      tempPathFir = tempBroadcastMessage.getBroadcastImagePathWvgaFir();
      tempPathSec = tempBroadcastMessage.getBroadcastImagePathWvgaSec();
      tempPathThird = tempBroadcastMessage.getBroadcastImagePathWvgaThird();
      tempPathFour = tempBroadcastMessage.getBroadcastImagePathWvgaFour();
      tempPathFifth = tempBroadcastMessage.getBroadcastImagePathWvgaFifth();
      // paths are checked in order; a missing path ends the search for this message
      if (tempPathFir != null) {
        if (tempPathFir.equals(downloadPath)) {
          tempName = tempBroadcastMessage.getBroadcastImageNameWvgaFir();
          return tempName;
        }
        if (tempPathSec != null) {
          if (tempPathSec.equals(downloadPath)) {
            tempName = tempBroadcastMessage.getBroadcastImageNameWvgaSec();
            return tempName;
          }
          if (tempPathThird != null) {
            if (tempPathThird.equals(downloadPath)) {
              tempName = tempBroadcastMessage.getBroadcastImageNameWvgaThird();
              return tempName;
            }
            if (tempPathFour != null) {
              if (tempPathFour.equals(downloadPath)) {
                tempName = tempBroadcastMessage.getBroadcastImageNameWvgaFour();
                return tempName;
              }
              if ((tempPathFifth != null) && 
                (tempPathFifth.equals(downloadPath))) {
                tempName = tempBroadcastMessage.getBroadcastImageNameWvgaFifth();

                return tempName;
              }
            }
          }
        }
      }
      else if (tempPathSec != null) {
        if (tempPathSec.equals(downloadPath)) {
          tempName = tempBroadcastMessage.getBroadcastImageNameWvgaSec();
          return tempName;
        }
        if (tempPathThird != null) {
          if (tempPathThird.equals(downloadPath)) {
            tempName = tempBroadcastMessage.getBroadcastImageNameWvgaThird();
            return tempName;
          }
          if (tempPathFour != null) {
            if (tempPathFour.equals(downloadPath)) {
              tempName = tempBroadcastMessage.getBroadcastImageNameWvgaFour();
              return tempName;
            }
            if ((tempPathFifth != null) && 
              (tempPathFifth.equals(downloadPath))) {
              tempName = tempBroadcastMessage.getBroadcastImageNameWvgaFifth();

              return tempName;
            }
          }
        }
      }
      else if (tempPathThird != null) {
        if (tempPathThird.equals(downloadPath)) {
          tempName = tempBroadcastMessage.getBroadcastImageNameWvgaThird();
          return tempName;
        }
        if (tempPathFour != null) {
          if (tempPathFour.equals(downloadPath)) {
            tempName = tempBroadcastMessage.getBroadcastImageNameWvgaFour();
            return tempName;
          }
          if ((tempPathFifth != null) && 
            (tempPathFifth.equals(downloadPath))) {
            tempName = tempBroadcastMessage.getBroadcastImageNameWvgaFifth();
            return tempName;
          }
        }
      }
      else if (tempPathFour != null) {
        if (tempPathFour.equals(downloadPath)) {
          tempName = tempBroadcastMessage.getBroadcastImageNameWvgaFour();
          return tempName;
        }if ((tempPathFifth != null) && 
          (tempPathFifth.equals(downloadPath))) {
          tempName = tempBroadcastMessage.getBroadcastImageNameWvgaFifth();
          return tempName;
        }
      }else if ((tempPathFifth != null) && 
        (tempPathFifth.equals(downloadPath))) {
        tempName = tempBroadcastMessage.getBroadcastImageNameWvgaFifth();

        return tempName;
      }
    }
    return null;
  }

  /**
   * For every URL that maps to an image name, makes sure a non-empty copy exists in the bc
   * directory, downloading it when absent. URLs with no matching name, or whose name resolves
   * outside the directory, are skipped. A failed download is only logged under AppConfig.DEBUG,
   * and the loop goes on.
   */
  public void handleBroadcastImageDownload(List<String> allImgPath, Map<String, BroadcastMessage> messageMap, DBAdapterForBc mbcAdapter)
  {
    for (String sonPath : allImgPath) {
      String sonName = getDownloadNameByDownLoadPathWvga(messageMap, sonPath);
      if (sonName != null) {
        File localFile = new File(new StringBuffer(Constant.FILE_UXLOCK_CONFIG).append("bc").append(File.separator).append(sonName).toString());
        if (!isInBcDir(localFile))
          continue;
        // An empty file is deleted so the exists check below treats it as missing and fetches it
        // again; length is also 0 for a file that doesn't exist, where delete does nothing.
        if (localFile.length() == 0L)
          localFile.delete();
        if (!localFile.exists()) {
          if (!download(sonPath, sonName)) {
            if (AppConfig.DEBUG)
              Log.e("BroadcastDownload", "download name and path is : " + sonName + " " + sonPath);
          }
          else if (AppConfig.DEBUG)
            Log.e("BroadcastDownload", "download img success!");
        }
      }
    }
  }
}
