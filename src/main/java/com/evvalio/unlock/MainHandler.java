/*
 * Handles main-thread messages for the FunlockerClient screen, and each message code drives one UI
 * change on fields of that shared client object. The codes clear the top ads container, show a
 * dialog, open the store web view in the sliding drawer, refresh the image adapter, or show
 * download progress. The store is opened by a runnable posted on the client's startup handler
 * rather than inline.
 */
package com.evvalio.unlock;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evvalio.utils.BitmapCache;

class MainHandler extends Handler {
  final FunlockerClient outer;

  /**
   * Sets up the web view with the client's current url and listeners, then opens the drawer only
   * when that url is non-null and non-empty, so a blank url leaves the drawer closed.
   */
  private final Runnable openStore = new Runnable() {
    @Override
    public void run() {
      outer.clientutils.loadWebUrl(outer.connetMes, outer.webview, outer.myWebViewDownLoadListener,
          outer.progressBarWebViewLoader, outer.client, outer.web_container, outer.slidingDraw,
          outer.url, "");
      if (outer.url != null && !outer.url.equals("")) {
        outer.slidingDraw.open();
      }
    }
  };

  MainHandler (final FunlockerClient outer) {
    this.outer = outer;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 7:
        outer.local_top_ads_point.removeAllViews();
        break;
      case 10:
        // The dialog appears only when both helpers exist and the first-install name is set,
        // non-empty and does not end with DIY.
        if (outer.pu != null && outer.imgNameForUx != null
            && FunlockerClient.firInstallConName != null
            && !FunlockerClient.firInstallConName.equals("")
            && !FunlockerClient.firInstallConName.endsWith("DIY")) {
          outer.pu.showDialog(2131231115, 2131230905, 2131231115,
              2131231117, outer.pl.listener_exe, outer.pl);
        }
        break;
      case 13:
        // Posting with a 10 ms delay runs the store setup on a later loop turn instead of inside
        // this message.
        outer.mStartupHandler.postDelayed(openStore, 10L);
        break;
      case 19:
        outer.imgadt.notifyDataSetChanged();
        break;
      case 20:
        outer.mRelativeLayout_download_img.setBackgroundDrawable(new BitmapDrawable(
            BitmapCache.getInstance(outer.client).getResourceBitmap(2131034131)));
        outer.mRelativeLayout_download_img.setVisibility(View.VISIBLE);
        outer.mTextView_download_text.setVisibility(View.VISIBLE);
        // The text is the percentage followed by a percent sign, e.g. 42 shows 42%.
        if (outer.percent != 0) {
          outer.mTextView_download_text.setText(outer.percent + "%");
        } else {
          outer.mTextView_download_text.setText("0%");
        }
        outer.mTextView_download_text.setTextColor(Color.rgb(146, 225, 7));
        outer.mTextView_download_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        break;
      default:
        break;
    }
  }
}
