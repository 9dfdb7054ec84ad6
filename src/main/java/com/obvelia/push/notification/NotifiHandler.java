/*
 * Hands each received message to a new worker thread running NotifiIconTask, so icon loading and
 * posting stay off the handler's thread.
 */
package com.obvelia.push.notification;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息后启动子线程加载通知图标并显示通知。
 */
class NotifiHandler extends Handler {

    final NotifiManager manager;

    NotifiHandler(NotifiManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        new Thread(new NotifiIconTask(this)).start();
    }

}
