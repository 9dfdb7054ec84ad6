/*
 * Crash handling for CrashApplication: an uncaught exception is written to a file under
 * Constant.FILE_UXLOCK_CRASH_LOG, then handed on to the handler that was set before.
 */
package com.evvalio.unlock;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class CrashInitializer implements Thread.UncaughtExceptionHandler {

	private static final CrashInitializer instance = new CrashInitializer();

	private Thread.UncaughtExceptionHandler previous;

	public static CrashInitializer getInstance() {
		return instance;
	}

	public void init(Context context) {
		previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		File dir = new File(Constant.FILE_UXLOCK_CRASH_LOG);
		dir.mkdirs();
		try {
			PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")));
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
