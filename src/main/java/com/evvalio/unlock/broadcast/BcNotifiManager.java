/*
 * Shows a status bar notification whose custom layout carries an image read from a file, and whose
 * tap opens the FunlockerClient activity with a link passed as an extra. The constructor picks
 * image scale factors from the screen width and builds the pending intent once. Each startNotifi
 * call then builds a new Notification, scales the image through getNewBitmap and posts it. The
 * link sits in a static field that each constructor overwrites just before building its intent.
 */
package com.evvalio.unlock.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.evvalio.unlock.R;
import com.evvalio.utils.PhoneUtils;

import java.io.File;

public class BcNotifiManager
{
  private static final String TAG = "NotifiManager";
  private NotificationManager notificationManager;
  private Notification notification;
  private Context context;
  private String ShowImgPath;
  private static String linkUrl = "";
  private PendingIntent contentIntent;
  private PhoneUtils mPhoneUtils;
  private float TEMP_W = 1.0F; private float TEMP_H = 1.0F;

  public BcNotifiManager(Context context, String path, String url) {
    this.context = context;
    this.ShowImgPath = path;
    this.mPhoneUtils = new PhoneUtils(context);

    linkUrl = url;

    // Screens at least 540 pixels wide get the larger factors, 8.8 by 6.3, and narrower ones get
    // 3.8 by 3.0; on a 720-wide screen a 100 by 100 image becomes 880 by 630.
    if (this.mPhoneUtils.getDisplayMetrics().widthPixels >= 540) {
      this.TEMP_W = 8.8F;
      this.TEMP_H = 6.3F;
    }
    else {
      this.TEMP_W = 3.8F;
      this.TEMP_H = 3.0F;
    }
    initNotification();
  }
  private void initNotification() {
	  Log.e("NotifiManager", "linkUrl is : " + linkUrl);
    if (this.notificationManager == null) {
      this.notificationManager = ((NotificationManager)this.context
        .getSystemService("notification"));
    }

    this.contentIntent = null;
    if (this.contentIntent == null) {
      ComponentName comp = new ComponentName("com.evvalio.unlock", "com.evvalio.unlock.FunlockerClient");
      Intent intent = new Intent();

      // The extras tell the launched activity that it was opened from this notification and carry
      // the link to show, taken from linkUrl as it stands during construction.
      Bundle tempBundle = new Bundle();
      tempBundle.putBoolean("lock_to_client", true);

      tempBundle.putString("bc_link_adr", linkUrl);
      intent.putExtras(tempBundle);

      intent.addCategory("android.intent.category.LAUNCHER");

      intent.setComponent(comp);
      intent.setFlags(270532608);
      this.contentIntent = PendingIntent.getActivity(this.context, 
        0,
        intent, 
        PendingIntent.FLAG_UPDATE_CURRENT);
    }
  }

  /**
   * Scales the whole source image by TEMP_W and TEMP_H with filtering on, so the result's size is
   * the source size times those factors.
   */
  public Bitmap getNewBitmap(Bitmap srcBitmap, float newWidth, float newHeight) {
    int srcWidth = srcBitmap.getWidth();
    int srcHeight = srcBitmap.getHeight();
    Matrix matrix = new Matrix();
    matrix.postScale(this.TEMP_W, this.TEMP_H);
    return Bitmap.createBitmap(srcBitmap, 
      0, 
      0, 
      srcWidth, 
      srcHeight, 
      matrix, 
      true);
  }

  public void startNotifi(String title, String contentTitle) {
    this.notification = new Notification();

    this.notification.icon = R.drawable.u_lock;
    this.notification.tickerText = (this.context
      .getString(R.string.messages_bc_msg_get) + 
      " " + title);
    this.notification.flags |= 16;

    this.notification.contentView = new RemoteViews(
      this.context.getPackageName(), 
      R.layout.client_bc_notify_item);

    // A blank path, a missing file or a file BitmapFactory can't decode ends the call before
    // anything is posted, so nothing appears for it.
    if ((this.ShowImgPath.equals("")) || 
      (!new File(this.ShowImgPath).exists()))
      return;

    Bitmap ShowBitmap = BitmapFactory.decodeFile(this.ShowImgPath);

    if (ShowBitmap == null)
      return;
    this.notification.contentView.setImageViewBitmap(
      R.id.bcShowIvId, 
      getNewBitmap(ShowBitmap, 
      this.mPhoneUtils.scaleSize(240), 
      this.mPhoneUtils.scaleSize(240)));
    try
    {
      this.notification.contentIntent = this.contentIntent;
    } catch (Exception e) {
      return;
    }
    if (this.notificationManager == null) {
      this.notificationManager = ((NotificationManager)this.context
        .getSystemService("notification"));
    }
    try {
      // The id is fixed at 0, so each post replaces the previous one instead of stacking, and any
      // exception from posting is swallowed.
      this.notificationManager.notify(0, 
        this.notification);
    } catch (RuntimeException localRuntimeException) {
    } catch (Exception e) {
    }
  }
}
