package com.obvelia.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of the lock-screen clock and dates.
 */
public class TimeUtils {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** "HH:mm" */
    public static String getChangeTimeFormat(Date date) {
        return format("HH:mm", date);
    }

    /** "MM月dd日" */
    public static String getChangeDateFormat(long time) {
        return format("MM月dd日", new Date(time));
    }

    /** "星期一" … "星期日" */
    public static String getChangeWeekFormat(Date date) {
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(date);
    }

    /** "MM/dd" */
    public static String getSpecialMouthDayDateFormat(long time) {
        return format("MM/dd", new Date(time));
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String getlongToData(long time) {
        return format("yyyy-MM-dd HH:mm:ss", new Date(time));
    }

    /** today as "yyyy-MM-dd" */
    public static String getDateForCurrent() {
        return format("yyyy-MM-dd", new Date());
    }
}
