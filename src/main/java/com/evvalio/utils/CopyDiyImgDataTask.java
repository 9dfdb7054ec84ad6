/*
 * Runnable that refreshes the DIY image kept in app-private storage by deleting the previous
 * private copy and then having ClientUtils copy srcPath to dstPath.
 */
package com.evvalio.utils;

import android.util.Log;

import com.evvalio.config.AppConfig;

import java.io.IOException;

class CopyDiyImgDataTask implements Runnable {
	final ClientUtils helper;
	private final String srcPath;
	private final String dstPath;

	CopyDiyImgDataTask(ClientUtils helper, String src, String dst) {
		this.helper = helper;
		srcPath = src;
		dstPath = dst;
	}

	@Override
	public void run() {
		try {
			// The copy proceeds whether or not an old image was there to delete.
			boolean deleted = helper.context.deleteFile("general_curr_diy_img.jpg");

			if(deleted) {
				if(AppConfig.LOG_CLIENT)Log.e("ClientUtils", "copyTcardDiyImgDataToMemory deleteFile success!!!");
			} else {
				if(AppConfig.LOG_CLIENT)Log.e("ClientUtils", "copyTcardDiyImgDataToMemory deleteFile error!!!");
			}

			helper.copyToPrivateStorage(srcPath, dstPath);

			if(AppConfig.LOG_CLIENT)Log.e("ClientUtils", "copyTcardDiyImgDataToMemory SUCCESS!!!");
		} catch(Exception ex) {
			if(AppConfig.LOG_ERROR)Log.e("ClientUtils", "copyTcardUxDataToMemory IOException ", ex);
		}
	}
}
