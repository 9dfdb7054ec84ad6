/*
 * Handles package-added broadcasts for ad tasks: a task in state 1 whose package name occurs in
 * the intent's data string moves to state 2 and reports its install-success URLs.
 */
package com.iflytek.voiceads.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.voiceads.utils.Log2;

/**
 * The receiver removes itself once no task is still waiting for its package to be added.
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

		for (AdInstallManager.AdTask task : manager.tasks) {
			if (task.state == 1) {
				Log2.debug("Ad_Android_SDK", task.packageName);
				Log2.debug("Ad_Android_SDK", intent.getDataString());
				// This is a substring match, so data "package:com.a.bc" also matches package
				// "com.a.b".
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

		// 移除广播
		boolean pending = false;
		// Tasks still in state 0 keep the receiver registered, and an empty task list unregisters
		// it.
		for (AdInstallManager.AdTask task : manager.tasks)
			if (task.state != 2)
				pending = true;
		if (!pending)
			manager.unregisterReceiver();
	}
}
