/*
 * Gathers helpers used across the client. A lazily created shared instance holds a context plus
 * file, preference, phone and network helpers, and its instance methods use them to check
 * launchable packages, start an APK install, read the screen size, lay out per-theme folders and
 * switch the active lock theme. Theme switching reads and writes the process preference store
 * (keys is_using, curr_use, firstApply) and the setting file, then starts the locker service, a
 * listener service and the locker screen. The static helpers build a detail-page address, pull a
 * value out of a tagged string and open external apps through intents, and they need no instance.
 */
package com.evvalio.unlock.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.evvalio.constants.Config;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.service.TodoService;
import com.evvalio.unlock.ui.activity.OnlineDetailsActivity;
import com.evvalio.unlock.upgrade.showDialog;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.lock.funlocker.system.FunLockerMainActivity;
import com.obvelia.lock.funlocker.system.FunLockerService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Client一些常用逻辑的工具类
 */
public class ClientUtils {

	private static final String TAG = ClientUtils.class.getSimpleName();
	private FileHelper filehelper;
	private Context context;
	/**
	 * Shared instance created by getInstance; it keeps whichever context was passed first.
	 */
	private static ClientUtils clientUtils;
	private com.obvelia.common.utils.NetUtils nu;
	private PhoneUtils pu;
	private Utils utils;
	private FileSpUtils fsu;
	/**
	 * Tag prefixes for getStringFromSpecifiedKey: each value in a packed string follows its tag,
	 * so "[title]Snow" yields "Snow".
	 */
	public final static  String LOCAL_LOCK_UX2_TITLE="[title]";
	public final static  String LOCAL_LOCK_UX2_AUTHOR="[author]";
	public final static  String LOCAL_LOCK_UX2_SHORT_DESC="[sdesc]";
	public final static  String LOCAL_LOCK_UX2_LONG_DESC="[ldesc]";

	/**
	 * Time in ms of the last accepted theme click. HandleOnIntemClickbtn ignores clicks within 500
	 * ms of it. It starts at 0, so the first click always passes.
	 */
	private long Clicktime; // 计算点击按钮的时间


	public showDialog mshowDialog;


	/**
	 * Builds the helpers from the given context. The phone helper is taken from the application
	 * rather than created here.
	 */
	public ClientUtils(Context context){
		this.context = context;
		this.utils = new Utils(context);
		filehelper = new FileHelper(context);
		fsu = new FileSpUtils(context);
		pu  = TTApplication.getPhoneUtils();
		nu = new com.obvelia.common.utils.NetUtils(context);

	}
	/**
	 * Creates the shared instance lazily; later calls return it and ignore their ctx argument.
	 */
	public static ClientUtils getInstance(Context ctx){
		if(clientUtils==null) {
			clientUtils = new ClientUtils(ctx);
		}
		return clientUtils;
	}

	/** 通过包名获取下载的类型
	 * @param appPkgName
	 * @return
	 */
	public int getDownLoadType(String appPkgName){
		// 0 means the package is not among launchable apps and 1 means it is. A null or empty name
		// returns 0 without querying.
		int downtype = 0;
		if(appPkgName==null||appPkgName.equals("")){
			return downtype;
		}else{
			PackageManager manager;
			List<ResolveInfo> resolveInfos;
			manager = context.getPackageManager();
			// Queries every activity that answers MAIN with the LAUNCHER category, so an installed
			// package with no launcher entry still gives 0.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveInfos = manager.queryIntentActivities(intent, 0);

			// 循环遍历ResolveInfo对象获取包名和类名
			if (resolveInfos != null && resolveInfos.size() > 0) {
				// Stops at the first matching package name.
				for (ResolveInfo resolveInfo : resolveInfos) {
					String packageName = resolveInfo.activityInfo.packageName;
					if (packageName.equals(appPkgName)) {
						downtype = 1;
						break;
					}

				}

				return downtype;
			} else {
				return downtype;
			}
		}
	}


	public void installApp(String niceName) {

		// niceName is used as a full file path. If the file is missing, only a toast shows and
		// nothing starts.
		if (!filehelper.getIsFileExits(niceName)) {
			TTApplication.showToast(context.getString(R.string.download_apkfile_not_exists));
			return;
		}
		// A file Uri of the APK is opened with the package-archive MIME type, so an activity that
		// handles that type, such as the system installer, is chosen.
		Uri uri = Uri.fromFile(new File(niceName));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public DisplayMetrics getScreen() {
		// Fills the metrics from the window manager's default display. Each call builds a fresh
		// object.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager WM = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		WM.getDefaultDisplay().getMetrics(dm);

		return dm;
	}

	/**
	 *
	 * @return 屏幕宽小于480且高小于640时返回16，否则返回32
	 */
	public int getModel() {
		int width, height;
		// Calls getScreen once per dimension, and both limits must hold. For example, 320x480
		// gives 16, while 480x800 gives 32 because its width is not below 480.
		width = getScreen().widthPixels;
		height = getScreen().heightPixels;

		if (width < 480 && height < 640)
			return 16;
		else
			return 32;

	}

	public void createNewFileByConIdName(String filePrefix,String conIdName){

		// No separator is added between filePrefix and conIdName. For example, "/sd/themes/" plus
		// "abc" gives "/sd/themes/abc/wallpaper", but a prefix without a trailing separator joins
		// onto the name.
		String wpFile = new StringBuffer().append(filePrefix)
				.append(conIdName).append(File.separator)
				.append("wallpaper").toString();
		String imageFile = new StringBuffer().append(filePrefix)
				.append(conIdName).append(File.separator)
				.append("image").toString();
		String photoFile = new StringBuffer().append(filePrefix)
				.append(conIdName).append(File.separator)
				.append("photo").toString();

		File rootwallpaper = new File(wpFile);
		File rootimage = new File(imageFile);
		File rootPhoto = new File(photoFile);

		// mkdir creates only the last level, so the conIdName folder must already exist. A failure
		// is only logged and the method goes on.
		if (!(rootwallpaper.exists())) {

			if (!rootwallpaper.mkdir()) {
				Log.e(TAG, "handleAutoDecodeEventUx() create wallpaper file error!!");
			}
		}

		if (!(rootimage.exists())) {

			if (!rootimage.mkdir()) {
				Log.e(TAG, "handleAutoDecodeEventUx() create image file error!!");
			}
		}


		// photo目录中的预览图移到image目录，壁纸移到wallpaper目录
		if(rootPhoto.exists()){
			// Each name containing "preview" is moved to image/<conIdName>.png. A name containing
			// "wallpaper" keeps its name under wallpaper/. Any other file stays in photo, and a
			// name with both words is treated as a preview.
			String[] namelist=rootPhoto.list();
			for (int t=0;t<namelist.length ; t++){

				String temp=namelist[t];
				if(temp.contains("preview")){
					renameFile(new StringBuffer().append(filePrefix).append(conIdName).append(File.separator)
									.append("photo").append(File.separator)
									.append(temp).toString(),
							new StringBuffer().append(filePrefix)
									.append(conIdName).append(File.separator)
									.append("image").append(File.separator).append(conIdName)
									.append(".png").toString());

				}else if(temp.contains("wallpaper")){

					renameFile(new StringBuffer().append(filePrefix).append(conIdName).append(File.separator)
									.append("photo").append(File.separator)
									.append(temp).toString(),
							new StringBuffer().append(filePrefix)
									.append(conIdName).append(File.separator)
									.append("wallpaper").append(File.separator).append(temp).toString());
				}
			}
		}

	}


	/**
	 * Returns the result of File.renameTo, which is false when the move fails, for example when
	 * the source does not exist.
	 */
	public boolean renameFile(String oldPath,String newPath){

		File oldFile=new File(oldPath);
		File newFile=new File(newPath);
		return oldFile.renameTo(newFile);

	}

	public void setShowDialog(showDialog mshowDialog) {
		this.mshowDialog=mshowDialog;
	}


	/**
	 * Makes currNameForZh the active lock theme. If currUseName is null, the stored curr_use value
	 * is used instead. When that equals the requested name and is_using is true (the default),
	 * only a toast shows.
	 */
	public void HandleOnIntemClickbtn(String currNameForZh,String currUseName,ArrayList<String> localCurrZhName){

		boolean execFlag = TTApplication.getProcessDataSPOperator()
				.getValueByKey("is_using", true);
		String currName = currUseName;

		if (null == currName) {
			currName = TTApplication.getProcessDataSPOperator().getValueByKey("curr_use", "");
		}

		if (currName.equals(currNameForZh) && execFlag) {
			pu.DisplayToast(context.getString(R.string.clientutils_lockusing));
			return;
		}else{

			// Debounce against Clicktime. For example, clicks at 1000 ms and 1300 ms: the second
			// is dropped because 300 is not above 500, and Clicktime stays at 1000.
			if (System.currentTimeMillis() - Clicktime > 500) {
				Clicktime = System.currentTimeMillis();
				// 开启监听服务
				FunLockerService.startLockerService(context);
				// 广播通知服务设置本地数据
				context.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));

				// Marks this theme as in use, so a repeat click on it takes the early toast
				// branch.
				TTApplication.getProcessDataSPOperator().putValue("is_using", true);
				TTApplication.getProcessDataSPOperator().putValue("curr_use", currNameForZh);
				fsu.setKeyToSetting("is_using_setting",currNameForZh);

				Intent listener = new Intent();
				listener.putExtra("listener_confirm", true);
				listener.setClass(context, TodoService.class);
				context.startService(listener);


				// firstApply reads true until the first switch. It is passed to the locker screen
				// and then cleared below, so every later switch sends false.
				boolean firstApply = TTApplication.getProcessDataSPOperator().getValueByKey("firstApply", true);
				Intent it = new Intent(context, FunLockerMainActivity.class);
				it.putExtra("firstApply", firstApply);
				it.putExtra("lock_type", "ux");
				context.startActivity(it);


				TTApplication.getProcessDataSPOperator().putValue("firstApply", false);

				pu.DisplayToast(context.getString(R.string.clientutils_lockstarting));
			} else {
				return;
			}

		}

	}

	/** 通过网络下载的，截取对应id，点击进入详情界面
	 * @param context
	 * @param id
	 */
	public static boolean startOnlineActivity(Activity context, String id) {

		// Rejects a null id, an empty id or the literal text "null", returning false without
		// starting anything.
		if (id == null || id.equals("") || id.equals("null")) {
			return false;
		}
		String sex = "f";
		if (sex == null) {
			sex = "f";
		}
		if (sex.equals("female")) {
			sex = "f";
		} else {
			sex = "m";
		}
		// Builds the address base/ums3-client2/app/<sex>/details/id<id>.json? from the pieces
		// below. An address ending in ".json?" is one that initUrl leaves unchanged.
		String mUrl = "http://www.lockclient.example"
				+ File.separator + "ums3-client2" + File.separator + "app"
				+ File.separator + sex + File.separator + "details"
				+ File.separator + "id" + id + ".json?";
		Intent i = new Intent(context, OnlineDetailsActivity.class);

		i.putExtra("url", mUrl);
		context.startActivity(i);
		// Sets the slide transition for the activity just started; it has to follow startActivity
		// to apply to it.
		context.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
		return true;
	}



	/**根据关键字从字符串中读取对应的值
	 * @param srcvalue
	 * @param splitvalue
	 * @param key
	 * @return
	 */
	public static String getStringFromSpecifiedKey(String srcvalue,String splitvalue,String key){
		// Returns an empty string for null or empty input, or when no part matches.
		String result="";
		if (srcvalue==null||srcvalue.equals("")) {
			return result;
		}

		// splitvalue is a regular expression, so characters such as | or . have to be escaped by
		// the caller.
		String str[] = srcvalue.split(splitvalue);

		for (int i = 0; i < str.length; i++) {
			if (Config.__DEBUG_3_5_2__) {
				Log.e(TAG, "key is : " + key);
				Log.e(TAG, "str[index] is : " + str[i]);
			}
			// The first part that starts with key wins, and its value is the text after that
			// part's last "]". For example, "[title]Snow;[author]Frost" split on ";" with key
			// "[author]" gives "Frost".
			if(str[i].startsWith(key)){
				result = str[i].substring(str[i].lastIndexOf("]") + 1, str[i].length());
				break;
			}
		}

		return result;
	}


	public static boolean joinQQGroup(Context ctx) {
		// Opens a group-join link through an app URI scheme. If no activity handles it, the
		// exception is caught, a toast shows and false is returned.
		Intent intent = new Intent();
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
		try {
			ctx.startActivity(intent);
			return true;
		} catch (Exception e) {
			TTApplication.showToast("当前版本不支持自动添加功能");
			return false;
		}
	}
	/**
	 * Works like the one-argument version, but the group key comes from key, and an empty key uses
	 * the built-in default. A null key throws on equals.
	 */
	public static boolean joinQQGroup(Context ctx, String key) {
		Intent intent = new Intent();
		if (key.equals("")) {
			intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_DEFAULT_QQ_GROUP_KEY"));
		} else {
			if (Config.__DEBUG_3_5_8__) {
				Log.e(TAG, "服务器决定打开的qq群组！！！");
			}
			intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		}
		try {
			ctx.startActivity(intent);
			return true;
		} catch (Exception e) {
			TTApplication.showToast("当前版本不支持自动添加功能");
			return false;
		}
	}


	public static void FocusWXPublic(Context context){
		// Starts the launcher activity of the component named below with a custom action and a
		// shortcut extra, in a new task that leaves no history entry. Nothing here catches a
		// missing-activity error.
		Intent localIntent = new Intent("YOUR_WX_PUBLIC_ACCOUNT_ID");
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		localIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
		localIntent.putExtra("LauncherUI_From_Biz_Shortcut", true);
		context.startActivity(localIntent);
	}


}
