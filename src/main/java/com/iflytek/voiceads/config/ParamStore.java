/*
 * A HashMap-backed key/value store. Every put goes through putValue, which drops the entry without
 * notice when the key is empty or the value is null.
 */
package com.iflytek.voiceads.config;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 
 * 参数存储 - 保存广告请求相关的键值参数
 * 
 */
public class ParamStore {

	HashMap<String, Object> params = new HashMap<String, Object>();

	public String getString(String key) {
		return (String) this.params.get(key);
	}

	public void putInt(String key, int value) {
		this.putValue(key, Integer.valueOf(value), true);
	}

	public void putValue(String key, Object value, boolean cover) {
		if (!TextUtils.isEmpty(key) && value != null
				&& (cover || !this.params.containsKey(key))) {
			this.params.put(key, value);
		}
	}

	public void putString(String key, String value) {
		this.putValue(key, value, true);
	}

	/**
	 * Throws NullPointerException for a missing key and ClassCastException when the value was
	 * stored as a String. AdConfig.getIntParam catches both.
	 */
	public int getInt(String key) {
		return ((Integer) this.params.get(key)).intValue();
	}

}
