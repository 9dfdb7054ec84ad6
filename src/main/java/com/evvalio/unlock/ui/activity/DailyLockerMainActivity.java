/*
 * Main tabbed screen of the lock-screen client. On creation it sets up transparent system bars and
 * sends a version's first launch to the guide page and later launches to the splash page. It then
 * starts SDKs, the locker service and a bound download service, and posts a scan for sibling apps
 * whose result reaches a lock-content dialog through the handler. The first resume runs a delayed
 * one-time batch in which the launch count can trigger a red-envelope ad dialog. Back presses lead
 * to an exit dialog or a two-press exit, and online config turns a comma list of hidden titles
 * into JSON in the process database.
 */
package com.evvalio.unlock.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evvalio.constants.Config;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ad.SplashActivity;
import com.evvalio.unlock.enumobj.LogType;
import com.evvalio.unlock.logic.MakeMoneyShowLogic;
import com.evvalio.unlock.logic.RedAdConfigLogic;
import com.evvalio.unlock.logic.ShowGuideTheMaskLogic;
import com.evvalio.unlock.logic.TTClientLogic;
import com.evvalio.unlock.mob.shareSdk.TpShareScheduling;
import com.evvalio.unlock.obj.RedAdConfig;
import com.evvalio.unlock.service.DownloadUXService;
import com.evvalio.unlock.service.TodoService;
import com.evvalio.unlock.ttwallpaper.logic.WallpaperPicLogic;
import com.evvalio.unlock.ui.dialog.ManagerLockContentDialog;
import com.evvalio.unlock.ui.tab.ThumbTabActivity;
import com.evvalio.unlock.upgrade.FilesStructureOptimoze;
import com.evvalio.unlock.upgrade.RedAdDialog;
import com.evvalio.unlock.upgrade.showExitDialog;
import com.evvalio.unlock.utils.ConnectNetShowAdview;
import com.evvalio.unlock.utils.FileHelper;
import com.evvalio.unlock.utils.FileSpUtils;
import com.evvalio.unlock.utils.HandleImageDrawUtils;
import com.evvalio.unlock.utils.LogUtils;
import com.evvalio.unlock.utils.RecordLogUtils;
import com.evvalio.unlock.utils.UpdateVersionAsyncTask;
import com.evvalio.unlock.utils.UserUtil;
import com.evvalio.unlock.videodiy.VideoProductionActivity;
import com.evvalio.unlock.youmeng.MMHideListUtils;
import com.evvalio.unlock.youmeng.YmengLogUtils;
import com.mob.MobSDK;
import com.plusive.Propaganda;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.lock.funlocker.system.FunLockerService;
import com.obvelia.lock.plugs.widget.middlePage.operator.AdConfigOperator;
import com.callevel.gaode_navilbs.LocationObj;
import com.callevel.gaode_navilbs.LocationUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class DailyLockerMainActivity extends ThumbTabActivity implements
		UmengOnlineConfigureListener {
	public static final String TAG = DailyLockerMainActivity.class
			.getSimpleName();
	// 判断否是第一次安装客户端
	private boolean fir_enter_flag = false;
	private String CurrVersion;
	private long downTime = 0;
	/**
	 * Set at the end of onCreate and cleared on the first onResumeFragments, so the delayed
	 * startup batch runs once per activity instance and not on every resume.
	 */
	private boolean isOnCreateToInResume = false;
	/**
	 * Loaded once in onCreate; when true, Exit may show the exit ad dialog instead of the
	 * two-press toast.
	 */
	private boolean isShowExitDialog = false;
	private showExitDialog mShowExitDialog;
	private PhoneUtils mPhoneUtils;
	private FileSpUtils mFileSpUtils;

	private boolean openShowNew = false;
	private RelativeLayout diy_bg ;
	private ImageView diy_img ;
	private boolean hadIntercept;
	private ShowGuideTheMaskLogic showGuideTheMaskLogic;
	private ManagerLockContentDialog managerLockContentDialog;
	private static final int WHAT_UPDATE_LOCK_CONTENT_LIST = 8322;
	/**
	 * Static so other classes can reach it through getDownloadService; it stays null until
	 * onServiceConnected stores the bound instance.
	 */
	private static DownloadUXService downloadService;

	private String topicId;

	/**
	 * Returns null if called before the DownloadUXService binding has connected.
	 */
	public static DownloadUXService getDownloadService() {
		return downloadService;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (!android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			Toast.makeText(DailyLockerMainActivity.this,
					getString(R.string.insertTcard),
					Toast.LENGTH_SHORT).show();
		}
		// These window flags are set before super.onCreate; the stored ISSTATUSBARCOLOR flag
		// records whether transparent bars were applied.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
			TTApplication.getProcessDataDBOperator().putValue("ISSTATUSBARCOLOR","true");

		} else {
			TTApplication.getProcessDataDBOperator().putValue("ISSTATUSBARCOLOR","false");
		}
		// The listener is registered here, and onDataReceived then rebuilds the hidden-title list
		// whenever online parameters arrive.
		OnlineConfigAgent.getInstance().updateOnlineConfig(this);
		OnlineConfigAgent.getInstance().setOnlineConfigListener(this);

		super.onCreate(savedInstanceState);
		mPhoneUtils = PhoneUtils.getInstance(DailyLockerMainActivity.this);
		mFileSpUtils = TTApplication.getFileSpUtils();

		// 如果是第一次安装并打开客户端，就跳转到引导页,否则跳转到启动页
		CurrVersion = mPhoneUtils.getCurrVersion();
		// With the default of false, a version string that has no stored value counts as a first
		// launch and opens the guide page and mask.
		fir_enter_flag = TTApplication.getProcessDataSPOperator()
				.getValueByKey(CurrVersion, false);
		if (!fir_enter_flag) {
			Intent mGuidIntent = new Intent(DailyLockerMainActivity.this,
					GuaidActivity.class);
			startActivity(mGuidIntent);
			// Passing -1 for both animations replaces the default transition when the guide or
			// splash page opens over this screen.
			overridePendingTransition(-1, -1);
			mFileSpUtils.setKeyToSetting("fir_install_date_for_log",
					mPhoneUtils.getPhoneCurrentDate());
			showGuideTheMask();
		} else {
			Intent mIntent = new Intent(this, SplashActivity.class);
			startActivity(mIntent);
			overridePendingTransition(-1, -1);
		}

		isOnCreateToInResume = true;
		isShowExitDialog = TTApplication.getProcessDataSPOperator().getValueByKey(
				"sp_key_is_show_exit_adview", false);
		// 特殊渠道控制
		SpecChannelCtr();
		/** 友盟推送 */
		PushAgent.getInstance(this).onAppStart();
		/** 友盟推送 */
		PushAgent.getInstance(this).enable();

		Propaganda.start(this);

		// 下面一句支持 GDT SDK 的多进程
		MultiProcessFlag.setMultiProcess(true);

		MobSDK.init(this);

		LogUtils.getInstance().printf("log_file_task", TAG,
				"友盟push测试token", LogType.INFO, "token is : "+UmengRegistrar.getRegistrationId(this));

		// 文件目录结构优化
		FilesStructureOptimoze filesStructureOptimoze = new FilesStructureOptimoze(
				DailyLockerMainActivity.this);
		// Moves old file directories to the new layout before the LBS, locker and download-service
		// setup that follows.
		filesStructureOptimoze.changeOldFilesDirToNewDir();

		// LBS定位的基本数据，需要保存
		updateLocalLbsData();
		// 启动锁屏
		TTApplication.getProcessDataSPOperator().putValue(
				"is_using", true);

		FunLockerService.startLockerService(this);

		// 绑定Service
		Intent downloadUXServiceIntent = new Intent(this, DownloadUXService.class);
		// Paired with the unbindService in onDestroy; BIND_AUTO_CREATE creates the service if it
		// is not already running.
		bindService(downloadUXServiceIntent, connection, BIND_AUTO_CREATE);

		// Posted rather than run inline, so the package scan runs after onCreate returns. The
		// dialog is only requested when at least one matching app is found.
		handler.post(new Runnable () {

			@Override
			public void run() {

				List<ApplicationInfo> applicationInfoList = getApplicationInfoList();
				if (applicationInfoList != null && applicationInfoList.size() > 0) {
					handler.sendMessage(handler.obtainMessage(WHAT_UPDATE_LOCK_CONTENT_LIST,applicationInfoList));
				}
			}
		});

		handler.post(new Runnable() {
			@Override
			public void run() {
				WallpaperPicLogic.getInstance(DailyLockerMainActivity.this)
						.delWallInFile();
			}
		});
        TpShareScheduling.getInstance(DailyLockerMainActivity.this).saveShareImg();

	}

	/**
	 * Keeps apps whose Application class name begins with TTApplication's canonical name, skips
	 * two fixed package names, and requires a launch intent. The result is sorted by display
	 * label, and an empty list is returned when nothing matches.
	 */
	public List<ApplicationInfo> getApplicationInfoList() {
		PackageManager pm = this.getPackageManager();
		// 存放所有安装了本锁屏的应用集合
		List<ApplicationInfo> applicationInfoList = new ArrayList<ApplicationInfo>();
		List<ApplicationInfo> tmpList = pm
				.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo a : tmpList) {
			if (a.className != null
					&& a.className
					.startsWith(TTApplication.class.getCanonicalName())
					&& !a.packageName.equals("com.evvalio.unlock")	//过滤掉自己
					&& !a.packageName.equals("com.evvalio.unlock.boss")
					&& (pm.getLaunchIntentForPackage(a.packageName) != null)) {
				applicationInfoList.add(a);
			}
		}

		// DisplayNameComparator loads each app's label through the PackageManager, so the order
		// follows user-visible names, not package names.
		Collections.sort(applicationInfoList, new ApplicationInfo.DisplayNameComparator(pm));

		return applicationInfoList;
	}

	/**
	 * 显示主页面的mask
	 */
	private void showGuideTheMask() {
		if (showGuideTheMaskLogic == null) {
			showGuideTheMaskLogic = new ShowGuideTheMaskLogic(
					DailyLockerMainActivity.this);
		}
		showGuideTheMaskLogic.showView(
				((Activity) DailyLockerMainActivity.this).getWindow()
						.getDecorView(),
				R.drawable.bg_guide_the_mask_of_video,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showGuideTheMaskLogic.dismiss();
					}
				});
	}

	/**
	 * diy定制按钮
	 */
	private void initDiyView() {
		diy_bg = (RelativeLayout) findViewById(R.id.diy_bg);
		diy_img = (ImageView) findViewById(R.id.diy_img);
		android.widget.RelativeLayout.LayoutParams layoutParams;

		layoutParams = new android.widget.RelativeLayout.LayoutParams(
				TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_icon_diy_width),
				TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_icon_diy_height));

		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.rightMargin = TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_icon_diy_margin_right);
		layoutParams.bottomMargin = TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_icon_diy_margin_bottom);

		diy_bg.setLayoutParams(layoutParams);
		diy_bg.setBackgroundResource(R.drawable.diy_circle_bg);

		android.widget.RelativeLayout.LayoutParams diy_img_param = new android.widget.RelativeLayout.LayoutParams(
				PhoneUtils.getInstance(this).get720WScale(66),
				PhoneUtils.getInstance(this).get720WScale(66));
		diy_img_param.addRule(RelativeLayout.CENTER_IN_PARENT);
		diy_img.setLayoutParams(diy_img_param);
		diy_img.setBackgroundResource(R.drawable.diy_center_img);

		diy_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 1，跳转到DIY页面
				startActivity(new Intent(DailyLockerMainActivity.this,VideoProductionActivity.class));
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				// 2、记录点击进入DIY页面的次数;名称:diy_btn_click;属性:diy_btn_click
				YmengLogUtils.diy_btn_click(DailyLockerMainActivity.this,"diy_btn_click");
			}
		});
	}

	public void showDiy() {
	}
	public void hideDiy() {
	}

	/**
	 * 特殊渠道控制
	 */
	private void SpecChannelCtr() {
		boolean use_baidu = false;
		if ("huawei".equals("baidu")) {
			use_baidu = true;
			if ("huawei".equals("sh_china_unicom")) {
				// A stored coin balance of 10000 or more switches the ad update back off.
				int avail_coin = TTApplication.getSharedPreferences().getInt(
						"sp_key_avail_coin", 0);
				if (avail_coin >= 10000) {
					use_baidu = false;
				}
			}
		}
		if (use_baidu) {
			try {
				// The ad helper is looked up by reflection, so its class does not need to be on
				// the compile path. Any failure, such as a missing class or method, is logged and
				// ignored.
				Class<?> TP_BaiduAdClass = Class
						.forName("com.obvelia.thirdad.baidu.TP_BaiduAdUtil");
				Class<?>[] typeParams = { Activity.class };
				Method MM = TP_BaiduAdClass.getMethod("update",
						typeParams);
				// update is invoked as a static method, so the target object is null and the
				// activity is the only argument.
				MM.invoke(null, DailyLockerMainActivity.this);
			} catch (Exception e) {
				Log.e("ad", "百度更新异常", e);
			}
		}
	}

	/**
	 * 初始化lbs参数
	 */
	public void updateLocalLbsData() {
		LocationUtils mLocationUtils;
		mLocationUtils = LocationUtils
				.getInstance(DailyLockerMainActivity.this);
		// Only a non-null location is stored, as JSON under db_local_lbs_data; a failure leaves
		// the earlier value unchanged.
		mLocationUtils.getLocationInfo(new LocationUtils.Callback() {
			@Override
			public void onSuccess(LocationObj result) {
				if (result != null) {
					TTApplication.getProcessDataDBOperator()
							.putValue("db_local_lbs_data",
									GsonUtils.toJson(result));
				}
			}

			public void onFailure(String msg) {
			}
		});
	}

	/**
	 * Receives the sibling-app list posted from onCreate. The dialog is created and shown only
	 * while the field is null, so a later message does not open a second dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case WHAT_UPDATE_LOCK_CONTENT_LIST:
					if(managerLockContentDialog == null){
						managerLockContentDialog = new ManagerLockContentDialog(
								DailyLockerMainActivity.this,
								(List<ApplicationInfo>) msg.obj);
						managerLockContentDialog.show();
					}
					break;
			}
		}
	};

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();

		Log.e(TAG, "onResumeFragments");

		if (isOnCreateToInResume) {
			// The 500 ms delay runs the push, feedback, launch-count, service, log, update-check,
			// user and ad steps after the screen has resumed instead of blocking the first frame.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					TTClientLogic.FeedBackByYoumeng(DailyLockerMainActivity.this);
					TTClientLogic.HandleYouMengPush(getIntent(),
							DailyLockerMainActivity.this);
					HandleOpenClient();
					HandleopenClienTimesEvent();
					ExecService();
					RecordLogUtils.getInstance(getApplicationContext())
							.RecordByPostOPenClient();
					new UpdateVersionAsyncTask(DailyLockerMainActivity.this, false)
							.execute(new String[] { "" });
					UserUtil.InitUser(DailyLockerMainActivity.this);
					new ConnectNetShowAdview(DailyLockerMainActivity.this)
							.execute(new String[] { "http://adconfig.example/huodong/cpmad1.txt" });
					
					String umengToken = UmengRegistrar.getRegistrationId(DailyLockerMainActivity.this);
					Log.e(TAG, "当前手机的友盟token is： "+umengToken);

				}
			}, 500);
			isOnCreateToInResume = false;
		}

		// Runs on every resume, not only the first, and feeds the locally stored ad config to the
		// operator.
		AdConfigOperator.getInstance().ScreenAdConfig(AdConfigOperator.getInstance().getLocalConfig(DailyLockerMainActivity.this));
	}

	/**
	 * 处理提醒推送推送
	 */
	public void HandleOpenClient() {
		// Reads the lock_to_client extra from the intent that started this activity.
		boolean flag = getIntent().getBooleanExtra("lock_to_client", false);
		if (flag) {
			String bc_link_adr = getIntent().getStringExtra("bc_link_adr");
			boolean depth_noti = TTApplication.getProcessDataSPOperator()
					.getValueByKey("depth_noti", false);
		}
	}

	public void ExecService() {
		// 启动并注册后台服务
		Intent intent = new Intent();
		intent.putExtra("startServer", true);
		intent.setClass(DailyLockerMainActivity.this, TodoService.class);
		DailyLockerMainActivity.this.startService(intent);

		TTApplication.getProcessDataSPOperator().putValue(
				"is_using", true);
		FunLockerService.startLockerService(this);

	}

	/**
	 * The count is kept as a string, parsed, incremented and stored before the check. On a fresh
	 * install the stored value of 0 becomes 1, so no dialog appears; the second open stores 2 and
	 * may show one.
	 */
	public void HandleopenClienTimesEvent() {
		String record_open_client_nums = TTApplication
				.getProcessDataSPOperator().getValueByKey(
						"record_open_client_nums", "0");
		// Integer.parseInt throws if the stored value is not a decimal integer.
		int OPenClientNums = Integer.parseInt(record_open_client_nums);
		if (Config.__DEBUG_3_5_0__) {
			Log.e(TAG, "第 " + OPenClientNums + " 次打开客户端");
		}
		OPenClientNums++;
		TTApplication.getProcessDataSPOperator().putValue(
				"record_open_client_nums",
				String.valueOf(OPenClientNums));

		// 从第2次打开客户端起，未点击过红包时按配置显示红包弹窗
		if (OPenClientNums >= 2) {
			boolean click_red_ad = TTApplication.getProcessDataSPOperator()
					.getValueByKey("click_red_ad", false);
			// Once click_red_ad is true, the dialog is never offered again.
			if (!click_red_ad) {
				RedAdConfigLogic mRedAdConfigLogic;
				mRedAdConfigLogic = RedAdConfigLogic
						.getInstance(DailyLockerMainActivity.this);
				RedAdConfig ad_config_json = mRedAdConfigLogic
						.getRedAdConfig(DailyLockerMainActivity.this,
								"red_ad_new");
				if (showRedAdDialog(ad_config_json, OPenClientNums)) {
					RedAdDialog mRedAdDialog = new RedAdDialog(
							DailyLockerMainActivity.this, ad_config_json);
					mRedAdDialog.show();
				}
			}
		}
	}

	/**
	 * Shows only on even launch counts from 2 up to twice the configured show count. With
	 * getShow() equal to 3, counts 2, 4 and 6 show the dialog, while 3, 5 and 8 do not. A null
	 * config or a show count of zero or less returns false.
	 */
	private boolean showRedAdDialog(RedAdConfig config, int OPenClientNums ){
		boolean isShow = false;

		if (config != null) {
			int show_times = config.getShow();
			if(show_times > 0 && OPenClientNums <= 2*show_times && OPenClientNums%2 == 0){
				isShow = true;
			}
		}
		return isShow;
	}

	@Override
	public void onBackPressed() {
		if (showGuideTheMaskLogic != null && showGuideTheMaskLogic.isShowing()) {
			showGuideTheMaskLogic.dismiss();
		} else {
			// Clears mcount before the exit handling.
			mcount = 0;
			Exit();
		}
	}

	/**
	 * With the exit-ad conditions met, each back press toggles the exit dialog. Otherwise, a
	 * second press within 2000 ms of the first exits; for example, presses at 0 ms and 1500 ms
	 * exit, while a second press at 2500 ms only shows the toast again and restarts the timer.
	 */
	public void Exit() {
		if (isShowExitDialog
				&& MakeMoneyShowLogic.getInstance().isShowAd()
				&& MMHideListUtils.getInstance().canHideAd(
						DailyLockerMainActivity.this)) {
			if (mShowExitDialog == null) {
				mShowExitDialog = new showExitDialog(DailyLockerMainActivity.this);
			}

			if (mShowExitDialog.isShowing()) {
				mShowExitDialog.dismiss();
			} else {
				mShowExitDialog.show();
			}

		} else {
			if (System.currentTimeMillis() - downTime < 2000) {
				ExitClient();
			} else {
				TTApplication.showToast(getString(R.string.exit_tips));
				downTime = System.currentTimeMillis();
			}
		}

	}

	/**
	 * Writes the launch and download flags before finishing, because the process is ended right
	 * afterward and nothing after that point runs in this instance.
	 */
	public void ExitClient() {
		TTApplication.getProcessDataSPOperator().putValue(
				"fir_install_client_open", false);
		mFileSpUtils.commitSp("isDownloadFlag", false);
		mFileSpUtils.commitSp("is_show_user_info_shows", true);
		finish();
		System.gc();
		HandleImageDrawUtils.getInstance(getApplicationContext())
				.ReleaseBitmapRes();
		System.exit(0);
		Runtime.getRuntime().exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast to DownloadUXServiceBind; a binder of any other type throws
			// ClassCastException here.
			downloadService = ((DownloadUXService.DownloadUXServiceBind)service).getService();
		}
	};

	private int mcount = 0;

	public Handler mHandler = new Handler();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(connection);

		// Copies the system ANR trace file into the app's config folder under the same file name
		// when the activity is destroyed.
		FileHelper.moveFiles("/data/anr/traces.txt", Constant.FILE_UXLOCK_CONFIG
				+ "traces.txt");
		// A dismissed dialog has already unregistered its receiver in gc().
		if(managerLockContentDialog != null && managerLockContentDialog.isShowing()){
			managerLockContentDialog.gc();
		}
	}

	public boolean isOpenShowNew() {
		return openShowNew;
	}

	public void setOpenShowNew(boolean openShowNew) {
		this.openShowNew = openShowNew;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Holds the raw comma-separated hide_title value last received from online config.
	 */
	private String hotpage_hide_id = "";
	private List<String> HideIdList = new ArrayList<String>();

	/**
	 * 友盟后台配置锁屏隐藏
	 */
	@Override
	public void onDataReceived(JSONObject jsonObject) {
		hotpage_hide_id = OnlineConfigAgent.getInstance().getConfigParams(this,
				"hide_title");
		if (Config.__DEBUG_3_5_8__) {
			Log.e(TAG, "友盟后台需要隐藏的锁屏名称 ： " + hotpage_hide_id);
		}
		initHideParams(hotpage_hide_id);
	}

	/**
	 * Rebuilds the list from scratch on each call. For example, "a,b" becomes [a, b] and "a"
	 * becomes [a]; Java's split drops trailing empty parts, so "a,b," also gives [a, b]. The value
	 * must not be null, because contains is called on it.
	 */
	public void initHideParams(String value) {
		if (HideIdList != null) {
			HideIdList.clear();
		} else {
			HideIdList = new ArrayList<String>();
			HideIdList.clear();
		}
		if (value.contains(",")) {
			String[] parts = value.split(",");
			for (int i = 0; i < parts.length; i++) {
				HideIdList.add(parts[i]);
			}
		} else {
			HideIdList.add(value);
		}
		//隐藏id，存至db
		TTApplication.getProcessDataDBOperator().putValue("db_key_hide_title_unlock",GsonUtils.toJson(HideIdList));
	}
}
