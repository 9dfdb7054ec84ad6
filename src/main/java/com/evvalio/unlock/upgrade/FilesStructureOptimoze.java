/*
 * Moves each unlock package stored as a flat .ux file under the ux folder into its own folder, and
 * moves the matching .jpg from the image folder into an image subfolder there, then checks and
 * unpacks the package in place. changeOldFilesDirToNewDir drives the whole upgrade in order: it
 * walks the scanned packages, then the preset names listed in assets, then may write a .nomedia
 * marker, and finally seeds the mc config folder from assets. The helpers share only the context
 * and the FileHelper and Utils instances built in the constructor. Moves use File.renameTo, so a
 * failed move is reported only through a boolean result.
 */
package com.evvalio.unlock.upgrade;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.evvalio.constants.Config;
import com.evvalio.unlock.Constant;
import com.evvalio.utils.ClientUtils;
import com.evvalio.unlock.utils.FileHelper;
import com.evvalio.unlock.utils.Utils;
import com.evvalio.unlock.autodecode.UXDecompress;
import com.obvelia.lock.plugs.unlocker.ux.decode.UnpackUxUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件结构优化类
 */
public class FilesStructureOptimoze {

	private static final String TAG = "FilesStructureOptimoze";

	private Context mContext;
	private FileHelper mFileHelper;
	private ClientUtils mClientUtils;
	private Utils utils;

	public FilesStructureOptimoze(Context context) {
		this.mContext = context;
		mFileHelper = new FileHelper(context);
		mClientUtils = new ClientUtils(context);
		utils = new Utils(context);
	}

	/**
	 * 查看本地文件夹，返回解锁列表
	 */
	public List<String> getUnlockListFromTcard() {
		File[] filesArray;
		// Lists files in the ux folder whose names end with a dot plus the string Utils returns
		// for format id 16; the suffix is built at runtime, not written here.
		filesArray = mFileHelper.getFiles(Constant.FILE_UXLOCK_UX, new StringBuffer().append(".").append(utils.getStrByFormatId(16)).toString());
		String[] files = filesToArray(filesArray);
		List<String> unlocks;
		// A null array from filesToArray is passed straight on to Utils.
		unlocks = utils.arrayToListForWallPaper(files);
		return unlocks;
	}

	/**
	 * File数组转为文件名（不含后缀）数组
	 * 
	 * @param files
	 * @return
	 */
	public String[] filesToArray(File[] files) {
		String str[];
		// A null input gives a null result, not an empty array, so callers see null when no file
		// array was returned.
		if (files == null) {
			str = null;
		} else {
			str = new String[files.length];
		}
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// Keeps only the text before the first dot: "abc.ux" gives "abc", "a.b.ux" gives
				// "a", a name with no dot is kept whole, and a name starting with a dot gives an
				// empty string.
				final String string = files[i].getName().split("\\.")[0];
				str[i] = string;
			}
		}
		return str;
	}

	/**
	 * 在更新时，将已经存在的文件目录结构修改为新的目录结构 流程如下：
	 * 
	 * 1. 获取所有的xx.ux文件 2. 为每一个xx.ux文件创建xx文件夹 3. 在xx文件夹中创建image文件夹 4. 将xx.ux文件移至xx/xx.ux
	 * 5. 将原图片目录中的xx.jpg文件移至xx/image/xx.jpg 6. 检查xx.ux文件，并解包到新的目录结构
	 */
	public void changeOldFilesDirToNewDir() {
		List<String> allExistsFileList = new ArrayList<String>();
		allExistsFileList = getUnlockListFromTcard();
		for (String uxname : allExistsFileList) {
			// Every path below is rebuilt from the stem, so a stem cut at an inner dot points at a
			// different file name.
			String filePath = Constant.FILE_UXLOCK_UX + uxname + "/";
			String imgPath = Constant.FILE_UXLOCK_UX + uxname + "/image/";

			// If the package folder is missing and cannot be created, the package is skipped, so
			// nothing is moved into a folder that does not exist.
			if (!mFileHelper.getIsFileExits(filePath)) {
				if (!new File(filePath).mkdir()) {
					continue;
				}
			}

			// The mkdir result is not checked; if it fails, the .jpg move below fails too and the
			// loop goes on.
			if (!mFileHelper.getIsFileExits(imgPath)) {
				new File(imgPath).mkdir();
			}

			// Moves ux/name.ux to ux/name/name.ux and image/name.jpg to ux/name/image/name.jpg; a
			// failed move, for example with no .jpg, leaves the file where it was.
			renameFile(Constant.FILE_UXLOCK_UX + uxname + ".ux", filePath + uxname + ".ux");
			renameFile(Constant.FILE_UXLOCK_IMG + uxname + ".jpg", imgPath + uxname + ".jpg");

			// The moves must come first, because the check, the decompressor and the unpack step
			// all read the new path.
			checkFilesCorr(filePath + uxname + ".ux");
			UXDecompress.getUXDecompressInstance().checkUXFile(filePath + uxname + ".ux");

			UnpackUxUtils.getInstance().initFiles(filePath, uxname);
		}

		// Any preset already moved by the loop above no longer has a flat .ux, and the preset step
		// stops on that name.
		handlePresetUxRes();

		// 机型以"M0"开头时不创建.nomedia文件
		String phoneModel = Build.MODEL;
		// A model name with a space becomes its first two space-separated words joined by an
		// underscore, e.g. "AB 12 C" becomes "AB_12"; a one-word model is used as is.
		if (phoneModel.contains(" ")) {
			String[] model = phoneModel.split(" ", -1);
			phoneModel = model[0] + "_" + model[1];
		}
		if (!phoneModel.startsWith("M0")) {
			hiddenAllImageFilesInChangeUnlockFiles();
		}

		// Market config seeding runs last and runs even when no package was found.
		handleSpecificMarketNeeds();
	}

	/**
	 * 有些市场为了对一些手机做特殊的处理故而专门在本地留了一个配置文件 若config/mc下不存在的话就从assets中复制过去
	 * 
	 * 1. 判断mc目录是否存在
	 * 
	 * 2. 判断marketconfig文件是否存在，并对其进行复制工作
	 * 
	 * 3. 判断广告图片是否存在，并复制相应的广告图片。图片名称为lockad_drawer.jpg和lockad_navi.jpg
	 */
	public void handleSpecificMarketNeeds() {

		// A failed mkdir is only logged, and the copies below then fail by themselves.
		String local = Constant.FILE_UXLOCK_CONFIG + "mc/";
		File file = new File(local);
		if (!file.exists()) {
			// create failed
			if (!file.mkdir() && Config.__DEBUG_3_6_12__) {
				Log.e(TAG, local + "file create failed!!!");
			}
		}

		String local_files = local + "market_config.xml";
		File market_files = new File(local_files);
		// An existing market_config.xml is never overwritten; only a missing one is copied from
		// assets.
		if (!market_files.exists()) {
			// not exists , copy from assets

			if (!copyAssertFileToTcard("market_config.xml", local_files)) {
				// 拷贝失败,不需要运行后面的
				return;
			} else if (Config.__DEBUG_2_9_6__) {
				// 拷贝成功
				Log.e(TAG, "copy market_config files success!!!");
			}
		} else {
			if (Config.__DEBUG_2_9_6__) {
				Log.e(TAG, "handleSpecificMarketNeeds() local already exists market config files!!");
			}
		}

		// The two ad images are reached only when market_config.xml exists or was just copied;
		// each is copied only when missing, and a failed copy is only logged.
		String local_drawer_icon = local + "lockad_drawer.jpg";
		String local_navi_icon = local + "lockad_navi.jpg";
		File drawer_file = new File(local_drawer_icon);
		File navi_file = new File(local_navi_icon);

		if (!drawer_file.exists()) {
			if (!copyAssertFileToTcard("lockad_drawer.jpg", local_drawer_icon)) {
				if( Config.__DEBUG_3_6_12__)
				Log.e(TAG, "copy lockad_drawer.png file failed!");
			}
		}
		if (!navi_file.exists()) {
			if (!copyAssertFileToTcard("lockad_navi.jpg", local_navi_icon)) {

				if( Config.__DEBUG_3_6_12__)
				Log.e(TAG, "copy lockad_navi.png file failed!");
			}
		}

	}

	/**
	 * 隐藏ChangeUnlock中的所有图片文件
	 * 
	 * 1。创键.nomedia文件，隐藏图片
	 */
	public void hiddenAllImageFilesInChangeUnlockFiles() {
		// An empty .nomedia file at the root of the unlock folder tells the Android media scanner
		// to skip that folder tree.
		File f = new File(Constant.FILE_UXLOCK_PATH + File.separator + ".nomedia");
		if (!f.exists()) {
			if (Config.__DEBUG_2_9_6__) {
				Log.e(TAG, "can not find nomedia files!");
			}
			try {
				try {
					// The result of createNewFile is ignored, and errors are only logged when
					// debug flags are on.
					f = new File(Constant.FILE_UXLOCK_PATH + File.separator, ".nomedia");
					f.createNewFile();
					if (Config.__DEBUG_2_9_6__) {
						Log.e(TAG, "create .nomedia files success!!!");
					}
				} catch (IOException e) {
					if (Config.__DEBUG_CATCH__) {
						Log.e(TAG, "create nomedia error!!!");
					}
				}
			} catch (Exception e) {
				if (Config.__DEBUG_CATCH__) {
					Log.e(TAG, "create nomedia error!!!");
				}
			}
		} else if (Config.__DEBUG_2_9_6__) {
			Log.d(TAG, "already exists nomedia files!!");
		}
	}

	/**
	 * 为预置解锁创建目录，并将~/ux/xx.ux移至~/ux/xx/xx.ux，将~/image/xx.jpg移至~/ux/xx/image/xx.jpg。
	 * 遇到不满足条件的预置项时停止处理。
	 */
	public void handlePresetUxRes() {
		String[] files;

		try {
			// Each entry under CHANGEUnlock/content in assets is taken as a preset name; if the
			// listing fails, nothing is moved.
			files = mContext.getResources().getAssets().list("CHANGEUnlock/content");
		} catch (IOException e) {
			if (Config.__DEBUG_CATCH__) {
				Log.e(TAG, "checkIfCopyDefaultToTcard() get assets files error");
			}
			return;
		}

		for (int i = 0; i < files.length; i++) {
			String tempname = files[i];
			if (Config.__DEBUG_2_9_2__) {
				Log.e(TAG, "handlePresetUxRes tempname is : " + tempname);
			}

			File uxpreFile = new File(Constant.FILE_UXLOCK_UX + tempname + ".ux");
			File imgpreFile = new File(Constant.FILE_UXLOCK_IMG + tempname + ".jpg");

			File presetFile = new File(Constant.FILE_UXLOCK_UX + tempname + File.separator);
			File imgNewFile = new File(Constant.FILE_UXLOCK_UX + tempname + File.separator + "image/");

			// Because the loop breaks rather than continues, the order of the asset listing
			// decides which later presets are ever reached.
			if (uxpreFile.exists()) {
				if (!presetFile.exists()) {
					if (!presetFile.mkdir()) {
						if( Config.__DEBUG_3_6_12__)
						Log.e(TAG, "create" + tempname + " files error!!!");
					}
				}
			} else {
				break;
			}

			if (imgpreFile.exists()) {
				if (!imgNewFile.exists()) {
					if (!imgNewFile.mkdir()) {
						if( Config.__DEBUG_3_6_12__)
						Log.e(TAG, "create " + tempname + " img files error!!!");
					}
				}
			} else {
				// The loop also stops when the preset's .jpg file is missing.
				break;
			}

			// The moves are tried even if a mkdir above failed; renameTo then returns false and
			// the files stay in place.
			renameFile(uxpreFile, Constant.FILE_UXLOCK_UX + tempname + File.separator + tempname + ".ux");
			renameFile(imgpreFile, Constant.FILE_UXLOCK_UX + tempname + File.separator + "image/" + tempname + ".jpg");
		}
	}

	/**
	 * Returns false instead of throwing when the move cannot be done, for example when the target
	 * folder is missing.
	 */
	public boolean renameFile(String oldPath, String newPath) {
		File oldFile = new File(oldPath);
		File newFile = new File(newPath);
		return oldFile.renameTo(newFile);
	}

	public boolean renameFile(File oldFile, String newPath) {
		File newFile = new File(newPath);
		return oldFile.renameTo(newFile);
	}

	public boolean renameFile(File oldFile, File newFile) {
		return oldFile.renameTo(newFile);
	}

	/**
	 * 对整个文件夹的结构进行一次检查，
	 * 如果整个文件夹的目录结构不完整，就直接删除掉。
	 * 
	 * @param uxpath
	 * @return 删除的数量，路径为空时返回-1
	 */
	public int checkFilesCorr(String uxpath) {
		// A null or empty path returns -1 without touching the file system.
		if (uxpath == null || uxpath.equals("")) {
			return -1;
		}

		File ux_dir = new File(uxpath);
		// Only result 0, an existing folder that lacks its own name.ux, leads to deletion; for
		// example folder abc without abc/abc.ux is removed and 1 is returned, while -1 and 1 leave
		// the path alone.
		int checkFlag = checkFile(ux_dir);
		int execDelNum = 0;
		switch (checkFlag) {
		case 0: // 删除文件夹---不完整
			try {
				
                FileHelper.deleteDir(ux_dir.getPath());
                execDelNum ++;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		return execDelNum;
	}

	/**
	 * 检查文件夹是否完整
	 * 
	 * @return -1 不是文件夹，0 不完整，1 完整
	 */
	public int checkFile(File dir) {
		// -1 covers both a missing path and a path that is a plain file.
		int retCorrNum = -1;

		// 文件夹存在
		if (dir.exists() && dir.isDirectory()) {

			// 完整性判断
			File uxFile = new File(dir.getAbsoluteFile() + File.separator + dir.getName() + ".ux");
			// Completeness means only that dir/<dir name>.ux exists; for folder abc it looks for
			// abc/abc.ux.
			if (!uxFile.exists()) {
				retCorrNum = 0;
			} else {
				retCorrNum = 1;
			}
		}
		return retCorrNum;

	}

	/**
	 * 将assets下的文件复制到T卡
	 * 
	 * @param fromPath
	 *            from path
	 * @param toPath
	 *            to path
	 * @return copy success
	 */
	public boolean copyAssertFileToTcard(String fromPath, String toPath) {
		InputStream in;
		OutputStream out;

		/**
		 * Create a new File object containing the destination file, and
		 * destination directory
		 */
		File outFile = new File(toPath);

		/**
		 * Get a read stream from the asset folder, pointing to our file
		 */
		try {
			in = mContext.getAssets().open(fromPath);
		} catch (IOException e) {
			if (Config.__DEBUG_CATCH__ && Config.__DEBUG_3_6_12__)
				Log.e(TAG, fromPath + " files not find!!");
			// A missing asset yields false before any destination file is created.
			return false;
		}

		/**
		 * Point a write stream at the newly created file, in the destination
		 * directory
		 */
		try {
			// A destination whose parent directory is missing fails here and returns false. The
			// asset stream opened above is closed first on this path.
			out = new FileOutputStream(outFile);
		} catch (FileNotFoundException e) {
			try {
				in.close();
			} catch (IOException ignored) {
			}
			return false;
		}

		/**
		 * Create a buffer to shuffle data from the read stream to the write
		 * stream
		 */
		byte[] buf = new byte[1024];
		int len;
		try {
			// Copies in 1 KB chunks until read returns -1; a read of 0 bytes would also end the
			// loop.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}

			// Both streams are closed on success; on a read or write error both are closed quietly
			// and false is returned, which can leave a partly written destination file.
			in.close();
			out.close();

		} catch (IOException e) {
			try {
				in.close();
			} catch (IOException ignored) {
			}
			try {
				out.close();
			} catch (IOException ignored) {
			}
			return false;
		}
		return true;
	}

}
