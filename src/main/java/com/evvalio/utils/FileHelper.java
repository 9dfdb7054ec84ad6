/*
 * File-system helpers: whole-file copy, creation of the app's fixed directories, recursive delete,
 * listings by suffix, and copying a bundled asset to a path. Only copyAssetToFile uses the held
 * Context; failures are mostly logged or turned into a false result rather than thrown.
 */
package com.evvalio.utils;

import android.content.Context;
import android.util.Log;

import com.evvalio.unlock.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {
	Context context;

	public FileHelper(Context context) {
		this.context = context;
	}

	/**
	 * The data moves through a fixed-size buffer until end of stream; any
	 * exception is logged, not thrown, so the caller gets no signal.
	 */
	public static void copyFile(String src, String dst) {

		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {

			//允许读取
			fis = new FileInputStream(src);
			//允许写入
			fos = new FileOutputStream(dst);
			//定义一个数组，由于存储所要复制文件的字节内容
			byte[] buffer = new byte[8192];
			int count;
			while ((count = fis.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
		} catch (Exception ex) {
			Log.e("FileHelper", ex.getMessage());
		} finally {
			// Both streams are closed here so they are released even when opening dst or the copy
			// failed.
			try {
				if (fis != null) {
					fis.close();
				}

				if (fos != null) {
					fos.close();
				}
			} catch(IOException ex) {
				Log.e("FileHelper", ex.getMessage());
			}
		}
	}

	public void initFileStruct() {

		// mkdir creates only the last path element, so a directory whose parent is absent is not
		// made, and only a log line records it.
		File file = new File(Constant.FILE_UXLOCK_PATH);
		if (!file.exists()) {
			if (!file.mkdir()) {
				Log.e("FileHelper", "initFileStruct () FILE_UXLOCK_PATH mkdir failed");
			}
		}

		file = new File(Constant.FILE_UXLOCK_CONFIG);
		if (!file.exists()) {
			if (!file.mkdir()) {
				Log.e("FileHelper", "initFileStruct () FILE_UXLOCK_CONFIG mkdir failed");
			}
		}

		file = new File(Constant.FILE_UXLOCK_IMG);
		if (!file.exists()) {
			if (!file.mkdir()) {
				Log.e("FileHelper", "initFileStruct () FILE_UXLOCK_IMG mkdir failed");
			}
		}

		file = new File(Constant.FILE_UXLOCK_UX);
		if (!file.exists()) {
			if (!file.mkdir()) {
				Log.e("FileHelper", "initFileStruct () FILE_UXLOCK_UX mkdir failed");
			}
		}

		file = new File(Constant.FILE_UXLOCK_AD);
		if (!file.exists()) {
			if (!file.mkdir()) {
				Log.e("FileHelper", "initFileStruct () FILE_UXLOCK_AD mkdir failed");
			}
		}

		file = new File(Constant.FILE_UXLOCK_APK);
		if (!file.exists()) {
			if (!file.mkdir()) {
				Log.e("FileHelper", "initFileStruct () FILE_UXLOCK_APK mkdir failed");
			}
		}

		file = new File(Constant.FILE_VOICE_PATH);
		if (!file.exists()) {
			if (!file.mkdir()) {
				Log.e("FileHelper", "initFileStruct () FILE_VOICE_PATH mkdir failed");
			}
		}

		file = new File(Constant.FILE_UXLOCK_CONFIG + "bc");
		if (!file.exists()) {
			if (!file.mkdir()) {
				Log.e("FileHelper", "initFileStruct () FILE_UX_BROADCAST_IMG_FILE_NAME mkdir failed");
			}
		}

		file = new File(Constant.FILE_DIY_USER_IMG_FOULDER);
		if (!file.exists()) {
			if (!file.mkdir()) {
				Log.e("FileHelper", "initFileStruct () FILE_DIY_USER_IMG_FOULDER mkdir failed");
			}
		}

	}

	public void deleteRecursively(File file) {

		if (!file.exists())
			return;

		// Children are removed first because File.delete fails on a non-empty directory; delete
		// results are not checked.
		if (file.isDirectory()) {
			File[] files = file.listFiles();

			if (files != null) {
				for (File subFile : files)
					deleteRecursively(subFile);
			}
			file.delete();
		} else {
			file.delete();
		}
	}

	//注意：文件夹不存在的时候
	public File[] listFiles2(String dirPath) {

		File dir = new File(dirPath);
		// File.listFiles returns null when the path is missing or is not a directory.
		return dir.listFiles();
	}

	public boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	//注意：文件夹不存在时
	public File[] listFilesWithSuffix(String dirPath, String suffix) {

		File dir = new File(dirPath);
		return dir.listFiles(new SuffixFileFilter(suffix));
	}

	public void deleteFile(String filePath) {

		if (filePath == null)
			return;

		File file = new File(filePath);

		if (file.exists())
			file.delete();

	}

	public boolean copyAssetToFile(String assetName, String filePath) {

		InputStream is = null;
		FileOutputStream fo = null;

		File file = new File(filePath);
		// Any old file is removed first so the copy starts from empty.
		if (file.exists()) {
			file.delete();
		}

		try {
			is = context.getAssets().open(assetName);

			fo = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			int count = 0;

			// Copies in 1 KB blocks until read reports end of stream.
			while ((count = is.read(buffer)) > 0) {
				fo.write(buffer, 0, count);
			}
			// The finally block still closes both streams after this return; a close failure is
			// only logged and the result stays true.
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			// A partly written file may remain after a failure.
			return false;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fo != null) {
					fo.close();
				}
			} catch (Exception ex) {
				Log.e("FileHelper", ex.getMessage());
			}
		}
	}

	/**
	 * True unless an exception escapes deleteRecursively; failed File.delete calls do not turn it
	 * false.
	 */
	public boolean deleteFileSafely(String filePath) {

		try {
			File file = new File(filePath);
			deleteRecursively(file);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

}
