package com.obvelia.common.utils;

public class StringUtils {

    /**
     * @return whether s is a non-empty run of decimal digits
     */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("[0-9]+");
    }

    /**
     * @return the first run of digits in s, or "" when there is none
     */
    public static String getNumbers(String s) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[0-9]+").matcher(s);
        return m.find() ? m.group() : "";
    }
}
