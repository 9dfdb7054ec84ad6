/*
 * Static helpers for push and feedback. One routes a push notification's extras to the
 * special-topic list or the online details screen; the other starts feedback syncing and enables
 * push for an activity.
 */
package com.evvalio.unlock.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvalio.unlock.enumobj.LogType;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.activity.OnlineDetailsActivity;
import com.evvalio.unlock.ui.activity.SpecialListActivity;
import com.evvalio.unlock.utils.LogUtils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;

public class TTClientLogic {

	private static final String TAG = TTClientLogic.class.getSimpleName();

	// 友盟推送处理方法
	public static void HandleYouMengPush(Intent getintent, DailyLockerMainActivity activity) {
		Bundle bun = getintent.getExtras();
		if (bun != null) {
			String tempzhuanti = bun.getString("zhuanti_storedetails_url");
			String temponline = bun.getString("lock_storedetails_url");
			bun.getString("task_view_type");
			bun.getString("comm_topic_id");
			bun.getString("comm_topic_comm");

			LogUtils.getInstance().printf("log_file_task", TAG, "接收到友盟push", LogType.INFO, "tempzhuanti is : " + tempzhuanti, "temponline is : " + temponline);

			// The special-topic value takes priority over the online URL and is split on "_TPAD_";
			// for example, "12_TPAD_Sale" opens the list with "12" and "Sale".
			if (tempzhuanti != null && !tempzhuanti.equals("") && tempzhuanti.contains("_TPAD_")) {
				SpecialListActivity.OpenSpecialInfoListView(activity, tempzhuanti.split("_TPAD_")[0], tempzhuanti
						.split("_TPAD_")[1]);
			} else if (temponline != null && !temponline.equals("")) {
				// When there is no special-topic value, a non-empty online URL opens the details
				// screen with it.
				Intent i = new Intent(activity,
						OnlineDetailsActivity.class);
				i.putExtra("url", temponline);
				activity.startActivity(i);
			}
		}
	}

	// 友盟反馈及推送的初始化
	public static void FeedBackByYoumeng(Activity activity) {
		FeedbackAgent agent = new FeedbackAgent(activity);
		// Feedback is synced and audio feedback and feedback push are enabled, then push is
		// enabled for the activity.
		agent.sync();
		agent.openAudioFeedback();
		agent.openFeedbackPush();
		PushAgent.getInstance(activity).enable();
	}
}
