/*
 * Stand-in for the Umeng community SDK (com.umeng.comm.*), a sign-in and social service that is
 * not rebuilt. Formats a post time for display: "刚刚" under a minute ago, minutes or
 * hours ago within a day, else the date.
 */
package com.umeng.comm.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String format(Date date) {
        long ago = System.currentTimeMillis() - date.getTime();
        if (ago >= 0 && ago < 60 * 1000L) {
            return "刚刚";
        }
        if (ago >= 0 && ago < 60 * 60 * 1000L) {
            return (ago / (60 * 1000L)) + "分钟前";
        }
        if (ago >= 0 && ago < 24 * 60 * 60 * 1000L) {
            return (ago / (60 * 60 * 1000L)) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
