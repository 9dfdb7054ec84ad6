/*
 * Runs as a started, unbound Android service that starts the push client and dispatches work
 * requested through boolean extras on each start intent. One receiver handles download-error,
 * unlock, connectivity and time-tick broadcasts. On each tick it restarts the lock-screen and push
 * services if they are not running. When the network returns, it resumes a download, but only
 * after both a disconnect and a reported download error. Every download is run by an
 * UpdateNewVersion object that receives the notification fields, so initNotification must run
 * before startNotifi, and both before the object is built.
 */
package com.evvalio.unlock.netmanage;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.ConnectNetMessage;
import com.evvalio.unlock.ConnectNetTask;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.FunlockerClient;
import com.evvalio.unlock.autodecode.AutoDecode;
import com.evvalio.unlock.broadcast.BroadcastHandle;
import com.evvalio.unlock.entity.Ads;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.upgrade.LockOnlineNotice;
import com.evvalio.unlock.upgrade.RecordLog;
import com.evvalio.unlock.upgrade.UpdateNewVersion;
import com.evvalio.utils.AdUtils;
import com.evvalio.utils.NetUtils;
import com.evvalio.utils.PhoneUtils;
import com.obvelia.push.PushManager;
import com.callevel.lockview.MyLockScreenService;
import com.callevel.lockview.UXLock;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class NetWorkServer extends Service{
	private static final String TAG = "NetWorkServer";
    RecordLog mRecordLog ;
	ConnectNetMessage mConnectNetMessage;
	
	//handler消息标识
	private static final int MSG_SHOW_BC = 101;

	
	//表示任务之后不正常的全局变量
	static boolean noNetDownErrorFlag =false;

	
	/**
	 * Refreshed on every connectivity broadcast and read only inside that branch of the receiver.
	 */
	NetworkInfo info;
	
	ConnectivityManager connectivityManager;
	
	//是否注册过广播的标识符
	private static boolean registerFlag = false;

	AutoDecode mAutoDecode;
	

	
	/**
	 * Created in onCreate; until then handleOnScreenChanged does nothing.
	 */
	private BroadcastHandle mBroadcastHandle;
	
	
	
	//下载新版本升级内容
	UpdateNewVersion mUpdateNewVersion = null;
	
	//获得网络是否已经断开连接的标志
	boolean disConnectFlag = false;
	
	//客户端广告工具类
	AdUtils mClientAdUtils;
	
	//功能实现工具
	PhoneUtils mPhoneUtils;
	
	//网络工具类
	NetUtils mNetUtils;
	
	//handler
	Handler handler = new Handler(){
		// The Handler is created in a field initializer, so it uses the looper of the thread that
		// builds the service, which is the main thread for a service; the notice calls below
		// therefore run there.
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
				case MSG_SHOW_BC:
					LockOnlineNotice.getInstance(getApplicationContext()).Init();
					// Show and UpdateData run only when IsShowBc reports true after Init.
					if(LockOnlineNotice.getInstance(getApplicationContext()).IsShowBc())
					{
						LockOnlineNotice.getInstance(getApplicationContext()).Show();
						LockOnlineNotice.getInstance(getApplicationContext()).UpdateData();
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Per-start request flags; onStartCommand clears them all before reading extras, so a request
	 * never carries over to a later start.
	 */
	private boolean download_ads_flag=false;
	private boolean open_store_forlog_flag=false;
	private boolean thirdSoftDownloadFlag = false;
	private boolean thirdPLugInsDownloadFlag = false;
	private boolean decodeApkFlag = false;
	private boolean updateClientNewVersionFlag =false;
	private boolean fir_install_client_flag =false;

	
    //升级和下载进度通知栏展示接口
    private NotificationManager updateNotificationManager = null;
    /**
     * Shared by startNotifi and every UpdateNewVersion built here; each new download replaces the
     * object passed to the previous one.
     */
    private Notification updateNotification = null;
	private PendingIntent updatePendingIntent = null;
	

	private BroadcastReceiver mReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			String action = arg1.getAction();
			if(action.equals("com.tp.download.ERROR_ACTION")){
				// The extra defaults to false, so an error broadcast without it clears a recorded
				// error.
				noNetDownErrorFlag = arg1.getBooleanExtra("noNetDownError", false);
			}
			if(action.equals("ki.tp.action.broadcast.UNLOCKED")){
				handleOnScreenChanged(action);
			}
			// ACTION_TIME_TICK arrives once a minute; the checkTimeInterval(5, 3) gate decides
			// whether a pending download is retried on this tick.
			if(action.equals(Intent.ACTION_TIME_TICK)){
				//检查锁屏服务是否在运行中，如果不在运行且处于使用状态则启动锁屏服务
				if(mPhoneUtils!=null&& mPhoneUtils.checkTimeInterval(5, 3))
					if(mUpdateNewVersion!=null)
						mUpdateNewVersion.handleReDownload();
				Log.e(TAG, "ACTION_TIME_TICK");
				// A missing "is_using" key counts as "true", so the lock-screen service is started
				// unless the key was stored as something else.
				if(!isServiceRunning(arg0, "com.callevel.lockview.MyLockScreenService")){
					if(DataBaseInfoManager.getInstance(arg0).getBoolValueByKeyFromSqlite("is_using", "true"))
						startService(new Intent(arg0, MyLockScreenService.class));
				}
				else{		
					// UXLock.unregisterReceivers() runs on every tick that finds the service
					// running, because the call is made while building the log message.
					Log.e(TAG, "getEnterScreenLockFlag is : " + UXLock.unregisterReceivers());
				}	
			// Still inside the tick branch, so the push service is checked once a minute as well.
			if(!isServiceRunning(arg0, "com.obvelia.push.PushService")){
				PushManager.getInstance().startPush(getApplicationContext(), getLocalAppUseMarketPkgName("fm.txt"));
			}
			}
			if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				info = connectivityManager.getActiveNetworkInfo();
				// Counts as offline when there is no active network or it reports itself
				// unavailable.
				if (info == null || !info.isAvailable()) {
					//无网络可用
					if (AppConfig.DEBUG_NETWORK)
						Log.e(TAG, "curr net can not use!!");
					
					disConnectFlag= true;
				} else {
					String currName = info.getTypeName();
					if (AppConfig.DEBUG_NETWORK){
						Log.e(TAG, "curr net name is : " + currName);
						Log.e(TAG, "mUpdateNewVersion is : " + mUpdateNewVersion);
					}
					//网络可用
					if(mUpdateNewVersion!=null){
						// Resumes only after both events: for example, a download fails offline
						// (error flag true), the network drops (disConnectFlag true), and on
						// reconnect reConnectDownload runs once, after which both flags are
						// cleared.
						if(disConnectFlag&&noNetDownErrorFlag){
							mUpdateNewVersion.reConnectDownload();
							disConnectFlag =false;
							noNetDownErrorFlag = false;
						}					
					}
				}
			}
		
		}	
		
	};
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	/**
	 * Sees at most 30 running services, so a matching service beyond that count is reported as not
	 * running; names must match the full class name exactly.
	 */
	public static boolean isServiceRunning(Context mContext,String className) {
		boolean isRunning = false;
		ActivityManager activityManager =
		(ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList 
		= activityManager.getRunningServices(30);
		if (!(serviceList.size()>0)) {
		return false;
		}
		for (int i=0; i<serviceList.size(); i++) {
		if (serviceList.get(i).service.getClassName().equals(className) == true) {
		isRunning = true;
		break;
		}
		}
		return isRunning;
		
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// PhoneUtils must exist before the receiver is registered, since the tick branch reads it.
		mPhoneUtils = new PhoneUtils(getApplicationContext());

		
		//注册tpush
		PushManager.getInstance().startPush(getApplicationContext(), getLocalAppUseMarketPkgName("fm.txt"));
		PushManager.getInstance().setEnabled(true);	
		mBroadcastHandle = new BroadcastHandle(this.getApplicationContext());
		mClientAdUtils = new AdUtils(this.getApplicationContext());
		mAutoDecode = new AutoDecode(this.getApplicationContext());
		mRecordLog=new RecordLog(this.getApplicationContext());
		mNetUtils=new NetUtils(this.getApplicationContext());
		//注册广播接收器
		RegisterReciver();
	}

	public void RegisterReciver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); 
		mFilter.addAction("com.tp.download.ERROR_ACTION");
		mFilter.addAction("ki.tp.action.broadcast.UNLOCKED");
		mFilter.addAction(Intent.ACTION_TIME_TICK);
		mFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED); 
		mFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		registerReceiver(mReceiver, mFilter);
		// Static, so onDestroy of any instance unregisters once this has been set.
		registerFlag = true;
	}
	
	
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Starts push again while the service is being torn down.
		PushManager.getInstance().startPush(getApplicationContext(), getLocalAppUseMarketPkgName("fm.txt"));
		PhoneUtils.writeLog(TAG, 102,"onDestroy()");
		
		if(registerFlag)
			unregisterReceiver(mReceiver);
	}
	
	/**
	 * Reads the named asset as GBK text and joins its lines with no separator, so lines "a" and
	 * "b" give "ab"; a missing asset returns "".
	 */
	public String getLocalAppUseMarketPkgName(String fileName){
		AssetManager as = getAssets();
		InputStream is = null;
		StringBuffer result = new StringBuffer("");
		String str = "";
		try{
			is = as.open(fileName);
		}catch(IOException e)
		{
			return result.toString();
		}
		InputStreamReader inputStreamReader = null;

		try {
			inputStreamReader = new InputStreamReader(is, "gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		try {
			while((str = reader.readLine()) != null){
				result.append(str);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result.toString();
	}
	

	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent, which a system restart of the service can deliver, skips all work.
		if(intent!=null){
			download_ads_flag = false;
			open_store_forlog_flag = false;
			fir_install_client_flag = false;
			thirdSoftDownloadFlag = false;
			thirdPLugInsDownloadFlag = false;
			decodeApkFlag = false;
			updateClientNewVersionFlag = false;
			if (intent.getExtras()!=null) {
			
				//客户端广告下载
				download_ads_flag =intent.getBooleanExtra("download_ads_res", false);
				
				//打开商店的log
				open_store_forlog_flag=intent.getBooleanExtra("open_store_forlog", false);
				//第一次安装客户端
				fir_install_client_flag=intent.getBooleanExtra("fir_install_client", false);
				
				//第三方软件安装
				thirdSoftDownloadFlag = intent.getBooleanExtra("thirdSoftDownload", false);
				//第三方插件安装
				thirdPLugInsDownloadFlag = intent.getBooleanExtra("thirdPLugInsDownload", false);
				//反编译客户端
				decodeApkFlag = intent.getBooleanExtra("decodeApk", false);	
				//升级客户端
				updateClientNewVersionFlag = intent.getBooleanExtra("UpdateclientNewVersion", false);
			}
			
			//下载升级客户端
			handleUpdateClientNewVersion(intent, updateClientNewVersionFlag);	
			
			//反编译Apk
			handleDecodeApk(decodeApkFlag, intent);
			
			//发送第一次安装的log
			handleFirInstallClientForLog(fir_install_client_flag);
				
			//第三方软件安装
			thirdSoftAppDownload(thirdSoftDownloadFlag, intent);
			
			//第三方插件安装
			thirdPlagInsDownload(thirdPLugInsDownloadFlag, intent);
			
			//打开商店的log
			handleOpenStoreForLog(open_store_forlog_flag);
				
			//客户端广告下载
			handleDownloadAds(download_ads_flag);	
		}
				
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	//第三软件下载，默认传递的内容分别有key：url、key:title 的key:value值
	public void thirdSoftAppDownload(boolean flag, Intent intent){
		// The notification is posted before the url and title are checked, so a missing url still
		// shows the download notification before the toast. When SHOW_DOWNLOAD_NOTIFICATION is
		// off, UpdateNewVersion gets whatever notification the fields already hold.
		if(flag){
			String url =intent.getStringExtra("url");		
			String title =intent.getStringExtra("title");
			if(AppConfig.SHOW_DOWNLOAD_NOTIFICATION){
				initNotification();
				startNotifi(title, 2130837639, 2131034140);
			}
			if (url == null || url.equals("") || title == null || title.equals("")) {
				PhoneUtils.getInstance(this).showToast(2131230997);
				return ;
			} else {
				mUpdateNewVersion = new UpdateNewVersion(this, url, title,
						"thirdsoft", updateNotification,
						updateNotificationManager);
			}		
		}
	}
	
	//第三插件安装，默认传递的内容分别有key：url、key:title、key：boolean 值showDownloadStatus是否显示通知栏
	public void thirdPlagInsDownload(boolean flag, Intent intent){
		// Same as thirdSoftAppDownload, but the showDownloadStatus extra decides whether a
		// notification is posted, and the flag is passed on to UpdateNewVersion.
		if(flag){
			boolean showDownloadStatus = intent.getBooleanExtra("showDownloadStatus", false);
			String url =intent.getStringExtra("url");		
			String title =intent.getStringExtra("title");
			if(showDownloadStatus){
				initNotification();
				startNotifi(title, 2130837639, 2131034140);
			}
			if (url == null || url.equals("") || title == null || title.equals("")) {
				PhoneUtils.getInstance(this).showToast(2131230997);
				return ;
			} else {
				mUpdateNewVersion = new UpdateNewVersion(this, url, title,
						"thirdsoft", updateNotification,
						updateNotificationManager,showDownloadStatus);
			}			
		}
	}
	
	/**
	 * Passes apkPath and pkgName to AutoDecode.deCompressAPK on a new thread so the service thread
	 * is not blocked.
	 */
	public void handleAutoDecodeEventApk(final String apkPath, final String conIdName, final String pkgName){
		new Thread(new Runnable(){

			@Override
			public void run() {
				mAutoDecode.deCompressAPK(apkPath, pkgName);
			}			
		}).start();
	}
	
	/*反编译客户端*/
	public void handleDecodeApk(boolean flag, Intent intent){
		if(flag){
			handleAutoDecodeEventApk(intent.getStringExtra("apkPath"),intent.getStringExtra("ConIdName"),intent.getStringExtra("pkName"));
		}		
	}
	
	/*打开商店的log*/
	public void handleOpenStoreForLog(boolean flag){
		// Starts a ConnectNetTask with an empty argument; only the flag decides whether it runs.
		if(flag)
			new ConnectNetTask(this, 3, null, null)
				.execute("");
	}
	
	/*第一次安装客户端*/
	public void handleFirInstallClientForLog(boolean flag){
		// Gathers the message from RecordLog and sends it through NetUtils on a new thread;
		// mConnectNetMessage is written from that thread.
		if(flag){	
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					mConnectNetMessage =mRecordLog.getAllMessageConnectNet();
					mNetUtils.sendMessageToServer(mConnectNetMessage);
				}
			}).start();				
		}		
	}
	
	/*升级客户端*/
	public void handleUpdateClientNewVersion(Intent intent, boolean flag){
		if(flag){
			String updateUrl = intent.getStringExtra("updateUrl");
			// The title is fixed, so of the checks below only a null or empty updateUrl can fail.
			String updateTitle = "Funlocker";
			initNotification();
			startNotifi(updateTitle, 2130837891, 2131034134);
			if (updateUrl == null || updateUrl.equals("") || updateTitle == null || updateTitle.equals("")) {
				PhoneUtils.getInstance(this).showToast(2131230997);
				return ;
			} else {		
				String packName23 = updateTitle;
				// Deletes any file left under FILE_UXLOCK_PATH with the same name as the title
				// before the new download starts.
				File file = new File(Constant.FILE_UXLOCK_PATH+File.separator+packName23);
				if(file.exists()){
					file.delete();
				}
				mUpdateNewVersion = null;
				mUpdateNewVersion = new UpdateNewVersion(this, updateUrl, updateTitle,
						"updateClient", updateNotification,
						updateNotificationManager);
			}
		}
	}
	
	/*处理客户端广告下载*/
	public void handleDownloadAds(boolean flag){
		if(flag){
			new Thread(new Runnable(){

				@Override
				public void run() {
					// Falls back to the locally stored ads when the remote download returns null,
					// then passes the result to updateLocalAds.
					Ads downloadaDs = mClientAdUtils.downloadRemoteAds();
					if(downloadaDs==null){
						downloadaDs = mClientAdUtils.loadLocalAds();
					}
					mClientAdUtils.updateLocalAds(downloadaDs,null);    			    					
				}				
			}).start();
		}
	}
	
	/*处理锁屏广播*/
	public void handleOnScreenChanged(String action){
		 // Calls the broadcast handler and then posts MSG_SHOW_BC, so the notice check runs on the
		 // handler's thread after this returns.
		 if (mBroadcastHandle != null){
			 mBroadcastHandle.hanldeBroadcastEvent(3, 1);
			 
			 handler.sendEmptyMessage(MSG_SHOW_BC);
		 }
	}
	
	
	/**
	 * Needs initNotification first: notify is called on updateNotificationManager, and
	 * contentIntent takes updatePendingIntent. Because notification id 0 is used, each call
	 * replaces the notification already showing.
	 */
	public void startNotifi(String title, int id, int resId) {
		updateNotification = new Notification();
		updateNotification.icon = id;
		updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
		updateNotification.defaults = Notification.DEFAULT_SOUND;
		updateNotification.tickerText = title + " " + getString(2131230907);
		updateNotification.contentView = new RemoteViews(getPackageName(), 2130903173);
		// The icon stream is closed in finally even if decoding throws.
		InputStream iconStream = getResources().openRawResource(resId);
		try {
			updateNotification.contentView.setImageViewBitmap(2131165809, BitmapFactory
					.decodeStream(iconStream));
		} finally {
			try {
				iconStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		updateNotification.contentView.setTextViewText(2131165810, title);
		updateNotification.contentView.setTextViewText(2131165811, getString(2131230908) + "  0%");
		// The progress bar starts at 0 of 100, matching the "0%" text set just above.
		updateNotification.contentView.setProgressBar(2131165812, 100, 0, false);
		updateNotification.contentIntent = updatePendingIntent;
		updateNotificationManager.notify(0, updateNotification);
	}
	
	
	/**
	 * Creates the manager and the pending intent that opens FunlockerClient once each, then reuses
	 * them on every later download.
	 */
	private void initNotification(){
	
		if (updateNotificationManager == null)
			updateNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (updatePendingIntent == null)
			updatePendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, FunlockerClient.class), 0);
	
	}
}
