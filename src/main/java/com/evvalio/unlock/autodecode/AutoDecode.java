/*
 * Turns an installed content APK into lock-screen files. handleReceivedEvent filters package names
 * by a fixed prefix and a PhoneUtils check, finds the APK through its launcher activity, and runs
 * deCompressAPK on a worker thread that it joins. deCompressAPK unzips the APK into a scratch
 * folder and reads the theme name from content_info.xml. It then moves the .ux, preview, content
 * list, fm text and wallpaper files into the Constant folders and lets UXDecompress split appended
 * files out of the .ux. Finally it broadcasts the name and posts device details to the server on
 * another thread. The fields conIdName and uxName carry the theme name between these steps, and
 * sendBroadcast clears conIdName afterwards.
 */
package com.evvalio.unlock.autodecode;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.ConnectNetMessage;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.upgrade.RecordLog;
import com.evvalio.utils.FileHelper;
import com.evvalio.utils.NetUtils;
import com.evvalio.utils.PhoneUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class AutoDecode {
	private final String TAG = "AutoDecode";
	/**
	 * Theme name shared by deCompressAPK and sendBroadcast; set from the first content entry and
	 * set back to null by each broadcast.
	 */
	String conIdName = null;
	private Context context;
	private PhoneUtils settings;
	private FileHelper filehelper;
	private NetUtils netClient;
	/**
	 * Replaced on the posting thread in deCompressAPK with the details RecordLog collects, just
	 * before each server post.
	 */
	ConnectNetMessage connectNetMessage;
	RecordLog recordLog;
	private String uxName = null;
	/**
	 * Only package names starting with this prefix pass the first check in handleReceivedEvent.
	 */
	private final String prefixPackageName = "com.obvelia.change.unlock.content";
	/**
	 * Name of the content list inside res/raw of the unzipped APK; it is moved to con_list.xml in
	 * the config folder.
	 */
	private final String XML_CONTENT = "content_info.xml";

	public AutoDecode(Context context) {
		this.context = context;
		settings = new PhoneUtils(context);
		filehelper = new FileHelper(context);
		recordLog = new RecordLog(this.context);
		netClient = new NetUtils(this.context);
		connectNetMessage = new ConnectNetMessage();
	}

	/**
	 * commit message to server
	 **/
	public void commitMessToServer(ConnectNetMessage connectNetMessage,
			String pkgName) {
		// The endpoint is the prefix resource followed by the path resource, and each field is
		// sent as a form pair; "app" carries whatever the caller passes as pkgName, which
		// deCompressAPK sets to the theme name.
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(context.getString(R.string.server_upgrade_prefix_url));
		urlBuffer
				.append(context.getString(R.string.server_upgrade_unlock_url));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("imei", connectNetMessage.getImei()));
		params.add(new BasicNameValuePair("imsi", connectNetMessage.getImsi()));
		params.add(new BasicNameValuePair("l", connectNetMessage.getLanguage()));
		params.add(new BasicNameValuePair("v", connectNetMessage.getVersion()));
		params.add(new BasicNameValuePair("fm", connectNetMessage.getFmPkgName()));
		params.add(new BasicNameValuePair("r", connectNetMessage.getDesty()));
		params.add(new BasicNameValuePair("app", pkgName));
		params.add(new BasicNameValuePair("net", connectNetMessage.getNetworkType()));
		params.add(new BasicNameValuePair("op", connectNetMessage.getMobileType()));
		// Field values reach the log only when AppConfig.LOG_NET is set.
		if (AppConfig.LOG_NET) {
			Log.e(TAG, "imei is : " + connectNetMessage.getImei());
			Log.e(TAG, "imsi is : " + connectNetMessage.getImsi());
			Log.e(TAG, "lan is : " + connectNetMessage.getLanguage());
			Log.e(TAG, "version is : " + connectNetMessage.getVersion());
			Log.e(TAG, "fm is : " + connectNetMessage.getFmPkgName());
			Log.e(TAG, "desty is : " + connectNetMessage.getDesty());
			Log.e(TAG, "app is : " + pkgName);
			Log.e(TAG, "net is : " + connectNetMessage.getNetworkType());
			Log.e(TAG, "op is : " + connectNetMessage.getMobileType());
		}
		// Protocol and I/O failures are printed and logged here and not rethrown, so the caller
		// gets no sign that the post failed.
		try {
			netClient.postForm(urlBuffer.toString(), params);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.e("UpdateDataReceiver", "get exception is : " + e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("UpdateDataReceiver", "get exception is : " + e.getMessage());
		}
	}

	/**
	 * Moves entries by rename rather than copying them. Each entry whose name contains a dot is
	 * moved to uxId + name, so uxId must end with a separator, for example ".../wallpaper/" +
	 * "a.jpg". Entries without a dot, such as folders, are skipped, and a missing folder gives a
	 * null list, so nothing happens.
	 */
	public void copyAssertFilesToTcard(String assertPath, String uxId) {
		File assertFile = new File(assertPath);
		String[] list = assertFile.list();
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				String string = list[i];
				if (string.contains(".")) {
					String from = assertPath + "/" + string;
					String to = uxId + string;
					renameFile(from, to);
				} else {
					Log.i(TAG, "no need copy wallpaper files");
				}
			}
		}
	}

	/**
	 * Strips a prefix such as "package:" from "package:com.x.y" to give "com.x.y". Text with no
	 * colon is returned unchanged, and text with more than one colon gives null.
	 */
	public String covDataStringToPkgName(String dataString) {
		String pkgName = null;
		if (dataString.contains(":")) {
			String[] split = dataString.split(":");
			if (split.length == 2) {
				pkgName = split[1];
			}
		} else {
			pkgName = dataString;
		}
		return pkgName;
	}

	public boolean deCompressAPK(String sourceDir, String pkgName) {
		boolean b = false;
		try {
			PhoneUtils.log(TAG, 102, "appName is : " + pkgName);
			// Scratch folder is FILE_UXLOCK_PATH/<pkgName>_unZip; it is deleted again once the
			// files have been moved out of it.
			String compressPath = Constant.FILE_UXLOCK_PATH + "/" + pkgName
					+ "_unZip";
			ZipExtractor.unzip(sourceDir, compressPath);
			UXDecompress uxDecompress = null;
			StringBuffer fmString = new StringBuffer();
			int screenRatio = settings.getScreenRatio();
			// A screen ratio of 1 picks assets/h.ux; any other value picks assets/w.ux.
			String scrRatioId = screenRatio == 1 ? "h" : "w";
			fmString.append(compressPath).append(File.separator)
					.append("assets").append(File.separator).append("fm")
					.append(".txt");
			String fmPath = fmString.toString();

			StringBuffer uxString = new StringBuffer();
			uxString.append(compressPath).append(File.separator)
					.append("assets").append(File.separator)
					.append(scrRatioId).append(".ux");
			String uxPath = uxString.toString();
			File uxFile = new File(uxPath);
			// A missing h.ux falls back to w.ux; a missing w.ux has no fallback and simply fails
			// to move later.
			if (!uxFile.exists() && uxPath.endsWith("h.ux")) {
				StringBuffer buffer = new StringBuffer();
                buffer.append(compressPath).append(File.separator)
                        .append("assets").append(File.separator)
                        .append("w").append(".ux");
				uxPath = buffer.toString();
			}
			
			StringBuffer pngString = new StringBuffer();
			pngString.append(compressPath).append(File.separator)
					.append("res").append(File.separator).append("raw")
					.append(File.separator).append("preview").append(".png");
			String previewPath = pngString.toString();
			
			StringBuffer conInfoStr = new StringBuffer();
			conInfoStr.append(compressPath).append(File.separator)
					.append("res").append(File.separator).append("raw").
					append(File.separator).append(XML_CONTENT);
			String contentInfoPath = conInfoStr.toString();
			StringBuffer wallStr = new StringBuffer();
			wallStr.append(compressPath).append(File.separator)
					.append("assets").append(File.separator).append("wallpaper");
			
			String wallpaperPath = wallStr.toString();
			// If content_info.xml is absent, this throws and the method returns false through the
			// IOException catch.
			FileInputStream fis = new FileInputStream(contentInfoPath);
			List conList;
			try {
				conList = XMLAnalysis.ReadConListXml(fis);
			} finally {
				fis.close();
			}
			// Cleared first so that a name from an earlier call cannot carry over; only the zhName
			// of the first unlock entry is used.
			uxName = null;
			if (conList != null && conList.size() > 0) {
				uxName = ((XMLConList) conList.get(0)).getZh_name();
				conIdName = uxName;
			}
			// No entry, or an entry without zhName, means nothing is moved and false is returned.
			if (uxName == null) {
				return b;
			} else {
				String uxPath2 = Constant.FILE_UXLOCK_UX;
				String configPath = Constant.FILE_UXLOCK_CONFIG;
				String voicePath = Constant.FILE_VOICE_PATH;
				// Target layout is FILE_UXLOCK_UX/<name>/ with image/ and wallpaper/ below it;
				// mkdir creates one level at a time, so the parent folders are created first.
				String uxContentPath = Constant.FILE_UXLOCK_UX + conIdName;
				String uxContentImagePath = Constant.FILE_UXLOCK_UX + conIdName
						+ "/image/";
				String uxContentWallpaper = Constant.FILE_UXLOCK_UX + conIdName
						+ "/wallpaper/";
				File uxContentFile = new File(uxPath2);
				File uxContent_ImageFile = new File(uxContentImagePath);
				File uxContent_VoiceFile = new File(voicePath);
				File uxContentDirFile = new File(uxContentPath);
				File uxContent_wallpaperFile = new File(uxContentWallpaper);
				// mkdir failures are only logged; the later renames into a missing folder then
				// fail, and the existence check at the end returns false.
				if (!uxContentFile.exists() && !uxContentFile.mkdir()) {
					Log.e(TAG, "decode create uxContentFile error!");
				}
				if (!uxContentDirFile.exists() && !uxContentDirFile.mkdir()) {
					Log.e(TAG, "decode create uxContent_uxFile error!");
				}
				if (!uxContent_ImageFile.exists()
						&& !uxContent_ImageFile.mkdir()) {
					Log.e(TAG, "decode create uxContent_ImageFile error!");
				}
				if (!uxContent_VoiceFile.exists()
						&& !uxContent_VoiceFile.mkdir()) {
					Log.e(TAG, "decode create uxContent_VoiceFile error!");
				}
				if (!uxContent_wallpaperFile.exists()
						&& !uxContent_wallpaperFile.mkdir()) {
					Log.e(TAG, "decode create uxContent_wallpaperFile error!");
				}

				// if the target files exist, delete them.
				StringBuffer uxZip = new StringBuffer();
				// The .ux file ends up at <ux folder>/<name>/<name>.ux; the same path is built
				// again for checkUXFile.
				uxZip.append(uxPath2).append(uxName).append(File.separator).append(uxName).append(".ux");
				File uxZipFile = new File(uxZip.toString());
				
				StringBuffer uxPng = new StringBuffer();
				uxPng.append(uxContentImagePath).append(uxName).append(".png");
				File uxpngFile = new File(uxPng.toString());
				
				StringBuffer conListStr = new StringBuffer();
				conListStr.append(configPath).append("con_list").append(".xml");
				File conListFile = new File(conListStr.toString());
				
				StringBuffer unlockFm = new StringBuffer();
				unlockFm.append(Constant.FILE_UXLOCK_CONFIG).append("fm").append(".txt");
				File fmFile = new File(unlockFm.toString());
				// Files left from an earlier decode of the same name are removed before the moves
				// below.
				if (uxZipFile.exists()) {
					uxZipFile.delete();
				}
				if (uxpngFile.exists()) {
					uxpngFile.delete();
				}
				if (conListFile.exists()) {
					conListFile.delete();
				}
				// An empty result means fm.txt was absent or empty; in that case the fm.txt
				// already in the config folder is kept.
				String fm = getFmValueFromContentApk(fmPath);
				if (!fm.equals("")) {
  					Log.e(TAG, "getFmValueFromContentApk(fmFile) is : " + fm);
					if (fmFile.exists()) {
						fmFile.delete();
					}
					renameFile(fmPath, fmFile);
				}
				
				// Rename results are not checked here; the existence test on the .ux and preview
				// files below decides the return value.
				renameFile(uxPath, uxZipFile);
				renameFile(previewPath, uxpngFile);
				renameFile(contentInfoPath, conListFile);
				// checkUXFile must run after the .ux has been moved, because it extracts appended
				// files into the .ux file's new folder and then shortens the file in place.
				uxDecompress = UXDecompress.getUXDecompressInstance();
				StringBuffer uxBuffer = new StringBuffer();
				uxBuffer.append(uxPath2).append(uxName).append(File.separator).append(uxName).append(".ux");
				uxDecompress.checkUXFile(uxBuffer.toString());
				StringBuffer wallpaperBuffer = new StringBuffer();
				wallpaperBuffer.append(uxPath2).append(conIdName).append("/wallpaper/");
				copyAssertFilesToTcard(wallpaperPath, wallpaperBuffer.toString());
				// Captured before sendBroadcast sets conIdName to null, so the posting thread
				// still has the name.
				final String appName = conIdName;
				sendBroadcast(context, conIdName);
				if (AppConfig.LOG_DECODE) {
					Log.e(TAG, "compressPath is : " + compressPath);
				}
				// The scratch folder is removed only after every file has been moved out of it.
				filehelper.deleteFileSafely(compressPath);
				if (uxpngFile.exists() && uxZipFile.exists()) { // 最终文件存在的情况下才上馈消息到服务器
					// The post runs on its own thread, so true is returned without waiting for the
					// network.
					new Thread(new Runnable() {
						@Override
						public void run() {
							connectNetMessage = recordLog.getAllMessageConnectNet();
							commitMessToServer(connectNetMessage, appName);
						}
					}).start();
				} else {
					Log.e(TAG, "decode final files missing");
					return b;
				}

				b = true;
			}
		} catch (IOException e) {
			Log.e(TAG, "deCompressAPK() IOException");
			b = false;
		} catch (Exception e) {
			Log.e(TAG, "deCompressAPK() Exception");
			b = false;
		}
		return b;
	}

	/**
	 * Reads the file as GBK text and joins its lines with the line breaks dropped, so lines "ab"
	 * and "cd" give "abcd". A file that cannot be opened gives "", which deCompressAPK tests with
	 * equals("").
	 */
	public String getFmValueFromContentApk(String fmPath) {
		StringBuffer fmString = new StringBuffer("");
		InputStream isString = null;
		try {
			isString = new FileInputStream(fmPath);
		} catch (IOException e1) {
			return fmString.toString();
		}
		InputStreamReader isReader = null;
		try {
			isReader = new InputStreamReader(isString, "gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader bReader = new BufferedReader(isReader);
		String line = null;
		try {
			while ((line = bReader.readLine()) != null) {
				fmString.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the underlying stream also ends the reader built on it.
			try {
				isString.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fmString.toString();
	}
	
	/**
	 * Reads the package name from an APK file that need not be installed; a null path or an
	 * archive the package manager cannot parse gives null.
	 */
	public String getPkgNameByApkPath(String path) {
		String packageName = null;
		if (path != null) {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path,
					PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				ApplicationInfo appInfo = packageInfo.applicationInfo;
				packageName = appInfo.packageName;
				PhoneUtils.log(TAG, 100, "packageName is : " + packageName);
			}
		}
		return packageName;
	}

	/**
	 * Locates an installed package's APK by resolving its launcher activities and taking sourceDir
	 * from the first match. A package with no launcher activity gives null, and
	 * handleReceivedEvent then skips the decode.
	 */
	public String getSourcePath(Context context, String pkgName) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(pkgName);
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolveList = pm.queryIntentActivities(intent, 0);
		ResolveInfo resolveInfo = null;
		if (resolveList != null && resolveList.size() > 0) {
			resolveInfo = resolveList.get(0);
		}
		String openPath = null;
		if (resolveInfo != null) {
			openPath = resolveInfo.activityInfo.applicationInfo.sourceDir;
		}
		return openPath;
	}

	/**
	 * The decode runs on a new thread, but the join makes this caller wait until deCompressAPK has
	 * finished and flag holds its result.
	 */
	public void handleReceivedEvent(Context context, final String pkgName) {
		// A null name fails this test, so shouldDecode is never called with null.
		boolean startsWith = pkgName != null && pkgName.startsWith(prefixPackageName);
		if (startsWith && settings.shouldDecode(pkgName)) {
			final String sourcePath = getSourcePath(context, pkgName);
			PhoneUtils.log(TAG, 100, "sourcePath is : " + sourcePath);
			if (sourcePath != null) {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						flag = deCompressAPK(sourcePath, pkgName);
					}
				});
				thread.start();
				if (thread != null) {
					try {
						thread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			Log.i(TAG, "this application is not callevel!!!");
		}
	}

	/**
	 * Moves with File.renameTo, which returns false when the move fails; nothing is copied.
	 */
	public boolean renameFile(String from, File to) {
		File file = new File(from);
		return file.renameTo(to);
	}

	public boolean renameFile(String from, String to) {
		File file = new File(from);
		File file2 = new File(to);
		return file.renameTo(file2);
	}

	/**
	 * Result of the last decode started by handleReceivedEvent; it is written on the worker thread
	 * and read after the join.
	 */
	boolean flag = false;

	/**
	 * Sends an ordered "update_client_data" broadcast with the conIdName field as the name extra,
	 * then clears that field, so it must come after the name is set and before anything else reads
	 * it.
	 */
	public void sendBroadcast(Context context, String contentName) {
		Intent autoDecodeIntent = new Intent("update_client_data");
		autoDecodeIntent.putExtra("AutoDecode", "AutoDecode_Content");
		autoDecodeIntent.putExtra("AutoDecodeName", conIdName);
		context.sendOrderedBroadcast(autoDecodeIntent, null);
		conIdName = null;
	}

}
