/*
 * Holds one ad unit's request parameters in a ParamStore and seeds it in the constructor with
 * default display values, click-position placeholders, a boot flag, a cache key and the ad unit
 * id. The constructor must assign context, adType and adUnitId before calling initDefaults,
 * because initBootFlag, initCacheKey and DeviceInfo.init read those fields. Every getter reads
 * back from the same store, so a later put with the same key replaces a default.
 */
package com.iflytek.voiceads.config;

import android.content.Context;

import com.iflytek.voiceads.utils.AdEnum;

/**
 * 
 * 广告配置 - 主要构造广告请求相关入参
 * 
 */
public class AdConfig {

	private ParamStore params;
	private AdEnum.AdType adType;
	private String adUnitId;
	private Context context;

	public AdConfig(Context context, AdEnum.AdType adType, String adUnitId) {
		super();
		this.params = new ParamStore();
		this.context = context;
		this.adType = adType;
		this.adUnitId = adUnitId;
		this.initDefaults();
	}

	public int getAdWidth() {
		return this.params.getInt("adw");
	}

	public String getParam(String key) {
		return this.params.getString(key);
	}

	public void setAdWidth(int width) {
		this.params.putInt("adw", width);
	}

	public void putIntParam(String key, int value) {
		this.params.putInt(key, value);
	}

	public void putStringParam(String key, String value) {
		this.params.putString(key, value);
	}

	public int getAdHeight() {
		return this.params.getInt("adh");
	}

	/**
	 * Unlike getAdWidth and getAdHeight, a missing key or a value stored as a String gives 0 here
	 * instead of an exception.
	 */
	public int getIntParam(String key) {
		int result = 0;
		try {
			result = this.params.getInt(key);
		} catch (Exception e) {
			// 参数不存在或类型不符时返回 0
		}
		return result;
	}

	public void setAdHeight(int height) {
		this.params.putInt("adh", height);
	}

	public void initDefaults() {
		putStringParam("debug_mode", "true");
		putStringParam("show_time_fullscreen", "5000");
		putStringParam("back_key_enable", "true");
		putStringParam("download_alert", "false");
		putStringParam("browser_type", "default");
		putStringParam("fullscreen_top_white", "0");
		putStringParam("fullscreen_bottom_white", "0");
		// Touch coordinates start at -999. NativeAdItem.onClicked substitutes these values into
		// click-tracking URLs.
		putStringParam("ACTION_DOWN_X", "-999");
		putStringParam("ACTION_DOWN_Y", "-999");
		putStringParam("ACTION_UP_X", "-999");
		putStringParam("ACTION_UP_Y", "-999");
		initBootFlag();
		initCacheKey();
		setAdUnitId(adUnitId);
		DeviceInfo.init(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.params.putString("adunitid", adUnitId);
	}

	/**
	 * Splash ads are sent with isboot "1" and every other type with "0".
	 */
	public void initBootFlag() {
		if (AdEnum.AdType.SPLASH.equals(this.adType)) {
			this.params.putString("isboot", "1");
		} else {
			this.params.putString("isboot", "0");
		}
	}

	public String getBootFlag() {
		return this.params.getString("isboot");
	}

	/**
	 * The key is "_cache_", then the adType's string form, an underscore and the unit id, for
	 * example "_cache_" + adType + "_" + "u1".
	 */
	public void initCacheKey() {
		StringBuilder builder = new StringBuilder(AdConstants.CACHE_PREFIX);
		builder.append(this.adType).append("_");
		builder.append(this.adUnitId);
		this.params.putString("_cache_", builder.toString());
	}

	public String getCacheKey() {
		return this.params.getString("_cache_");
	}

	public String getAdUnitId() {
		return this.params.getString("adunitid");
	}

}
