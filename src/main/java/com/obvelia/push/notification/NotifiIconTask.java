/*
 * Runs on a worker thread to choose the notification icon, then sets the title and text and posts
 * the Notification owned by NotifiManager. It first looks for a cached file named by iconFileName
 * under StoragePaths.pushDir/image. If that file is absent or outside the directory, it uses the
 * bundled drawable when iconUrl is empty. Otherwise it downloads iconUrl and caches it, and falls
 * back to the drawable on failure. A cached file that cannot be decoded is deleted and replaced by
 * a fresh download. Every bitmap goes through BitmapUtils.scaleBitmap with integer factors taken
 * from its width against 96.
 */
package com.obvelia.push.notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obvelia.push.ResourceIds;
import com.obvelia.push.config.BitmapUtils;
import com.obvelia.push.config.Logger;
import com.obvelia.push.config.StoragePaths;

import java.io.File;
import java.io.IOException;

/**
 * 指定 NotifiIconTask 处理 Notifi Icon 的下载，为了不阻塞主线程。
 *
 */
class NotifiIconTask implements Runnable {

    final NotifiHandler handler;

    NotifiIconTask(NotifiHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        String localPathi = StoragePaths.pushDir + "image" + "/" + handler.manager.iconFileName;
        File f = new File(localPathi);
        // Compares canonical paths, so a name such as ../x.png that resolves outside the image
        // directory makes inImageDir false, and that file is then neither read nor written.
        boolean inImageDir = isInsideDir(new File(StoragePaths.pushDir + "image"), f);
        Bitmap bmp = null;
        if (!inImageDir || !f.exists()) {
            if (handler.manager.iconUrl.equals("")) {
                bmp = BitmapFactory.decodeResource(handler.manager.context.getResources(), ResourceIds.getInstance().getIconDrawableId(handler.manager.context));
                Logger.log("NotifiManager", "bmp is : " + bmp.getWidth());
                // Integer division: a 200 px wide drawable gives 200 / 96 = 2, and a 48 px one
                // gives 96 / 48 = 2. Width alone sets both factors.
                if (bmp.getWidth() > 96) {
                    bmp = BitmapUtils.scaleBitmap(bmp, bmp.getWidth() / 96, bmp.getWidth() / 96);
                } else {
                    bmp = BitmapUtils.scaleBitmap(bmp, 96 / bmp.getWidth(), 96 / bmp.getWidth());
                }
                handler.manager.notification.contentView.setImageViewBitmap(ResourceIds.getInstance().getIconViewId(handler.manager.context), bmp);
            } else {
                // The download runs on this worker thread; downloadBitmap returns null on an IO
                // failure, which selects the drawable fallback below.
                bmp = handler.manager.downloadBitmap(handler.manager.iconUrl);
                Logger.log("NotifiManager", "downloadIconUrl is : " + (handler.manager.iconUrl));
                if (bmp != null) {
                    Logger.log("NotifiManager", "bmp is : " + bmp.getWidth());
                    if (bmp.getWidth() > 96) {
                        bmp = BitmapUtils.scaleBitmap(bmp, bmp.getWidth() / 96, bmp.getWidth() / 96);
                    } else {
                        bmp = BitmapUtils.scaleBitmap(bmp, 96 / bmp.getWidth(), 96 / bmp.getWidth());
                    }
                    handler.manager.notification.contentView.setImageViewBitmap(ResourceIds.getInstance().getIconViewId(handler.manager.context), bmp);
                    // Only names that resolve inside the image directory are cached, so the next
                    // push with the same name is read from disk.
                    if (inImageDir) {
                        handler.manager.saveBitmap(bmp, localPathi);
                    }
                    Logger.log("NotifiManager", "bmp is : " + bmp.getWidth() + "--" + bmp.getHeight());
                } else {
                    Bitmap bmpp = BitmapFactory.decodeResource(handler.manager.context.getResources(),
                            ResourceIds.getInstance().getIconDrawableId(handler.manager.context));
                    Logger.log("NotifiManager", "bmpp is : " + bmpp.getWidth());
                    if (bmpp.getWidth() > 96) {
                        bmpp = BitmapUtils.scaleBitmap(bmpp, bmpp.getWidth() / 96, bmpp.getWidth() / 96);
                    } else {
                        bmpp = BitmapUtils.scaleBitmap(bmpp, 96 / bmpp.getWidth(), 96 / bmpp.getWidth());
                    }
                    handler.manager.notification.contentView.setImageViewBitmap(ResourceIds.getInstance().getIconViewId(handler.manager.context), bmpp);
                }
            }
        } else {
            Logger.log("NotifiManager", "localPathi is : " + localPathi);
            // decodeFile returns null for an unreadable or corrupt file, which leads to the
            // delete-and-download branch.
            bmp = BitmapFactory.decodeFile(localPathi);
            if (bmp != null && bmp.getWidth() > 96) {
                bmp = BitmapUtils.scaleBitmap(bmp, bmp.getWidth() / 96, bmp.getWidth() / 96);
            } else if (bmp != null) {
                bmp = BitmapUtils.scaleBitmap(bmp, 96 / bmp.getWidth(), 96 / bmp.getWidth());
            }

            if (bmp == null) {
                // Deleting the bad file means that, if the download below fails, there is no cache
                // left and the next push tries the network again.
                f.delete();
                Bitmap bmpf = handler.manager.downloadBitmap(handler.manager.iconUrl);
                if (bmpf == null) {
                    Bitmap bmpp = BitmapFactory.decodeResource(handler.manager.context.getResources(),
                            ResourceIds.getInstance().getIconDrawableId(handler.manager.context));
                    Logger.log("NotifiManager", "bmpp is : " + bmpp);
                    if (bmpp.getWidth() > 96) {
                        bmpp = BitmapUtils.scaleBitmap(bmpp, bmpp.getWidth() / 96, bmpp.getWidth() / 96);
                    } else {
                        bmpp = BitmapUtils.scaleBitmap(bmpp, 96 / bmpp.getWidth(), 96 / bmpp.getWidth());
                    }
                    bmpf = bmpp;
                } else {
                    // The raw download is saved before scaling, while the first branch caches the
                    // already scaled bitmap.
                    handler.manager.saveBitmap(bmpf, localPathi);
                }
                // The fallback drawable was already scaled above and is scaled again here, with
                // factors from its new width.
                if (bmpf.getWidth() > 96) {
                    bmp = BitmapUtils.scaleBitmap(bmpf, bmpf.getWidth() / 96, bmpf.getWidth() / 96);
                } else {
                    bmp = BitmapUtils.scaleBitmap(bmpf, 96 / bmpf.getWidth(), 96 / bmpf.getWidth());
                }
                Logger.log("NotifiManager", "bmp is : " + bmp.getWidth() + "--" + bmp.getHeight());
                handler.manager.notification.contentView.setImageViewBitmap(ResourceIds.getInstance().getIconViewId(handler.manager.context), bmp);
            } else {
                handler.manager.notification.contentView.setImageViewBitmap(ResourceIds.getInstance().getIconViewId(handler.manager.context), bmp);
            }
            Logger.log("NotifiManager", "bmp is : " + bmp.getWidth() + "--" + bmp.getHeight());
        }
        // 设置标题
        handler.manager.notification.contentView.setTextViewText(ResourceIds.getInstance().getTitleViewId(handler.manager.context), handler.manager.pushName);
        // 设置描述
        handler.manager.notification.contentView.setTextViewText(ResourceIds.getInstance().getContentViewId(handler.manager.context), handler.manager.tickerText);
        // 点击消息采取的动作
        handler.manager.notification.contentIntent = handler.manager.pendingIntent;

        try {
            // The tag is pushName with id 0, so a later push with the same title replaces this
            // notification, while different titles stay side by side.
            handler.manager.notificationManager.notify(handler.manager.pushName, 0, handler.manager.notification);
            Logger.log("NotifiManager", "notificationManager is : " + handler.manager.notificationManager);
            Logger.log("NotifiManager", "PushName is : " + handler.manager.pushName);
            Logger.log("NotifiManager", "notification is : " + handler.manager.notification);
        } catch (NullPointerException npe) {
            Logger.log("NotifiManager", "notificationManager is : " + handler.manager.notificationManager);
            Logger.log("NotifiManager", "PushName is : " + handler.manager.pushName);
            Logger.log("NotifiManager", "notification is : " + handler.manager.notification);
        }
    }

    /**
     * Appending the separator keeps a sibling such as image2 from matching the image prefix; an
     * IOException from resolving either path counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

}
