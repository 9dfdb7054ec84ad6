package com.iflytek.voiceads.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.voiceads.utils.Log2;

/**
 * One broadcast is enough: the receiver removes itself on the first package-added event, whatever
 * package it was.
 */
class PackageAddedReceiver extends BroadcastReceiver {
	final AdInstallManager manager;

	PackageAddedReceiver(AdInstallManager i) {
		manager = i;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!Intent.ACTION_PACKAGE_ADDED.equals(action))
			return;
		Log2.debug("Ad_Android_SDK", "有应用被add"+intent.getDataString());

		// 移除广播
		manager.unregisterReceiver();

		for (AdInstallManager.AdTask task : manager.tasks) {
			if (task.state == 1) {
				Log2.debug("Ad_Android_SDK", task.packageName);
				Log2.debug("Ad_Android_SDK", intent.getDataString());
				// Substring match on the data string, e.g. "package:com.a.b" contains "com.a.b";
				// an empty package name matches any package.
				if (intent.getDataString().contains(task.packageName)) {
					task.state = 2;
					manager.reportMonitorUrls(task.installSuccUrls);
				} else if (task.packageName.equals("noPackage")) {
					task.state = 2;
				}
				Log2.debug("Ad_Android_SDK", "安装监控");
				Log2.report(manager.appContext, "监控：安装完成", 2);
			}
		}
	}
}
