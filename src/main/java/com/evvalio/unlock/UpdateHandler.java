/*
 * Receives the result of the update check: message 0 carries the update payload and shows an
 * upgrade dialog, and message -1 shows a server-error toast. The payload is split into a download
 * url, kept in the static updateapk_Url, and release notes that are appended to the dialog text.
 * update_flag is set only when that url parses.
 */
package com.evvalio.unlock;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evvalio.utils.PhoneUtils;

import java.net.MalformedURLException;
import java.net.URL;

class UpdateHandler extends Handler {
  final FunlockerClient outer;

  UpdateHandler (final FunlockerClient outer) {
    this.outer = outer;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        FunlockerClient.updateapk_Url = msg.obj == null ? "" : msg.obj.toString();
        // 格式：URL_@&_升级信息，升级信息各行以#分隔
        PhoneUtils.log("FunlockerClient", 102, "handlerUpdate updateapk_Url is : "
            + FunlockerClient.updateapk_Url);
        StringBuffer sb = new StringBuffer();
        sb.append(outer.getString(R.string.is_update_new_version));
        // E.g. U_@&_fix#new keeps U as the url and adds the lines fix and new under the prompt;
        // empty pieces between # are skipped.
        if (FunlockerClient.updateapk_Url.contains("_@&_")) {
          String[] fmMsgs = FunlockerClient.updateapk_Url.split("_@&_");
          FunlockerClient.updateapk_Url = fmMsgs[0];
          String[] str = null;
          try {
            str = fmMsgs[1].split("#");
            for (int i = 0; i < str.length; i++) {
              if (!str[i].equals("")) {
                sb.append("\n").append(str[i]);
              }
            }
          } catch (ArrayIndexOutOfBoundsException aioe) {
            Log.e("FunlockerClient", "ArrayIndexOutOfBoundsException", aioe);
          }
          if (str == null) {
            sb.append("");
          }
        }
        outer.pu.showMessageDialog(2131231186, sb.toString(), 2131231186,
            2131231199, 2131231200, outer.pl.listener_update,
            outer.pl);
        try {
          // The URL is built only to check its form; a malformed url leaves update_flag unchanged.
          new URL(FunlockerClient.updateapk_Url);
          FunlockerClient.update_flag = true;
        } catch (MalformedURLException e2) {
          e2.printStackTrace();
        }
        break;
      case -1:
        outer.pu.showToast(R.string.server_error);
        break;
    }
  }
}
