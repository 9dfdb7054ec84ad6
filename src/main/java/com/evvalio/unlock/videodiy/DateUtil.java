package com.evvalio.unlock.videodiy;

import java.util.Locale;

/**
 * Time formatting for the video lists and the trimmer.
 */
public class DateUtil {

    /**
     * seconds as mm:ss
     */
    public static String convertSecondsToTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
