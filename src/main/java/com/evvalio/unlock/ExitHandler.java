/*
 * On message 1, shuts the client down. It runs the client's exit handling, may start an open-store
 * log task, starts NetWorkServer with download_ads_res set to true, destroys the web view,
 * finishes the activity and ends the process.
 */
package com.evvalio.unlock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evvalio.unlock.netmanage.NetWorkServer;
import com.evvalio.unlock.upgrade.ServerManager;

class ExitHandler extends Handler {
  final FunlockerClient outer;

  ExitHandler (final FunlockerClient outer) {
    this.outer = outer;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        outer.handleAppExit();
        // The open_store_forlog task starts only when openStoreNum is exactly 1.
        if (FunlockerClient.openStoreNum == 1) {
          ServerManager.getInstance(outer.client).startServer("open_store_forlog", true,
              NetWorkServer.class);
        }
        // The service is started before the process exits, carrying download_ads_res as true.
        Intent intent = new Intent();
        intent.putExtra("download_ads_res", true);
        intent.setClass(outer.client, NetWorkServer.class);
        outer.startService(intent);

        // The web view is destroyed only when it exists.
        if (outer.webview != null) {
          outer.webview.destroyDrawingCache();
          outer.webview.destroy();
        }
        // 结束程序
        outer.client.finish();
        // 以下代码可以让程序彻底退出
        System.gc();
        System.exit(0);
        Runtime.getRuntime().exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
        break;
    }

  }
}
