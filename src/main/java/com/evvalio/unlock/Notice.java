/*
 * Posts an update notification and finishes at once, setting no content view. onCreate reads
 * updateUrl from the launching intent and builds a PendingIntent to NetWorkServer.
 * handleNoticeClickEvent must run before showNotification, because the notification uses the
 * PendingIntent and the version it sets.
 */
package com.evvalio.unlock;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.netmanage.NetWorkServer;

public class Notice extends Activity {

	Intent m_Intent;
	Notification m_Notification;
	NotificationManager m_NotificationManager;
	PendingIntent m_PendingIntent;
	private static final String TAG = "Notice";
	String version = null;

	/**
	 * Notification id 0 makes each new notice replace the last. The text gets "V" plus the version
	 * only when one was parsed, and FLAG_AUTO_CANCEL removes the notice when tapped.
	 */
	private void showNotification() {
		m_NotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		m_Notification = new Notification();
		m_Notification.icon = R.drawable.app_icon;
		m_Notification.flags = Notification.FLAG_AUTO_CANCEL;
		m_Notification.tickerText = getString(R.string.notice_ticket_text);
		m_Notification.defaults = Notification.DEFAULT_SOUND;
		m_Notification.setLatestEventInfo(Notice.this,
				getString(R.string.notice_title), getString(R.string.notice_title)
						+ (version != null ? "V" + version : "") + getString(R.string.notice_can_update),
				m_PendingIntent);
		m_NotificationManager.notify(0, m_Notification);
	}

	public void handleNoticeClickEvent(String updateUrl) {
		if (AppConfig.debugNotice) {
			Log.e(TAG, "handleNoticeClickEvent() string IS : " + updateUrl);
		}
		// "u_@tpad#_2.1" splits into the download URL "u" and version "2.1". Without the
		// separator, the URL passes on unchanged and version stays null.
		if (updateUrl != null && !updateUrl.equals("")
				&& updateUrl.contains("_@tpad#_")) {
			String[] s = updateUrl.split("_@tpad#_");
			updateUrl = s[0];
			version = s[1];
		}
		Intent intent = new Intent();
		intent.setClass(Notice.this, NetWorkServer.class);
		Bundle bundle = new Bundle();
		bundle.putString("updateUrl", updateUrl);
		bundle.putBoolean("UpdateclientNewVersion", true);
		intent.putExtras(bundle);
		// Request code 0 with FLAG_UPDATE_CURRENT makes later notices reuse one PendingIntent
		// carrying the newest extras.
		m_PendingIntent = PendingIntent.getService(Notice.this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String updateUrl = getIntent().getExtras().getString("updateUrl");
		handleNoticeClickEvent(updateUrl);
		showNotification();
		this.finish();
	}
}
