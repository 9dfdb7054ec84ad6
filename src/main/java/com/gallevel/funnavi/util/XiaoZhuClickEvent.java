/*
 * Opens the built-in shortcut of the navigator's shortcut grid whose number is kept in
 * Apps.packageName (config/AppsList). An app shortcut opens the app when it is installed, else the
 * navigator's web search for the shortcut's name; the system tools open through their intents.
 */
package com.gallevel.funnavi.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.gallevel.funnavi.FunNavAllAppListActivity;
import com.gallevel.funnavi.FunNavMainActivity;
import com.gallevel.funnavi.FunNavWebViewActivity;
import com.gallevel.funnavi.config.AppDataConfig;
import com.gallevel.funnavi.domain.Apps;
import com.gallevel.funnavi.interface2.FunNavIndex;

public class XiaoZhuClickEvent {
	private FunNavMainActivity activity;

	public XiaoZhuClickEvent(FunNavMainActivity activity) {
		this.activity = activity;
	}

	public void execute(AdapterView<?> parent, View view, int index, long id) {
		Apps app = (Apps) view.getTag();
		Intent intent;
		switch (index) {
		case 0:
			openApp("com.qzone", app);
			return;
		case 1:
			openApp("com.moji.mjweather", app);
			return;
		case 2:
			openApp("com.tencent.mm", app);
			return;
		case 3:
			openApp("com.tencent.mobileqq", app);
			return;
		case 4:
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0"));
			break;
		case 5:
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(app.getName())));
			break;
		case 6:
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
			break;
		case 7:
			intent = new Intent(Intent.ACTION_DIAL);
			break;
		case 9:
			search(app);
			return;
		case 10:
			openApp("com.lenovo.anyshare", app);
			return;
		case 11:
			intent = new Intent(activity, FunNavAllAppListActivity.class);
			break;
		case 12:
			intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
			break;
		case 13:
			intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
			break;
		case 14:
			intent = new Intent();
			if (FunNavIndex.FunDIYClass != null) {
				intent.setClass(activity, FunNavIndex.FunDIYClass);
			} else {
				intent.setClassName("com.evvalio.unlock", "com.evvalio.unlock.diy.DiyMadingActivity");
			}
			break;
		case 15:
			intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_GALLERY);
			break;
		default:
			return;
		}
		start(intent);
	}

	private void openApp(String packageName, Apps app) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			search(app);
		} else {
			start(intent);
		}
	}

	private void search(Apps app) {
		Intent intent = new Intent(activity, FunNavWebViewActivity.class);
		intent.putExtra("url", AppDataConfig.baidu_url + Uri.encode(app.getName()));
		start(intent);
	}

	private void start(Intent intent) {
		try {
			activity.startActivity(intent);
			activity.overridePendingTransition(ResIdFinder.getR(activity, "R.anim.left_in"),
					ResIdFinder.getR(activity, "R.anim.left_out"));
		} catch (Exception e) {
			Toast.makeText(activity, "无法打开", Toast.LENGTH_SHORT).show();
		}
	}
}
