/*
 * Gets the current time from the HTTP Date header of a fixed list of sites on a new thread. It
 * tries the sites in order and passes the first positive value to callbackTime. If none answers,
 * the callback gets the date parsed from "1997-01-01 00:00:00". The callback runs on that worker
 * thread, not on the caller's thread.
 */
package com.evvalio.unlock.utils;

import com.obvelia.common.utils.DateUtils;

import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

/**
 * 功  能：获取网络时间
 */
public class NetTimeUtils {
    private boolean istime = false;

    public void getNetTime(final callbackTime callbackTime) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] time = new String[]{
                        "http://www.baidu.com",
                        "http://www.bjtime.cn",
                        "http://www.taobao.com",
                        "http://www.ntsc.ac.cn",
                        "http://www.360.cn",
                        "http://www.beijing-time.org"
                };
                // This date is passed on unchanged when every site fails.
                Date d = DateUtils.ConverStringDateToDate("1997-01-01 00:00:00");
                istime = false;

                for (int i = 0; i < time.length; i++) {
                    // Any exception from one site, such as a failed connection, is swallowed and
                    // the next site is tried.
                    try {
                        URL url = new URL(time[i]);
                        URLConnection uc = url.openConnection();
                        uc.connect();
                        // getDate returns 0 when the response has no Date header, which the
                        // positive check below skips.
                        long ld = uc.getDate();
                        // The first server giving a positive Date header wins. istime is reset
                        // at the start of each call.
                        if(ld>0&&!istime){
                            d = new Date(ld);
                            istime = true;
                            break;
                        }
                    } catch (Exception e) {
                    }

                }
                // A null callback is allowed, and the result is then discarded.
                if (callbackTime != null) {
                    callbackTime.gettime(d);
                }
            }
        }).start();
    }

    public interface callbackTime {
        void gettime(Date d);
    }
}
