/*
 * Downloads one URL at a time as a started service. When no download is running, onStartCommand
 * pulls the next URL from the static downloadQueue and works out the file name and target
 * directory. It then builds the notification views and runs a DownloadRunnable on a new thread.
 * When a download is running, it only shows a queued toast. The runnable, handler, listener and
 * timer task each receive this service, and prepareDownload leaves its results on the instance.
 * onCreate starts a one-second timer that runs until onDestroy cancels it.
 */
package com.gallevel.funnavi.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.gallevel.funnavi.util.LogUtil;
import com.gallevel.funnavi.util.ResourceUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FunNavDownloadService extends Service {

    final private int messageStart = 1;
    final private int messageProgress = 1;
    final private int messageDone = 2;
    final private int messageError = 3;
    final private String logTag = "DownloadFileService";
    String url;
    String saveDir;
    String fileName;
    String fileExtension;
    NotificationManager notificationManager;
    Notification notification;
    RemoteViews remoteViews;
    Timer timer;
    TimerTask timerTask;

    DownloadCallback callback;
    Handler handler = new DownloadHandler(this);
    DownloadListener downloadListener = new ServiceDownloadListener(this);
    /**
     * Shared across all instances; prepareDownload takes index 0, so URLs are handled first in,
     * first out. When the queue is empty, url keeps its previous value.
     */
    public static List downloadQueue = new ArrayList();
    public static String downloadUrl;

    /**
     * While true, start commands only show a toast; nothing in this class sets it.
     */
    static boolean downloading = false;
    

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }

    @Override
    public void onCreate() {
        timer = new Timer();
        timerTask = new DownloadTimerTask(this);
        // No initial delay, then every 1000 ms, on the Timer's own background thread.
        timer.schedule(timerTask, 0, 1000);
    }

    

    @Override
    public void onDestroy() {
        LogUtil.info(logTag, logTag + " is onDestory...");
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(!downloading){
            prepareDownload();

            Runnable r = new DownloadRunnable(this);

            new Thread(r).start();
        }else{
            Toast.makeText(this, "已加入下载队列……", Toast.LENGTH_SHORT).show();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Fills url, fileName, fileExtension and saveDir, creates the directory, and builds the
     * notification views. It must run before the download thread starts, because it runs on the
     * calling thread.
     */
    private void prepareDownload() {
        if (FunNavDownloadService.downloadQueue.size() > 0) {
            url = (String) FunNavDownloadService.downloadQueue.get(0);
            FunNavDownloadService.downloadQueue.remove(0);
        }
        String[] s = url.split("/");
        // 取得文件名和扩展名，构造文件路径
        fileName = s[s.length - 1].split("\\?")[0];
        LogUtil.debug("fileName-onStartCommand", fileName);
        String[] ext = fileName.split("\\.");
        fileExtension = "." + ext[ext.length - 1];


        saveDir = Environment.getExternalStorageDirectory() + "/CHANGEUnlock/";
        // Only files whose extension is ".ux" are treated as theme files.
        if (".ux".equals(fileExtension.toLowerCase())) {
            // 从url里面取得fileName
            String[] fs = s[s.length - 1].split("\\?title=");
            // 解码encode后的title
            try {
                fileName = URLDecoder.decode(fs[fs.length - 1], "utf-8");
                // |分隔的title，保留最后一组
                String[] ts = fileName.split("\\|");
                // Example: title "a%2Fb%7Cc%2Fd" decodes to "a/b|c/d", keeps "c/d", takes getName
                // "d" and becomes "d.ux". If decoding throws, the name parsed from the path is
                // kept.
                fileName = new File(ts[ts.length - 1]).getName() + fileExtension;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            saveDir += "content/";
        } else {
            // 其他资源归到download
            saveDir += "download/";
        }

        File dir = new File(saveDir);
        // mkdirs also creates missing parents; its result is not checked.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }

        // 准备Notification
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The notification is only built and titled here, not posted.
        notification = new Notification();
        notification.icon = ResourceUtil.getResourceId(this, "R.drawable.funnav_logo");
        notification.tickerText = "正在下载 " + fileName + "…";
        // 获取Notifacation本身的View，用来定制
        remoteViews = new RemoteViews(getPackageName(), ResourceUtil
                .getResourceId(this, "R.layout.funnav_down_notification"));
        remoteViews.setTextViewText(ResourceUtil.getResourceId(this,
                "R.id.notification_title"), notification.tickerText);
        remoteViews.setImageViewResource(ResourceUtil.getResourceId(this, "R.id.IconIV"),
                ResourceUtil.getResourceId(this, "R.drawable.funnav_logo"));

        Toast.makeText(getApplicationContext(), "准备下载" + fileName, 3000).show();
    }


}
