package com.obvelia.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String ConverLongToString(long time) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(time));
    }

    /**
     * @return the date of a "yyyy-MM-dd HH:mm:ss" text, or null when it isn't one
     */
    public static Date ConverStringDateToDate(String date) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * @return whether now lies outside [start, end], both written in pattern
     */
    public static boolean IsOutOfDate(String start, String end, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        long now = System.currentTimeMillis();
        return now < format.parse(start).getTime() || now > format.parse(end).getTime();
    }
}
