/*
 * Passes newly installed packages on for handling. When the stored "enter_client" setting is
 * present and not "false", and the intent is a package-added or package-install broadcast with
 * data, AutoDecode turns the data string into a package name and handles it. Otherwise the
 * receiver only logs. A fresh AutoDecode is built on every broadcast.
 */
package com.evvalio.unlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.autodecode.AutoDecode;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.SettingsStore;

public class InstallReceiver extends BroadcastReceiver {
	
	private final String TAG = "InstallReceiver";
	private AutoDecode autodecode;

	/**
	 * Returns "" for null. A name ending in an underscore is cut at its first underscore, so
	 * "abc_def_" becomes "abc", while "abc_def" comes back unchanged.
	 */
	public String converName(String str) {
		if (str == null) {
			str = "";
		} else {
			if (str.endsWith("_")) {
				str = str.split("_")[0];
			}
			if (AppConfig.debugPackage) {
				Log.e(TAG, "name is : " + str);
			}
		}
		return str;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		autodecode = new AutoDecode(context);
		String action = intent.getAction();
		String data = intent.getDataString();
		/**
		 * Determine whether the client is open
		 */
		if (SettingsStore.getInstance(context).getSystemString("enter_client") != null
				&& !SettingsStore.getInstance(context).getSystemString(
						"enter_client").equals("false")) {
			if (action.equals("android.intent.action.PACKAGE_ADDED")
					|| action.equals("android.intent.action.PACKAGE_INSTALL")) {
				if (data != null) {
					String pkgName = autodecode.covDataStringToPkgName(data);
					PhoneUtils.logOperation(TAG, 102,
							"pkgname is :" + pkgName);
					autodecode.handleReceivedEvent(context, pkgName);
				}
			}
			PhoneUtils.logOperation(TAG, 100,
					"exit onReceive !!!");
		} else {
			Log.e(TAG,"client is not open!");
		}

	}
}
