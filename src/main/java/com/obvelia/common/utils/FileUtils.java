package com.obvelia.common.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Text files and free space.
 */
public class FileUtils {

    public static void saveStrToFile(String path, String str) {
        saveStrToFile(path, str, "UTF-8");
    }

    public static void saveStrToFile(String path, String str, String charset) {
        write(path, str, charset, false);
    }

    public static void WriteStringAppendToFileMethod1(String path, String str) {
        write(path, str, "UTF-8", true);
    }

    private static void write(String path, String str, String charset, boolean append) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(str.getBytes(charset));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * @return the file's text in the platform charset, or null when it can't be read
     */
    public static String getStringFromTxt(String path) {
        byte[] bytes = read(path);
        return bytes == null ? null : new String(bytes);
    }

    /**
     * @return the file's text read as UTF-8, or null when it can't be read
     */
    public static String getStringFromTxtByUTF(String path) {
        byte[] bytes = read(path);
        try {
            return bytes == null ? null : new String(bytes, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * @return the file's size in bytes, 0 when there is no such file
     */
    public static long getFileSize(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /**
     * @return the free bytes of the external storage, 0 when it is not mounted
     */
    public static long getSDFreeSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }
}
