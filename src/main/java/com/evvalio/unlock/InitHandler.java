/*
 * Runs the client's startup steps on the main thread by message code. Code 52 builds the
 * interface, 53 hides the gallery spinner when there are no images, 54 configures the web view and
 * 55 shows the main layout. Code 56 binds the image gallery and starts services, and 50 queues the
 * network connect task and may show a first-run tip toast. The tip is chosen by a visit counter
 * kept in SQLite.
 */
package com.evvalio.unlock;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evvalio.unlock.threadexecute.ThreadExecute;
import com.evvalio.utils.ImageAdapter;

class InitHandler extends Handler {
  final FunlockerClient outer;

  InitHandler (final FunlockerClient outer) {
    this.outer = outer;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 52:
        // arg1 of 0 passes false to InitClientInterface and any other value passes true; images
        // are resized afterwards.
        if (msg.arg1 == 0) {
          outer.InitClientInterface(false);
        } else {
          outer.InitClientInterface(true);
        }
        outer.resetImageSize();
        break;
      case 53:
        if (outer.imgNameForUx.isEmpty() || outer.imgNameForUx.size() == 0) {
          if (outer.img_gallery_loading != null) {
            outer.img_gallery_loading.setVisibility(View.INVISIBLE);
          }
        }
        break;
      case 54:
        // 设置webview属性
        outer.InitWebviewAtr();
        break;
      case 55:
        // 设置主界面显示
        outer.setContentView(outer.main);
        break;
      case 56:
        // 为主界面的图片赋值
        outer.imgadt = new ImageAdapter(outer.client, outer.ImageList, outer.imgNameForUx);
        // The adapter is kept in imgadt so that MainHandler message 19 can refresh it.
        outer.gallery.setAdapter(outer.imgadt);
        outer.UpdateShowsGalleyByCurrUnlock();
        outer.ExecService();
        break;
      case 50:
        // The executor is created once and reused on later 50 messages.
        if (outer.mThreadExecute == null) {
          outer.mThreadExecute = new ThreadExecute();
        }
        outer.mThreadExecute.addTask(outer.connectNetEveryTime);
        outer.mThreadExecute.start();
        if (outer.fir_enter_flag && outer.isNeedShowToast.equals("true")) {
          // enter_client_times counts the tips shown, defaulting to 0, and indexes the toast list.
          outer.enterClientTimes = outer.mDataBaseInfoManager.getValueByKeyFromSqlite(
              "enter_client_times", "0");
          // Once the count reaches the list size, e.g. 3 tips and a count of 3, is_need_show_toast
          // is stored false and no toast appears.
          if (outer.toast != null && outer.enterClientTimes != null
              && Integer.parseInt(outer.enterClientTimes) >= outer.toast.size()) {
            outer.mDataBaseInfoManager.updateValueByKeyToSqlite("is_need_show_toast", "false");
          } else {
            if (outer.toast != null) {
              String current_show_str = (String) outer.toast.get(Integer.parseInt(outer.enterClientTimes));
              // A blank or single-space tip is skipped without advancing the count, so the same
              // tip is looked up again next time.
              if (current_show_str != null && (current_show_str.equals("")
                  || current_show_str.equals(" "))) {
                // 若Toast显示的内容为空 则不做处理。
              } else {
                Toast.makeText(outer.client, current_show_str, Toast.LENGTH_LONG).show();
                // After a tip is shown the counter goes up by one, e.g. from 1 to 2, which selects
                // the next tip on the next entry.
                outer.mDataBaseInfoManager.updateValueByKeyToSqlite("enter_client_times", String
                    .valueOf(Integer.parseInt(outer.enterClientTimes) + 1));
              }
            }
          }
        }
        break;
    }
  }

}
