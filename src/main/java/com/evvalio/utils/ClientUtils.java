/*
 * Gathers the helpers built from one Context and offers the app's shared operations. It builds
 * server and store URLs from a ConnectNetMessage and either fetches them through NetUtils or loads
 * them into a WebView. It copies asset trees to storage, deletes, renames and reorganises local ux
 * folders, shows the ux selection dialogs, and syncs market config into SettingsStore. getInstance
 * keeps one shared instance, so the Context passed on the first call is the one every later caller
 * uses. Most URL methods join two string resources into a String.format pattern and fill it with
 * the message's fields in a fixed order.
 */
package com.evvalio.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.ConnectNetMessage;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.FunlockerClient;
import com.evvalio.unlock.MyWebChromeClient;
import com.evvalio.unlock.MyWebViewClient;
import com.evvalio.unlock.MyWebViewDownLoadListener;
import com.evvalio.unlock.PopupListener;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.upgrade.AnalyticsEvents;
import com.evvalio.unlock.upgrade.HandlePackageConfig;
import com.evvalio.unlock.upgrade.PackageConfigMessage;
import com.evvalio.unlock.upgrade.showDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

/**
 * entrance of most useful and commonly used functions.
 */
public class ClientUtils {
	
	/**
	 * Context used by every helper and resource lookup; DialogClickListener also reads it directly
	 * for strings and toasts.
	 */
	Context context;
	private UxResourceUtils fileHelper;
	private DataUtils dataHelper;
	private FileHelper fileManager; // 文件的查找、删除等功能;
	/**
	 * Package-private so DialogClickListener can write the dailyup flag and time through it.
	 */
	SettingsStore preferenceStore;
	private NetUtils netRequester;// 网络请求的公共类;
	/**
	 * Supplies the scale factor for padding, all dialogs and toasts, and the current time that
	 * DialogClickListener stores.
	 */
	PhoneUtils dialogHelper;// dialog的各种显示;

	/**
	 * Stays null until syncMarketConfig runs, which replaces it with a new handler on every call.
	 */
	HandlePackageConfig packageConfigHandler = null;
	public boolean busy=false;

	private static ClientUtils instance;// 单例模式;

	/**
	 * Fills a new DisplayMetrics from the default display on every call; getScreenSizeLevel
	 * depends on it.
	 */
	public DisplayMetrics getDisplayMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * Creates the instance lazily on the first call; later calls ignore their context argument and
	 * return the same object.
	 */
	public static ClientUtils getInstance(Context context) {
		if (instance == null)
			instance = new ClientUtils(context);
		return instance;
	}

	/**
	 * 根据不同分辨率适配padding
	 */
	public int getSmallPadding() {
		// Scales a base of 50 by PhoneUtils.getScale(480) and truncates, e.g. a scale of 1.33
		// gives 66.5, returned as 66.
		return (int) (50 * dialogHelper.getScale(480));
	}

	public int getLargePadding() {
		// Same scaling with a base of 120, e.g. a scale of 1.5 gives 180.
		return (int) (120 * dialogHelper.getScale(480));
	}

	/**
	 * The constructor is public, so a caller can also build a separate instance with its own
	 * helpers, bypassing the singleton.
	 */
	public ClientUtils(Context context) {
		this.context = context;

		fileHelper = new UxResourceUtils(context);
		dataHelper = new DataUtils(context);
		fileManager = new FileHelper(context);
		preferenceStore = new SettingsStore(context);
		dialogHelper = new PhoneUtils(context);
		netRequester = new NetUtils(context);
	}

	// 升级请求到服务器的方法;
	public String requestVersionInfo(ConnectNetMessage message , Handler handler) {
		// The pattern is the concatenation of two string resources; its placeholders are filled by
		// position, so the argument order below must match the resource text.
		StringBuffer sb = new StringBuffer();
		sb.append(context.getString(2131231006));
		sb.append(context.getString(2131231009));

		// 版本号只保留前三段;
		String originVersion = message.getVersion();
		String reg = "\\.";
		String[] array = originVersion.split(reg);
		StringBuffer sBuffer = new StringBuffer();
		for (int i = 0; i < 3 && i < array.length; i++) {
			// The last kept part is appended without a trailing dot.
			if (i == 2 || i == array.length - 1) {
				sBuffer.append(array[i]);
			} else {
				sBuffer.append(array[i]).append(".");
			}
		}
		String version = sBuffer.toString();

		String url = String.format(sb.toString(), version, message
				.getDesty(), message.getImei(), message.getImsi(), message
				.getStoreType(), message.getFmPkgName(), message
				.getDownloadMethod(), message.getLanguage(), message
				.getVistorStoreSource(), message.getNetworkType(), message
				.getMobileType(), message.getAutoSwitch(), message
				.getSafetySwitch(),message.getPhoneModel(), message.getIsNew());
		// Returns whatever NetUtils.readSetting yields for the built URL.
		return netRequester.readSetting(url);
	}

	/**
	 * Reads an asset as GBK text and joins its lines with no separator, so "a\nb" comes back as
	 * "ab"; if the asset cannot be opened, an empty string is returned.
	 */
	public String readAssetText(String path) {
		AssetManager am = context.getAssets();
		final StringBuffer builder = new StringBuffer("");

		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader bfr = null;

		try {
			is = am.open(path);
			try {
				isr = new InputStreamReader(is, "gbk");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			bfr = new BufferedReader(isr);

			try {
				String line;
				while ((line = bfr.readLine()) != null) {
					builder.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (IOException exception) {
		} finally {
			try {
				if (bfr != null) {
					bfr.close();
				} else if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
		return builder.toString();
	}

	/**
	 * Builds a new Message with what, obj and arg1 set; the handler delivers it on its own looper
	 * thread.
	 */
	public void sendMessageToHandler(int what, Object obj, int arg1,
			Handler handler) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		msg.arg1 = arg1;
		handler.sendMessage(msg);
	}

	// 简单的刷新商店url,具体地址参考string资源文件即可 ;
	public void loadStoreUrl(ConnectNetMessage c, WebView wbv) {
		// Uses a different second resource from requestVersionInfo, and the arguments end with the
		// network type, mobile type and gender.
		StringBuffer sb = new StringBuffer();
		sb.append(context.getString(2131231006));
		sb.append(context.getString(2131231012));
		String url = String
				.format(sb.toString(), c.getVersion(), c.getDesty(),
						c.getImei(), c.getImsi(), c.getStoreType(), c
								.getFmPkgName(), c.getDownloadMethod(),
						c.getLanguage(), c.getNetworkType(), c.getMobileType(), c.getGender());
		if (AppConfig.DEBUG) {
			Log.e("ClientUtils", "loadingStoreForCon() url is : " + url);
		}
		wbv.loadUrl(url);
	}

	/**
	 * Unlike loadWebUrl, loads adUrl as given and changes no WebSettings; the new client replaces
	 * any earlier one in the static FunlockerClient.myWebViewClient.
	 */
	public void loadWebStore(ConnectNetMessage c, WebView wbv , MyWebViewDownLoadListener myWebViewDownloaderListener, ProgressBar progressBar,
			FunlockerClient client, RelativeLayout proFromRelative,
			SlidingDrawer slidingDrawer, String adUrl) {

		FunlockerClient.myWebViewClient = new MyWebViewClient(client, adUrl,progressBar, proFromRelative, slidingDrawer);
		wbv.setWebViewClient(FunlockerClient.myWebViewClient);
		wbv.setWebChromeClient(new MyWebChromeClient(context, true,
				progressBar, proFromRelative));
	
		wbv.loadUrl(adUrl);

	}

	public void loadWebUrl(ConnectNetMessage c, WebView wbv , MyWebViewDownLoadListener myWebViewDownloaderListener, ProgressBar progressBar,
			FunlockerClient client, RelativeLayout proFromRelative,
			SlidingDrawer slidingDrawer, String adUrl , String type) {
        
		StringBuffer sb = new StringBuffer();
		sb.append(context.getString(2131231006));
		sb.append(context.getString(2131231012));
        String url = "";
        // A non-empty adUrl is used as is; a null or empty one falls back to the same formatted
        // store URL that loadStoreUrl builds.
        if(adUrl != null && !adUrl.equals("")){
          url = adUrl;
        }else{
		 url = String
				.format(sb.toString(), c.getVersion(), c.getDesty(),
						c.getImei(), c.getImsi(), c.getStoreType(), c
								.getFmPkgName(), c.getDownloadMethod(),
						c.getLanguage(), c.getNetworkType(), c.getMobileType(), c.getGender());
        }
		if (AppConfig.DEBUG_WEB) {
			Log.e("ClientUtils", "url is : " + url);
		}
		
		// The client gets the final URL, so it sees the same address that is loaded below.
		FunlockerClient.myWebViewClient = new MyWebViewClient(client, url,progressBar, proFromRelative, slidingDrawer);
		wbv.setWebViewClient(FunlockerClient.myWebViewClient);
		wbv.setWebChromeClient(new MyWebChromeClient(context, true,
				progressBar, proFromRelative));
		wbv.getSettings().setJavaScriptEnabled(true);
		// setInitialScale takes a percentage value.
		wbv.setInitialScale(39);
		wbv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		wbv.getSettings().setBlockNetworkImage(false);
		wbv.setVerticalScrollBarEnabled(false);
		// 下载监听器的注册;

		wbv.setDownloadListener(myWebViewDownloaderListener);
		wbv.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		wbv.loadUrl(url);

		if (AppConfig.DEBUG) {
			Log.e("ClientUtils", "loadingStoreForCon() url is : " + url);
		}
	}





	// 根据所选的ux弹出对应的dialog(DIY、当前正在使用、确认使用);
	public void showSelectDialog(PopupListener pl, String name,
			List<String> list) {

		// Names ending in "DIY" log an analytics event and show the one-button DIY dialog instead
		// of the use/confirm dialogs.
		if (null != name && name.endsWith("DIY")) {
			AnalyticsEvents.logEnableBox(context);
			dialogHelper.showOneButtonDialog(2131231122, 2131231124,
					2131231122, 2131230904,
					pl.listener_diyModelconfirm, pl);
		} else {

			// The flag is read from the database helper under the key "is_using", with "false" as
			// the default.
			boolean displayRecovery = DataBaseInfoManager.getInstance(context)
					.getBoolValueByKeyFromSqlite("is_using",
							"false");
			String usingSetting = preferenceStore.getUsingSetting();
			// The current ux is the using setting, or the database value "curr_use" when that is
			// null; a match while the flag is true shows the one-button "current" dialog.
			if ((usingSetting == null ? preferenceStore
					.getDbValue("curr_use")
					: usingSetting).equals(name) && displayRecovery) {
				dialogHelper.showOneButtonDialog(2131231116,
						2131230928, 2131231116,
						2131231117,
						pl.listener_click_curruse, pl);
			} else if (System.currentTimeMillis() - lastClickTime > 500) {
				// 防治点击过快多次弹出dialog提示;
				lastClickTime = System.currentTimeMillis();
				dialogHelper.showTwoButtonDialog(2131231115,
						2131230927, 2131231115,
						2131231116, 2131231117, pl.listener_confirm,pl);

			}
		}
	}

	/**
	 * Millisecond timestamp of the last confirm dialog shown by showSelectDialog.
	 */
	private long lastClickTime;

	public void loadUrlWithParams(String url, WebView wv,
			ConnectNetMessage message) {
		// 如果带有一些参数则需要进行拼接处理
		StringBuffer sb = new StringBuffer();
		if (url.contains("?")) {
			sb.append(url.replace("%", "%%")).append("&").append(
					context.getString(2131231011));
		} else {
			sb
					.append(url.replace("%", "%%"))
					.append("?")
					.append(
							context.getString(2131231011));
		}

		// The caller's URL becomes part of the format pattern, with each % in it doubled so it
		// stays literal.
		String adUrl = String.format(sb.toString(), message.getVersion(),
				message.getDesty(), message.getImei(), message.getImsi(),
				message.getStoreType(), message.getFmPkgName(), message
						.getDownloadMethod(), message.getLanguage(), message
						.getVistorStoreSource());
		wv.loadUrl(adUrl);
	}

	// 将assets目录下的资源复制到指定目录
	public void copyAssetDirectory(String propath, String targetpath) {
		// Recursively copies an asset directory to targetpath. Entries whose names contain a dot
		// are treated as files and the rest as directories; an empty propath means the asset root.
		String mPath = propath;

		// 根据屏幕分辨率选择hvga或wvga资源
		String size;
		// A level of 16 picks hvga, otherwise wvga; the check below forces wvga when the listing
		// of mPath/content/hvga is empty.
		if (getScreenSizeLevel() == 16) {
			size = "hvga";
		} else {
			size = "wvga";
		}

		try {
			if (context.getResources().getAssets().list(mPath + "/content/" + "hvga").length == 0) {
				size = "wvga";
			}
		} catch (IOException e1) {
		}

		String[] fileNames;
		try {
			// If the listing fails, the method returns before creating the target directory.
			fileNames = context.getResources().getAssets().list(mPath);
		} catch (IOException e) {
			return;
		}
		File file = new File(targetpath);
		if (file.exists() == false) {
			// A failed mkdirs is only logged; the copy still goes ahead.
			if (file.mkdirs() == false) {
				PhoneUtils.log("ClientUtils", 102, "cannot create directory.");
			}
		}
		for (int i = 0; i < fileNames.length; i++) {
			try {
				String fileName = fileNames[i];

				if (fileName.contains(".")) // 处理资源文件的图片等;
				{

					// A png listed while the target is the CHANGEUnlock/image folder goes to
					// FILE_UXLOCK_UX/<name>/image instead, e.g. "abc.png" to ".../abc/image".
					// Each entry picks its own folder, so later files still go to the target.
					File outDir = file;
					if (file.toString().endsWith("CHANGEUnlock/image")
							&& fileName.endsWith(".png")) {
						String name = fileName.split(".png")[0];
						outDir = new File(Constant.FILE_UXLOCK_UX + "/" + name
								+ "/image");
						if (!outDir.exists()) {
							outDir.mkdir();
						}
					}
					File outFile = new File(outDir, fileName);
					if (outFile.exists()) {
						// An existing current.xml stops the loop, so it is never overwritten and
						// the remaining entries in this directory are not copied; any other
						// existing file is deleted and replaced.
						if (fileName.equals("current.xml")) {
							break;
						} else {
							outFile.delete();

						}
					}

					/** 有源目录时从源目录下打开文件 */
					if (propath.length() != 0) {
						InputStream input = context.getAssets().open(
								mPath + "/" + fileName);

						OutputStream output = new FileOutputStream(outFile);
						// Streams the asset in 1024-byte chunks until read returns 0 or -1.
						byte[] buffer = new byte[1024];
						int hasRead = 0;
						while ((hasRead = input.read(buffer)) > 0) // 循环从输入流读取
																	// buffer字节
						{
							output.write(buffer, 0, hasRead); // 将读取的内容写入到输出流
						}
						/** 关闭输入流 */
						input.close();
						/** 关闭输出流 */
						output.close();
					} else {
						InputStream input = context.getAssets().open(fileName);

						OutputStream output = new FileOutputStream(
								outFile);
						byte[] buffer = new byte[1024];
						int hasRead = 0;
						while ((hasRead = input.read(buffer)) > 0) // 循环从输入流读取
																	// buffer字节
						{
							output.write(buffer, 0, hasRead); // 将读取的内容写入到输出流
						}
						/** 关闭输入流 */
						input.close();
						/** 关闭输出流 */
						output.close();
					}

				} else {
					if (propath.length() == 0) {
						// At the root, subdirectories are copied to targetpath + name + "/" with
						// no separator in between, so targetpath must already end with one.
						copyAssetDirectory(fileName, targetpath + fileName
								+ "/");
					} else {
						// Only the hvga or wvga folder that matches size is copied, and its
						// contents are merged straight into targetpath instead of into a
						// subfolder.
						if (fileName.equals("hvga") || fileName.equals("wvga")) {
							/* 只复制与屏幕分辨率对应的size文件夹 */
							if (size.equals(fileName)) {
								copyAssetDirectory(propath + "/" + fileName,
										targetpath + "/");

							}
						} else {
							copyAssetDirectory(propath + "/" + fileName,
									targetpath + "/" + fileName + "/");
						}
					}
				}

			} catch (IOException e) {
				// An IOException on one entry is printed and the loop moves on to the next entry.
				e.printStackTrace();
			}
		}
	}

	public boolean checkServerStatus(ConnectNetMessage message) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getString(2131231006));
		sb.append(context.getString(2131231013));
		String url = String.format(sb.toString(), message.getVersion(),
				message.getDesty(), message.getImei(), message.getImsi(),
				message.getStoreType(), message.getFmPkgName(), message
						.getDownloadMethod(), message.getLanguage(), message
						.getVistorStoreSource(), message.getNetworkType(),
				message.getMobileType(), message.getGender());

		String hb = netRequester.readSetting(url);

		// Only a null response or the exact text "error" counts as down; any other reply,
		// including an empty string, returns true.
		if (hb == null || hb.equals("error"))
			return false;

		return true;
	}

	/**
	 * File.renameTo reports failure through its return value, not an exception.
	 */
	public boolean renameFile(File oldName, String newName) {
		File newFileName = new File(newName);
		boolean issuccess = oldName.renameTo(newFileName);
		return issuccess;
	}

	// 删除本地的ux资源;
	public boolean deleteLocalUx(List<String> localList, final String tempName,
			FunlockerClient client) {
		boolean success = false;
		// All three paths assume FILE_UXLOCK_UX ends with a separator, e.g.
		// ".../ux/abc/image/abc.png".
		final String needToDelete = Constant.FILE_UXLOCK_UX + tempName
				+ File.separator + "image" + File.separator + tempName
				+ ".png";// 先将png图片删除掉，
		final String tempContent = Constant.FILE_UXLOCK_UX + tempName
				+ File.separator;// 将整个ux文件夹删除掉;
		final String wNeedToDelete = Constant.FILE_UXLOCK_UX + tempName
				+ "/wallpaper/";// 将壁纸文件夹删除掉;

		String currentUx = preferenceStore.getUsingSetting();
		String[] allFileName = null;
		try {
			allFileName = context.getResources().getAssets().list("CHANGEUnlock/content");
		} catch (IOException e) {
			Log.e("ClientUtils", "checkIfCopyDefaultToTcard() get assets files error");
		}
		// When tempName matches a bundled default under CHANGEUnlock/content, a boolean preference
		// with that name is set to true. This happens before the checks below, so it is set even
		// when the delete is refused.
		for(int i = 0 ; i < allFileName.length ; i++){
	    	String filename = allFileName[i];
	    	if(filename.equals(tempName)){
	    		preferenceStore.setBooleanValue(filename, true);
	    		if(AppConfig.DEBUG_FILE)
	    		Log.e("ClientUtils", "deleteCurrentImageResource() tempname del flag is : "+preferenceStore.getBooleanPref(filename));
	    	}
	    }
		
		
		// An empty list and a one-entry list are both refused with a toast, and the method returns
		// false.
		if (localList.isEmpty()) {
			Toast.makeText(
					context,
					context.getString(2131230912),
					Toast.LENGTH_SHORT).show();
		} else if (localList.size() == 1) {
			Toast.makeText(
					context,
					context.getString(2131230931),
					Toast.LENGTH_SHORT).show();
		} else {

			// The ux named in the using setting is never deleted here.
			if (tempName.equals(currentUx)) {
				Toast.makeText(
						context,
						context.getString(2131230910),
						Toast.LENGTH_SHORT).show();
			} else {

				// The preview png goes first, then the whole ux folder; the wallpaper folder sits
				// inside that folder, so it is usually gone by the time it is checked.
				if (fileManager.fileExists(needToDelete)) {
					fileManager.deleteFile(needToDelete);
				}

				if (fileManager.fileExists(tempContent)) {
					File file = new File(tempContent);
					try {
						fileManager.deleteRecursively(file);
					} catch (Exception e) {
						Log.e("ClientUtils", "del ux files error!");
					}
				}
				if (fileManager.fileExists(wNeedToDelete)) {
					File file = new File(wNeedToDelete);
					try {
						fileManager.deleteRecursively(file);
					} catch (Exception e) {
						Log.e("ClientUtils", "del wallpaper files error!");
					}
				}
				// Reported as success even if a recursive delete threw and was only logged.
				success = true;
			}

		}

		return success;
	}
	
	/**
	 * Returns the first line read as GB2312, with one trailing space trimmed ("ab  " becomes "ab
	 * "), or "" for a missing, empty or unreadable file.
	 */
	public String readFirstLine(String path) {
		String string = "";
		File file = new File(path);
		if (!file.exists()) {
			string = "";
		} else {
			try {
				FileInputStream inputStream = new FileInputStream(path);
				InputStreamReader isr = new InputStreamReader(inputStream, "GB2312");
				BufferedReader br = new BufferedReader(isr);

				String mimeTypeLine = br.readLine();
				if (mimeTypeLine != null) {
					// 去掉末尾的空格
					if (mimeTypeLine.endsWith(" ")) {
						string = mimeTypeLine.substring(0, mimeTypeLine.length() - 1);
					} else {
						string = mimeTypeLine;
					}
				} else {
					string = "";
				}

				inputStream.close();
			} catch (FileNotFoundException e) {
				PhoneUtils.log("ClientUtils", 102, "open fm.txt file error!");
				string = "";
			} catch (IOException e) {
				string = "";
			}
		}
		return string;
	}
	

    //删除当前ux并刷新listview重新传入数据;
	public void deleteAndRefresh(List<String> localList, String tempName,
			FunlockerClient client){

		// Null arguments do nothing; the client lists are refreshed only after a successful
		// delete.
		if(localList != null && tempName != null){
			
			if (deleteLocalUx(localList, tempName, client)) {
				client.updateLocalImageListInfo();
				client.refreshGalleryByAllList();
			}
			
		}

	}

	// 删除ux对应的配置xml文件;
	public void deleteConfigXml(String tempName){
		if (tempName != null) {
			// For names carrying the "↓" marker, the text after the first marker is used, e.g.
			// "x↓abc" deletes abc.xml.
			if (tempName.contains("↓")) {
				tempName = tempName.split("↓")[1];
			}

			if (fileManager.fileExists(Constant.FILE_UXLOCK_CONFIG
					+ tempName + ".xml")) {
				fileManager.deleteFile(Constant.FILE_UXLOCK_CONFIG
						+ tempName + ".xml");
			}
		}
	}
	
	public boolean renameFileAt(String oldPath , String newPath){
		File oldName = new File(oldPath);
		File newName = new File(newPath);
		boolean issuccess = oldName.renameTo(newName);
		return issuccess;
	}
	
	/**
	 * Renames local ux folders listed in CONLIST_FILEPATH from their name to their zhname. If the
	 * file cannot be read, the method returns without changing anything.
	 */
	public void refreshLocalUxList(){
		org.dom4j.io.SAXReader reader = new org.dom4j.io.SAXReader();
		File file = new File(Constant.CONLIST_FILEPATH);
		org.dom4j.Document rootDoc;
		try {
			rootDoc = reader.read(file);
		} catch (Exception e) {
			return;
		}
		Iterator<org.dom4j.Element> it = rootDoc
				.getRootElement().elementIterator("unlock");
		while (it.hasNext()) {
			org.dom4j.Element rootElem = it.next();
			String name = rootElem.attribute("id").getText();
			String zhname = rootElem.element(
					"zhName").getText();
			String path = Constant.FILE_UXLOCK_UX + name;
			
			File oldName = new File(path);
			File oldContent = new File(Constant.FILE_UXLOCK_UX + zhname + File.separator + name +".ux");
			File newImage = new File(Constant.FILE_UXLOCK_UX + zhname + File.separator + "image/" + name+".png");
			// Entries whose zhname is null or empty are skipped before any rename happens.
			if(rootElem.element(
					"zhName").getText() == null || rootElem.element(
							"zhName").getText().equals("")){
				continue;
			}
			
			// 按中文名重命名ux目录及其文件;
			if (oldName.exists()) {
				// The folder is renamed first; the .ux and png paths below are built inside the
				// zhname folder, so they only exist after this step.
				renameFile(oldName, Constant.FILE_UXLOCK_UX+zhname);
			}
			
			if (oldContent.exists()) {
				renameFile(oldContent, Constant.FILE_UXLOCK_UX + zhname + File.separator
						+ zhname+".ux");
			}
			
			if (newImage.exists()) {
				renameFile(newImage, Constant.FILE_UXLOCK_UX + zhname + File.separator
						+ "image/"+zhname+".png");
			}
			// Removes whatever is still at the old name path after the renames.
			fileManager.deleteFileSafely(path);
		}
	}
	
	
	/**
	 * Returns 1 if any MAIN/LAUNCHER activity belongs to the package and 0 otherwise, including
	 * for a null or empty name.
	 */
	public int hasLauncherActivity(String packagename) {
		int hasLauncher = 0;
		if(packagename!=null&&!packagename.equals("")){
		PackageManager mPackageManager = context.getPackageManager();
		Intent mIntent = new Intent();
		mIntent.setAction("android.intent.action.MAIN");
		mIntent.addCategory("android.intent.category.LAUNCHER");
		List<ResolveInfo> list = mPackageManager.queryIntentActivities(mIntent,
				0);
		if (list != null && list.size() > 0) {
			for (ResolveInfo info : list) {
				if (info.activityInfo.packageName.equals(packagename)) {
					hasLauncher = 1;
					break;
				}
			}
		}
		}
		return hasLauncher;
	}

	public void syncMarketConfig() {
		
		packageConfigHandler = new HandlePackageConfig(context);
		PackageConfigMessage pcm = new PackageConfigMessage();
		pcm = packageConfigHandler.getMarketConfigInformation();
		
		// Stores both delay strings, with null stored as "". A delay that is null or "0" shows the
		// bar, any other value hides it: a navi delay of "3" stores "3" and sets is_show_navi to
		// false. With no config, both delays are cleared and both are shown.
		if (pcm != null) {
			
			// 设置导航条延迟出现时间
            String str = "";
			if (pcm.getNaviDelayDate() != null) {
				str = pcm.getNaviDelayDate();
			} else {
				str = "";
			}
			
			preferenceStore.updateDbValue("pk_navi_delay_time", str);

			// 设置抽屉延迟出现时间
			if (pcm.getDrawerDelayDate() != null) {
				str = pcm.getDrawerDelayDate();
			} else {
				str = "";
			}
			
			preferenceStore.updateDbValue("pk_drawer_delay_time", str);
			
			// 是否显示导航条
			if (pcm.getNaviDelayDate() == null) {
				preferenceStore.setBooleanValue("is_show_navi", true);
			} else if (pcm.getNaviDelayDate().equals("0")) {
				preferenceStore.setBooleanValue("is_show_navi", true);
			} else {
				preferenceStore.setBooleanValue("is_show_navi", false);
			}
			
			// 是否显示抽屉
			if (pcm.getDrawerDelayDate() == null) {
				preferenceStore.setBooleanValue("is_show_drawer", true);
			} else if (pcm.getDrawerDelayDate().equals("0")) {
				preferenceStore.setBooleanValue("is_show_drawer", true);
			} else {
				preferenceStore.setBooleanValue("is_show_drawer", false);
			}

		} else {

			preferenceStore.updateDbValue("pk_navi_delay_time", "");

			preferenceStore.updateDbValue("pk_drawer_delay_time", "");
            
			// 默认是显示
			preferenceStore.setBooleanValue("is_show_navi", true);
			preferenceStore.setBooleanValue("is_show_drawer", true);

		}
		
	
	}

	/**
	 * Both listeners act on the dialog field, which has to be assigned before a button is clicked.
	 */
	public View.OnClickListener positiveClickListener = new DialogClickListener(this);
	public View.OnClickListener negativeClickListener = new DialogClickListener2(this);

	public showDialog dialog;

	/**
	 * A missing file shows a toast and returns; otherwise a file Uri with the APK MIME type is
	 * handed to whatever activity handles ACTION_VIEW.
	 */
	public void installAPK(String apkPath) {

		if (!fileManager.fileExists(apkPath)) {
			dialogHelper
			.showToast(2131230935);
			return;
		}

		PhoneUtils.log("ClientUtils", 100, "path is :" + apkPath);
		Uri uri = Uri.fromFile(new File(apkPath));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	
	/**
	 * Starts again the client's theme download that failed, when there is one.
	 */
	public void startDownload() {
		if (context instanceof FunlockerClient) {
			FunlockerClient client = (FunlockerClient) context;
			if (client.mGalDownloadParams != null) {
				client.mGalDownLoadTask = null;
				client.getGalDownLoadTask().execute(client.mGalDownloadParams);
				client.mGalDownloadParams = null;
			}
		}
	}

	// 在新线程中处理ux资源包;
	public void downloadUx(String name, String resourceName) {
			String path = Constant.FILE_UXLOCK_UX
			+ resourceName + File.separator+ resourceName
				+ ".ux";
			
		// The copy runs on a new thread, and the method returns at once without any completion
		// signal.
		new Thread(new CopyUxDataTask(this , name, path)).start();

	}
	
	
	/**
	 * Returns 16 only when the width is below 480 and the height is below 640: 320x480 gives 16,
	 * while 480x800 or 320x800 gives 32.
	 */
	public int getScreenSizeLevel() {
		DisplayMetrics dm = this.getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		int level = 32;

		if (screenWidth < 480 && screenHeight < 640) {
			level = 16;
		}
		return level;
	}

	public void downloadPhoto(String name, String resourceName) {

		// Unlike downloadUx, this logs the path even when debugging is off.
		String path = Constant.FILE_UXLOCK_UX
				+ resourceName + File.separator
				+ "photo/" + "diy_tu1.jpg";
		Log.e("ClientUtils", "path is : " + path);
		new Thread(new CopyDiyImgDataTask(this , name, path)).start();
	}

	/**
	 * Makes sure the wallpaper and image folders exist, using mkdir so the ux folder itself must
	 * already exist. It then moves files out of photo: names containing "preview" become
	 * image/<resourceName>.png, and names containing "wallpaper" move into wallpaper with their
	 * names kept.
	 */
	public void organizeUxFiles(String resourceName){

		String originWallpaper = new StringBuffer(Constant.FILE_UXLOCK_UX)
		.append(resourceName).append(File.separator).append("wallpaper")
		.toString();
		String originImage = new StringBuffer(Constant.FILE_UXLOCK_UX)
				.append(resourceName).append(File.separator).append("image")
				.toString();
		String originPhoto = new StringBuffer(Constant.FILE_UXLOCK_UX)
				.append(resourceName).append(File.separator).append("photo")
				.toString();

		File wNewFile = new File(originWallpaper);
		File oNewFile = new File(originImage);
		File pNewFile = new File(originPhoto);

		if (!wNewFile.exists()) {
			if (!wNewFile.mkdir()) {
				Log.e(
						"ClientUtils",
						"handleAutoDecodeEventUx() create wallpaper file error!!");
			}
		}
		if (!oNewFile.exists()) {
			if (!oNewFile.mkdir()) {
				Log.e("ClientUtils",
						"handleAutoDecodeEventUx() create image file error!!");
			}
		}

		if (pNewFile.exists()) {
			String[] allFile = pNewFile.list();
			for (int i = 0; i < allFile.length; i++) {
				String name = allFile[i];
				// "preview" is tested first, so a name containing both words goes to image.
				if (name.contains("preview")) {
					renameFileAt(new StringBuffer(
							Constant.FILE_UXLOCK_UX).append(resourceName)
							.append(File.separator).append("photo").append(
									File.separator).append(name).toString(), 
									new StringBuffer(Constant.FILE_UXLOCK_UX)
									.append(resourceName).append(File.separator).append("image")
									.append(File.separator).append(resourceName).append(".png")
									.toString());
				} else if (name.contains("wallpaper")) {
					renameFileAt(new StringBuffer(
							Constant.FILE_UXLOCK_UX).append(resourceName)
							.append(File.separator).append("photo").append(
									File.separator).append(name).toString(), 
									new StringBuffer(Constant.FILE_UXLOCK_UX)
									.append(resourceName).append(File.separator).append("wallpaper")
									.append(File.separator).append(name).toString());
				}
			}
		}

	}

	/**
	 * 将文件复制到私有数据目录中
	 * 
	 * @param dataName
	 *            私有数据目录的文件名称
	 * @param coverName
	 *            源文件路径
	 */
	public void copyToPrivateStorage(String dataName, String coverName) {
		if (!new File(coverName).exists()) {
			// A missing source is reported only when DEBUG is on; otherwise the method silently
			// does nothing.
			if (AppConfig.DEBUG)
				Log.e("ClientUtils", "file is not exists! can not copy!!!");
		} else {
			// The whole source file is read into memory and written into the app's private files
			// directory, replacing any file with the same name.
			byte[] data = UxResourceUtils.readFile(coverName);
			try {
				FileOutputStream fos = context.openFileOutput(dataName,
						Context.MODE_PRIVATE);
				fos.write(data);
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	public void expandStatusBar() {
		// Looks up the "statusbar" service and calls its first public method named "expand" with
		// no arguments through reflection; if there is no such method, nothing happens, and
		// invocation errors are only printed.
		Object statusBarService = context.getSystemService("statusbar");
		Method[] methods = statusBarService.getClass().getMethods();
		Method expandMethod = null;
		for (Method method : methods) {
			String name = method.getName();
			if (name.equals("expand")) {
				expandMethod = method;
				break;
			}
		}
		if (null != expandMethod) {
			try {
				expandMethod.invoke(statusBarService);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Deletes the list and current files if they exist; the delete results are ignored.
	 */
	public void deleteListFiles(){
		File actualListFile = new File(Constant.CONLIST_FILEPATH);
		File actualCurrentFile = new File(Constant.CURRENT_FILEPATH);
		if (actualListFile.exists()) {
			actualListFile.delete();
		}
		if (actualCurrentFile.exists()) {
			actualCurrentFile.delete();
		}
	}
	

}
