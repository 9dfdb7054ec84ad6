/*
 * Static helpers read device resources: free system RAM through ActivityManager, whether primary
 * external storage is mounted and its path, and free bytes on the volume holding a given path,
 * less four blocks.
 */
package com.iflytek.voiceads.update.device.storage;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class DeviceInfo {
    /**
     * 获取手机可用内存空间
     *
     * @return 可用空间字节数
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * 判断手机自带的SD卡是否可用
     *
     * @return 是否可用
     */
    public static boolean isExternalStorageMounted() {
        String str = Environment.getExternalStorageState();
        // Only the fully mounted state counts, so a read-only mount returns false.
        if (str.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 获取 手机自带 SD卡路径
     *
     * @return 获取SD卡路径
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 获取指定路径所在磁盘的可用空间（预留4个块）
     *
     * @return 可用空间 字节
     */
    public static long getAvailableStorage(String filePath) {
        StatFs stat = new StatFs(filePath);
        int blockSize = stat.getBlockSize();
        int availableBlocks = stat.getAvailableBlocks();

        // The 4L makes the product long; e.g. 1000 free blocks of 4096 bytes give 996 × 4096 =
        // 4079616, and with fewer than four free blocks the result is negative.
        return (availableBlocks - 4L) * blockSize;
    }

}
