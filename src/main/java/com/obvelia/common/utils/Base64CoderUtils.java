package com.obvelia.common.utils;

/**
 * Base64 of a string's UTF-8 bytes, safe to put in a URL.
 */
public class Base64CoderUtils {

    public static String encodeString(String s) {
        try {
            return android.util.Base64.encodeToString(s.getBytes("UTF-8"),
                    android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
