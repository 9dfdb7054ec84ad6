/*
 * Static accessors over a single preference store named cmssdk, which openPrefs opens on first
 * use. The store holds the cached server config, an app icon string and the current mobUserId.
 * CmsClient writes the config and mobUserId and reads them back on later starts.
 */
package com.mob.cms.biz;

import com.mob.MobSDK;
import com.mob.tools.utils.SharePrefrenceHelper;

import java.util.HashMap;

/** 本地配置 */
public class CmsPrefs {

	private static SharePrefrenceHelper prefs;

	/**
	 * Synchronized so that concurrent first calls create and open only one helper.
	 */
	private static final synchronized void openPrefs() {
		if (prefs == null) {
			prefs = new SharePrefrenceHelper(MobSDK.getContext());
			prefs.open("cmssdk", 1);
		}
	}

	/** 获取配置 */
	public static HashMap<String, Object> getConfig() {
		openPrefs();
		Object confs = prefs.get("config");
		if (confs != null) {
			try {
				// A stored value that is not a map is logged, and null is returned so callers
				// build defaults.
				return (HashMap<String, Object>) confs;
			} catch (Throwable t) {
				BizLog.getSharedLogger().w(t);
			}
		}
		return null;
	}

	/** 缓存配置 */
	public static void setConfig(HashMap<String, Object> config) {
		openPrefs();
		prefs.put("config", config);
	}

	/** 获取app图标 */
	public static String getAppIcon() {
		openPrefs();
		Object object = prefs.get("app_icon");
		if (object == null) {
			return null;
		}
		try {
			// A non-String value is caught here and null is returned.
			String icon = (String) object;
			return icon;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}

	/** 缓存app图标 */
	public static void setAppIcon(final String appIcon) {
		openPrefs();
		prefs.put("app_icon", appIcon);
	}

	/** 获取当前用户的 mobUserId */
	public static String getMobUserId() {
		openPrefs();
		return prefs.getString("mob_user_id");
	}

	/** 设置 mobUserId */
	public static void setMobUserId(String mobUserId) {
		openPrefs();
		prefs.putString("mob_user_id", mobUserId);
	}
}
