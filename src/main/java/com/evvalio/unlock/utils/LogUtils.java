package com.evvalio.unlock.utils;

import android.util.Log;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.enumobj.LogType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志: 开关打开时输出到 logcat 并写入日志文件
 */
public class LogUtils {

    private static boolean logSwitch = false;
    private static LogUtils instance;

    public static synchronized LogUtils getInstance() {
        if (instance == null) {
            instance = new LogUtils();
        }
        return instance;
    }

    public static boolean isLogSwitch() {
        return logSwitch;
    }

    public static void setLogSwitch(boolean logSwitch) {
        LogUtils.logSwitch = logSwitch;
    }

    /**
     * @param fileName 日志文件名(不含后缀), 写在 Constant.FILE_UXLOCK_CONFIG_LOG 下
     */
    public void printf(String fileName, String tag, String title, LogType type, String... messages) {
        if (!logSwitch) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()))
                .append(" [").append(type).append("] ").append(tag).append(" ").append(title).append(":");
        if (messages != null) {
            for (String message : messages) {
                builder.append(" ").append(message);
            }
        }
        String line = builder.toString();
        if (type == LogType.ERROR) {
            Log.e(tag, line);
        } else {
            Log.i(tag, line);
        }
        File dir = new File(Constant.FILE_UXLOCK_CONFIG_LOG);
        dir.mkdirs();
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, fileName + ".txt"), true);
            writer.write(line + "\n");
        } catch (IOException e) {
            Log.e(tag, "写日志失败", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public void LogDebug(String tag, String message) {
        if (logSwitch) {
            Log.d(tag, message);
        }
    }

    public void LogDebugUrl(String tag, String url) {
        if (logSwitch) {
            Log.d(tag, url);
        }
    }
}
