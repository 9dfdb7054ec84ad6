package com.obvelia.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Text kept under a name in the app's cache directory.
 */
public class CacheUtils {

    public static void saveDataToCache(Context context, String name, String data) {
        FileUtils.saveStrToFile(new File(context.getCacheDir(), name).getPath(), data);
    }

    /**
     * @return the cached text, or null when there is none
     */
    public static String getDataFromCache(Context context, String name) {
        File file = new File(context.getCacheDir(), name);
        return file.isFile() ? FileUtils.getStringFromTxtByUTF(file.getPath()) : null;
    }
}
