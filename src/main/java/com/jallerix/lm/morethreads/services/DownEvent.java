/*
 * A checked exception that carries a download status code out of the block download loop and logs
 * its message when created.
 */
package com.jallerix.lm.morethreads.services;

import android.util.Log;

/**
 * 下载事件
 */
public class DownEvent extends Exception {

    public int down_status;

    public DownEvent(String info, int downstatus) {
        super(info);
        Log.e("down","downEvent:"+info);
        this.down_status = downstatus;
    }
}
