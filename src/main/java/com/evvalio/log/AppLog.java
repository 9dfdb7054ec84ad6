/*
 * Static wrapper over android.util.Log that writes every message under LogTags.LOG_TAG. Each
 * public method picks a level and calls log, which formats the arguments, appends any exception's
 * stack trace and prints the result, unless logging has been switched off.
 */
package com.evvalio.log;

import android.util.Log;

import com.common.framework.net.LogTags;

/**
 * 日志。
 * 
 */
@SuppressWarnings("unused")
public final class AppLog {

	
	/**
	 * 如果true则不打印log.
	 */
    private static volatile boolean logDisabled = false;

    /**
     * 打印日志。
     * @param level 日志等级。
     * @param e     异常。
     * @param msg   日志信息。
     * @param args  参数。
     */
    private static void log(int level, Throwable e, String msg, Object... args) {
    	
    	// Checked first so that disabled logging skips formatting; the flag is volatile, so a
    	// change made on any thread is seen here.
    	if (logDisabled) return;
    	
        // Only formats when arguments exist, so a message containing % with no args prints as is,
        // while debug("x=%d", 5) prints x=5.
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
 
        // If an exception is given and the message is null, the exception's own message is used,
        // then its stack trace follows on a new line.
        if (e != null) {
            if (msg == null) {
                msg = e.getMessage();
            }
            msg = String.format("%1$s\n%2$s", msg, Log.getStackTraceString(e));
        }

        Log.println(level, LogTags.LOG_TAG, msg);
    }

    /**
     * 打印调试信息。
     * @param msg  调试信息。
     * @param args 参数。
     */
    public static void debug(String msg, Object... args) {
        log(Log.DEBUG, null, msg, args);
    }

    /**
     * 记录一般信息。
     * @param msg  调试信息。
     * @param args 参数。
     */
    public static void info(String msg, Object... args) {
        log(Log.INFO, null, msg, args);
    }

    /**
     * 记录警告。
     * @param msg  调试信息。
     * @param args 参数。
     */
    public static void warn(String msg, Object... args) {
        log(Log.WARN, null, msg, args);
    }
}
