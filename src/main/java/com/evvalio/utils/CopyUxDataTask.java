/*
 * Runnable that refreshes the ux data held in app-private storage: it removes the previous private
 * copy, then asks ClientUtils to copy srcPath to dstPath.
 */
package com.evvalio.utils;

import android.util.Log;

import com.evvalio.config.AppConfig;

import java.io.IOException;

class CopyUxDataTask implements Runnable {
	final ClientUtils helper;
	private final String srcPath;
	private final String dstPath;

	CopyUxDataTask(ClientUtils helper, String src, String dst) {
		this.helper = helper;
		srcPath = src;
		dstPath = dst;
	}

	@Override
	public void run() {
		try {
			// False only means no old file was removed; the copy runs regardless.
			boolean deleted = helper.context.deleteFile("general_curr_ux_name.ux");

			if(deleted) {
				if(AppConfig.LOG_CLIENT)
					Log.e("ClientUtils", "copyTcardUxDataToMemory deleteFile success!!!");
			} else {
				if(AppConfig.LOG_CLIENT)
					Log.e("ClientUtils", "copyTcardUxDataToMemory deleteFile error!!!");
			}

			helper.copyToPrivateStorage(srcPath, dstPath);

			if(AppConfig.LOG_CLIENT)
				Log.e("ClientUtils", "copyTcardUxDataToMemory SUCCESS!!!");
		} catch(Exception ex) {
			if(AppConfig.LOG_CLIENT)
				Log.e("ClientUtils", "copyTcardUxDataToMemory IOException ", ex);
		}
	}
}
