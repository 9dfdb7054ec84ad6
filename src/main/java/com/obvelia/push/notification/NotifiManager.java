/*
 * Builds and posts a custom-layout push notification, and a tap on it starts PushService with the
 * message URL, text and command as extras. The constructor prepares the PendingIntent.
 * showNotification then fills the package-visible fields and the Notification, and sends an empty
 * message to NotifiHandler, whose worker thread runs NotifiIconTask. That task picks the icon,
 * sets the RemoteViews texts and calls notify. downloadBitmap and saveBitmap are the network and
 * disk helpers that task uses.
 */
package com.obvelia.push.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.widget.RemoteViews;

import com.obvelia.push.PushService;
import com.obvelia.push.ResourceIds;
import com.obvelia.push.config.Logger;
import com.obvelia.push.config.PushXmlUpdater;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 显示推送通知栏消息，点击消息后启动 PushService 处理。
 */
public class NotifiManager {

    Context context;

    /**
     * helper must be created before createPendingIntent, which uses it to strip whitespace from
     * each extra.
     */
    public NotifiManager(Context context, String msgUrl, String msgText, String msgCmd) {
        this.context = context;
        helper = new PushXmlUpdater(context);
        createPendingIntent(msgUrl, msgText, msgCmd);
    }

    /**
     * 创建 PendingIntent，在用它来作为通知栏 “点一下” 后触发的动作
     */
    private void createPendingIntent(String msgUrl, String msgText, String msgCmd) {
        // The system service is fetched once and kept, because NotifiIconTask later posts through
        // this same reference.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        this.pendingIntent = null;
        // 创建点击通知栏消息后启动的服务
        if (this.pendingIntent == null) {
            Intent i = new Intent();
            i.setClass(context, PushService.class);
            i.putExtra("notifi_ads_flag", true);
            i.putExtra("notifi_ads_url", helper.removeWhitespace(msgUrl));
            i.putExtra("notifi_ads_name", helper.removeWhitespace(msgText));
            i.putExtra("notifi_ads_type", helper.removeWhitespace(msgCmd));
            // A unique data URI per build makes this Intent unequal to earlier ones, so
            // FLAG_UPDATE_CURRENT with request code 0 does not overwrite the extras of a
            // notification already shown.
            i.setData(Uri.parse("custom://" + System.currentTimeMillis()));
            pendingIntent = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * 保存图片到磁盘
     *
     * @param fileFullName
     *            文件的全路径，包括文件名和后缀
     * @return 是否保存成功
     */
    final boolean saveBitmap(Bitmap bmp, String fileFullName) {
        // 确定创建的文件
        File f = new File(fileFullName);
        // 如果文件不存在，则创建文件
        try {
            // createNewFile does nothing when the file already exists; a failure here is only
            // logged, and opening the stream below decides the result.
            f.getParentFile().mkdirs();
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 创建文件输出流
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(fileFullName);
            // 转换位图到输出流
            if (fOut != null) {
                // Returns true only after compress, flush and close all complete; any exception
                // falls through to false.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 使用 URL 下载一个位图，下载失败返回 null
     */
    public Bitmap downloadBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        InputStream is = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, so a null result means either a
            // failed connection or an unreadable image.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.log("NotifiManager", "returnBitMap() bitmap is : " + bitmap);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public void showNotification(int icon, String title, String content, String iconUrl, String imageUrl) {
        this.iconUrl = iconUrl;
        // The imageUrl argument is kept as the local file name that NotifiIconTask looks up under
        // the push image directory.
        this.iconFileName = imageUrl;
        pushName = title;
        tickerText = content;
        notification = new Notification();
        notification.icon = icon;
        notification.tickerText = content;
        notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击后自动消失
        notification.contentView = new RemoteViews(context.getPackageName(), ResourceIds.getInstance().getLayoutId(context));
        // 向消息队列发送一个空消息，图标的获取使用子线程，避免阻塞主线程的 UI 执行
        handler.sendEmptyMessage(0);
    }

    NotificationManager notificationManager;
    PendingIntent pendingIntent;
    Notification notification;
    String iconUrl = "";
    String iconFileName = "";
    String pushName = "";
    String tickerText = "";
    long[] vibratePattern = new long[5];

    /**
     * Created with the instance, so it is bound to the Looper of the thread that constructs
     * NotifiManager, and that thread must have a Looper.
     */
    private Handler handler = new NotifiHandler(this);

    private PushXmlUpdater helper;
}
