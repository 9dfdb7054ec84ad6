package com.obvelia.common.utils;

import android.util.Base64;

/**
 * Base64 without line breaks.
 */
public class Encodes {

    public static String encodeBase64(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String input) {
        return Base64.decode(input, Base64.DEFAULT);
    }
}
