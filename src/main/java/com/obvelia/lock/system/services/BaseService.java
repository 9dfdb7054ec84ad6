/*
 * Abstract foreground service that watches screen on/off broadcasts, the phone's call state and
 * its own lock-service broadcasts, and launches the lock activity at the right moment. Screen
 * broadcasts pass through mHandler, which reads TTLOCK_TYPE on each event. For "video" the lock
 * starts on screen-on; otherwise it starts on screen-off. The launch is skipped while a call is
 * ringing or active. A call that goes from ringing straight to idle relaunches the lock.
 * Subclasses adjust behaviour through the onRestartCommand, onReceiveSelf, onScreenWakeup,
 * invokedClass and addRegister hooks.
 */
package com.obvelia.lock.system.services;

import android.app.Notification;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evvalio.constants.Config;
import com.evvalio.unlock.TTApplication;
import com.obvelia.lock.funlocker.system.FunLockerMainActivity;

/**
 * 锁屏服务
 */
public abstract class BaseService extends Service {

	private static final String TAG = BaseService.class.getSimpleName();
    
	/**
	 * Created lazily on the first StartClass and reused afterwards.
	 */
	private Intent closeDialogs;

	private String lock_type;

	// 注册广播**************
	private boolean initialized = false;

	private boolean registerReceiver = false;

	private boolean mwake = false;
	// 电话监听返回，1 说明来电话，0 通话结束或者空闲。
	private TelephonyManager tm = null;
	/**
	 * Last call state seen: 0 idle, 1 ringing, 2 off-hook, matching the TelephonyManager
	 * constants.
	 */
	private int phoneState = 0;

	
	   Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 亮屏
				case 1:
					// Read on every screen event, so a changed lock type takes effect at the next
					// screen change; the "none" default takes the non-video path.
					lock_type = TTApplication.getProcessDataSPOperator().getValueByKey("TTLOCK_TYPE", "none");
					// video 类型在亮屏时启动锁屏
					if(lock_type.equals("video")){
						onScreenSleep();
					}else {
						onScreenWakeup();
					}
					break;
				// 灭屏
				case 2:
					lock_type = TTApplication.getProcessDataSPOperator().getValueByKey("TTLOCK_TYPE", "none");
					if (!lock_type.equals("video")) {
						onScreenSleep();
					}
					break;
				}
			};
		};
		
		private BroadcastReceiver receive_Screen = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals(Intent.ACTION_SCREEN_ON)) {
					mwake = true;
					// 发送亮屏消息
					mHandler.sendEmptyMessage(1);

				} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
					mwake = false;
					mHandler.sendEmptyMessage(2);
				}

			}
		};

		private BroadcastReceiver broadcast = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				onReceiveSelf(intent);

			}

		};

		private PhoneStateListener phoneStateListener = new PhoneStateListener() {

			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				onPhoneStateChanged(state, incomingNumber);
			}
		};

	
	@Override
	public void onCreate() {
		super.onCreate();
		setForeground();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 *  设置为前台服务，增加进程的优先级别
	 */
	private void setForeground() {
		
		// Notification with icon 0 and no ticker, marked not clearable, posted under foreground id
		// 42.
		Notification note = new Notification(0, null, System.currentTimeMillis());
		note.flags |= Notification.FLAG_NO_CLEAR;
		startForeground(42, note);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Does nothing when register never ran, because unregister checks the registerReceiver
		// flag.
		unregister();
		stopForeground(true);
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Only the first start command broadcasts LOCKSERVICE and registers the receivers; later
		// starts just forward the intent. With START_STICKY, a system restart can pass a null
		// intent to onRestartCommand.
		if (initialized) {
			onRestartCommand(intent);
		} else {

			Intent stop_self = new Intent("ki.tp.action.broadcast.LOCKSERVICE");
			sendBroadcast(stop_self);
			register();
			onRestartCommand(intent);
			initialized = true;
		}
		return START_STICKY;
	}


	protected void onReceiveSelf(Intent intent) {
	}

	private void register() {
		if (!registerReceiver) {
			IntentFilter screen = new IntentFilter();
			screen.addAction("android.intent.action.SCREEN_ON");
			screen.addAction("android.intent.action.SCREEN_OFF");
			// 电话
			tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			// tm is kept so unregister can stop this listener with LISTEN_NONE.
			tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

			// Subclasses can widen this filter; every matching broadcast is handed to
			// onReceiveSelf.
			IntentFilter filter = addRegister();
			registerReceiver(broadcast, filter);
			registerReceiver(receive_Screen, screen);

			registerReceiver = true;
		}

	}

	
	/**
	 * 增加注册
	 * @return
	 */
	public IntentFilter addRegister() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ki.tp.action.broadcast.LOCKSERVICE");

		filter.addAction("ki.tp.action.broadcast.UNLOCKED");
		return filter;
	}

	// 注销广播
	private void unregister() {
		if (registerReceiver) {
			unregisterReceiver(broadcast);
			unregisterReceiver(receive_Screen);
			if (null != tm) {

				tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			}

			registerReceiver = false;
		}
	}

	protected Intent gotClassIntent() {
		Intent lockScreen = new Intent(this, invokedClass());
		// NEW_TASK is required to start an activity from a service context.
		lockScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return lockScreen;
	}
	
	protected void StartClass() {
		if(null == closeDialogs){
			closeDialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		}		
		
		// Dismisses open system dialogs before launching; a missing activity is only printed, not
		// rethrown.
		getApplicationContext().sendBroadcast(closeDialogs);
		try {
			getApplicationContext().startActivity(gotClassIntent());
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	protected void onRestartCommand(Intent intent) {
	}

	protected void onScreenWakeup() {

	}

	protected void onScreenSleep() {
		// 0 is CALL_STATE_IDLE, so no lock is launched during a call.
		if (phoneState == 0) {
			StartClass();
		}
	}

	protected Class<?> invokedClass() {
		return FunLockerMainActivity.class;
	}
	
	/**
	 * 电话状态监听
	 * @param state
	 * @param incomingNumber
	 */
	public void onPhoneStateChanged(int state, String incomingNumber) {
		if(Config.__DEBUG_3_5_8__){
			Log.e("locker", "电话状态变化>> 从"+getPhoneStats(phoneState)+"到"+getPhoneStats(state));
		}
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			// Ringing then idle (an unanswered or rejected call) relaunches the lock. Ringing,
			// then off-hook, then idle (an answered call) does not.
			if (phoneState == TelephonyManager.CALL_STATE_OFFHOOK) {

			} else if (phoneState == TelephonyManager.CALL_STATE_RINGING) {

				StartClass();
			}
			phoneState = state;

			break;
		case TelephonyManager.CALL_STATE_RINGING:
			phoneState = state;
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			phoneState = state;
			break;
		}
	}
	
	/**
	 * Maps a call state to a log label; values other than 0 to 2 get a generic label that includes
	 * the number.
	 */
	private String getPhoneStats(int state){
		String s = null;
		switch (state) {
		case 0:
			s = "空闲状态CALL_STATE_IDLE";
			break;
		case 1:
			s = "响铃状态CALL_STATE_RINGING";
			break;
		case 2:
			s = "接起电话CALL_STATE_OFFHOOK";
			break;
		default:
			s = "未知状态: "+state;
			break;
		}
		return s;
		
	}

}
