/*
 * Runs one push round per start: the day's server check of the push XML (PushManager of the
 * store), then, when push is on, the start delay is over, the city is not denied and one of the
 * day's slots is due, shows the next product as a notification and marks it pushed. A tap on
 * the notification starts this service again with notifi_ads_flag and opens the offer's URL.
 */
package com.obvelia.push;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.obvelia.push.config.Logger;
import com.obvelia.push.config.PushScheduler;
import com.obvelia.push.notification.NotifiManager;
import com.obvelia.push.store.PushMessage;

public class PushService extends Service {

	private static final String TAG = PushService.class.getSimpleName();

	private PushUiHandler uiHandler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		uiHandler = new PushUiHandler(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getBooleanExtra("notifi_ads_flag", false)) {
			openOffer(intent.getStringExtra("notifi_ads_url"));
			stopSelf();
		} else if (!com.obvelia.push.store.PushManager.getInstance(this).startServerCheck(uiHandler)) {
			uiHandler.sendEmptyMessage(1);
		}
		return START_NOT_STICKY;
	}

	void pushIfDue() {
		PushScheduler scheduler = PushScheduler.getInstance(this);
		scheduler.resetExecMapIfNeeded();
		if (scheduler.isPushAvailable() && scheduler.isStartDateOk() && !scheduler.isCityDenied()
				&& scheduler.shouldPushToday()) {
			com.obvelia.push.store.PushManager store = com.obvelia.push.store.PushManager.getInstance(this);
			PushMessage message = store.getNextPushMessage();
			if (message != null) {
				new NotifiManager(this, message.getLinkUrl(), message.getName(), message.getType())
						.showNotification(ResourceIds.getInstance().getIconDrawableId(this), message.getName(),
								message.getDescr(), message.getImgUrl(), message.getImgName());
				store.updateAlreadyPushed(message);
			}
		}
		stopSelf();
	}

	private void openOffer(String url) {
		if (url == null || url.equals("")) {
			return;
		}
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(view);
		} catch (ActivityNotFoundException e) {
			Logger.debug(TAG, "no app opens " + url);
		}
	}
}
