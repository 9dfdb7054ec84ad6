/*
 * Reacts to connectivity broadcasts by initializing the analytics manager once a network is up and
 * then scheduling upload tasks on two class-wide timers. onReceive hands each intent to
 * handleConnectivityChange, which checks mobile and Wi-Fi state, builds the initial event list,
 * records whether cached data exists, and restarts the timers. The timers are static, so every
 * receiver instance shares them. stopAllTimers2 and the scheduling block both lock on the class,
 * so a cancel and a reschedule cannot interleave.
 */
package com.lenovo.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lenovo.log.Logger;
import com.lenovo.anyshare.AnalyticsEvent;
import com.lenovo.anyshare.AnalyticsManager;
import com.lenovo.anyshare.IdentityUtils;
import com.lenovo.anyshare.NetworkUtils;
import com.lenovo.anyshare.PeriodicUploadTask;
import com.lenovo.anyshare.UploadTimerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

public class AnalyticsReceiver extends BroadcastReceiver {
	/**
	 * Shared by all instances; fires a single UploadTimerTask 30 seconds after each scheduling
	 * pass unless it is cancelled first.
	 */
	protected static Timer delayedTimer;
	/**
	 * Shared by all instances; runs PeriodicUploadTask first at 90 seconds and then every 60
	 * seconds until it is cancelled.
	 */
	protected static Timer periodicTimer;
	/**
	 * Set on each connected broadcast from AnalyticsManager.hasCachedData; it is public, and this
	 * receiver is handed to both timer tasks.
	 */
	public boolean hasCachedData;
	public AtomicInteger pendingCount = new AtomicInteger(0);

	/**
	 * Called when the BroadcastReceiver is receiving an Intent broadcast.
	 * 
	 * @param context
	 *            - the context in which the receiver is running.
	 * @param intent
	 *            - the intent being received.
	 */
	public void onReceive(final Context context, final Intent intent) {
		try{
			handleConnectivityChange(context, intent);
		}catch (Exception e){
			//swallow any exception during on receive
		}
	}
	
	private void clearState(){
		return;
	}

	private void handleConnectivityChange(final Context context,final Intent intent) {
		// Unless NetworkUtils.isEnabled() returns true, nothing happens at all, not even logging.
		if (NetworkUtils.isEnabled()) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobile = cm.getNetworkInfo(NetworkInfo.TYPE_MOBILE); // 3g网络
			NetworkInfo wifi = cm.getNetworkInfo(NetworkInfo.TYPE_WIFI); // wifi网络
			// A null NetworkInfo counts as not connected, so either missing network type falls
			// through to false.
			boolean isMobileConnected = (mobile != null) ? mobile
					.isConnected() : false;
			boolean isWIFIConnected = (wifi != null) ? wifi.isConnected()
					: false;
			Logger.log("AnalyticsReceiver",
					"connectivity state: mobile: " + isMobileConnected + " / wifi: " + isWIFIConnected);

			if (isMobileConnected == false && isWIFIConnected == false) {	
				clearState();
			} else {
				// The list passed to initWith may be empty when reporting is not allowed, and
				// initWith is still called with it.
				if(AnalyticsManager.getInstance().isInitialized()==false){
					List<AnalyticsEvent> listAnalyticsEvent = new ArrayList<AnalyticsEvent>();			
					if(NetworkUtils.isReportAllowed(context)){
						String userID = IdentityUtils.getUserId(context);
						// With a stored user ID, the event carries only the context; otherwise an
						// ID is built from the package name and version.
						if( TextUtils.isEmpty(userID)==false){
							listAnalyticsEvent.add(new AnalyticsEvent(context, null, null,0,null));
						}else{
							String pkgName = context.getPackageName();
							String versionName = "";
							try {
								PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
										context.getPackageName(),
										PackageManager.GET_CONFIGURATIONS);
	
								if (null != packageInfo) {
									versionName = packageInfo.versionName;
								}
							} catch (PackageManager.NameNotFoundException e) {
							}
							
							// A package com.example.app at version 2.1 gives com.example.app_2.1;
							// an empty versionName or a NameNotFoundException gives
							// com.example.app_unknown.
							if(TextUtils.isEmpty(versionName)){
								userID = pkgName + "_unknown";
							}else{
								userID = pkgName + "_" + versionName; 
							}
							
							listAnalyticsEvent.add(new AnalyticsEvent(context, "YOUR_APP_KEY", pkgName, 4020362,userID));
						}
					}
					
					AnalyticsManager.getInstance().initWith(context,listAnalyticsEvent);
				}
							
				hasCachedData = AnalyticsManager.hasCachedData(context);
				Logger.log(
						"AnalyticsReceiver",
						"dipatch() cached data(1).");

				// Stopping and recreating under the class lock keeps a concurrent stop from
				// nulling a timer between creation and scheduling. Stopping first keeps earlier
				// timers from running alongside the new ones.
				synchronized (AnalyticsReceiver.class) {
				stopAllTimers2(false);
				if (hasCachedData == false) {
					clearState();
				}

				delayedTimer = new Timer();
				delayedTimer.schedule(new UploadTimerTask(this,context), 30000);

				periodicTimer = new Timer();
				periodicTimer.schedule(new PeriodicUploadTask(this,context), 90000,60000);
				}
			}
		}
	}
	
	/**
	 * Static entry point that cancels the shared timers through the given receiver; passing true
	 * also calls clearState.
	 */
	public static void stopTimersOf(final AnalyticsReceiver receiver,boolean clearState){
		receiver.stopAllTimers2(clearState);
	}

	/**
	 * Synchronized on the class, since the timers are static fields.
	 */
	private void stopAllTimers2(boolean clearState) {
		synchronized (AnalyticsReceiver.class) {
		Logger.log("AnalyticsReceiver", "stopAllTimers() called.");

		if (null != delayedTimer) {
			delayedTimer.cancel();
			delayedTimer = null;
		}

		if (null != periodicTimer) {
			periodicTimer.cancel();
			// purge drops the cancelled tasks from the queue. Nulling both fields lets a later
			// check see that no timer is live.
			periodicTimer.purge();
			periodicTimer = null;
		}

		if (clearState) {
			clearState();
		}
		}
	}
}
