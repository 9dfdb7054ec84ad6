package com.evvalio.unlock.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件操作工具
 */
public class FileHelper {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    private Context context;

    public FileHelper(Context context) {
        this.context = context;
    }

    public boolean getIsFileExits(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 删除目录及其下全部文件
     *
     * @return 是否删除成功(目录不存在时返回 false)
     */
    public static boolean deleteDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            return false;
        }
        return deleteFile(dir);
    }

    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * 移动文件, 不能直接改名时复制后删除原文件
     */
    public static boolean moveFiles(String srcPath, String destPath) {
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        if (src.renameTo(dest)) {
            return true;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }
        return src.delete();
    }

    /**
     * 把字节数换算为指定单位的数值
     *
     * @param sizeType SIZETYPE_B, SIZETYPE_KB, SIZETYPE_MB 或 SIZETYPE_GB
     * @return 保留两位小数的数值, 如 "1.50"
     */
    public static String FormetFileSize(long fileSize, int sizeType) {
        DecimalFormat df = new DecimalFormat("0.00");
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = fileSize / 1024.0;
                break;
            case SIZETYPE_MB:
                value = fileSize / 1048576.0;
                break;
            case SIZETYPE_GB:
                value = fileSize / 1073741824.0;
                break;
            default:
                value = fileSize;
                break;
        }
        return df.format(value);
    }

    /** The files in dir whose names end with suffix; null when dir is missing. */
    public File[] getFiles(String dir, final String suffix) {
        return new File(dir).listFiles(new java.io.FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && file.getName().endsWith(suffix);
            }
        });
    }
}
