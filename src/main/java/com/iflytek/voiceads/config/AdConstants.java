/*
 * Collects shared SDK constants: the log tag, network timeouts in milliseconds, the cache-key
 * prefix, ad-type strings compared with a response's adtype, click-coordinate placeholder tokens
 * and request endpoints.
 */
package com.iflytek.voiceads.config;

/**
 * 
 * 广告配置 - 主要构造广告请求相关入参定义
 * 
 */
public class AdConstants {

	/* SDK 标识与文件名 */
	public static final String SDK_TAG = "Ad_Android_SDK";
	public static final String SDK_JAR_NAME = "AdDex.3.0.8.jar";

	public static final int DEFAULT_ZERO = 0;

	/**
	 * 20 * 1000 ms is 20 seconds.
	 */
	public static final int TIMEOUT_CONNECT = 20 * 1000;
	public static final int TIMEOUT_READ = 20 * 1000;
	public static final int TIMEOUT_SHORT = 15 * 1000;

	/* 5s */
	public static final int DEFAULT_DURATION = 5 * 1000;

	public static final String CACHE_PREFIX = "_cache_";

	public static final String CLOSE_WIDGET = "close_widget";
	public static final String TYPE_CODE = "12";
	public static final String BANNER_RECYCLE = "banner_recycle";

	public static final String ADTYPE_REDIRECT = "redirect";
	public static final String ADTYPE_DOWNLOAD = "download";
	public static final String ADTYPE_INSTALLATION = "installation";

	/**
	 * These placeholder tokens can appear inside click_url entries. NativeAdItem.onClicked
	 * replaces them with the recorded ACTION_* coordinates before tracking.
	 */
	public static final String CLICK_DOWN_X_MARK = "IT_CLK_PNT_DOWN_X";
	public static final String CLICK_DOWN_Y_MARK = "IT_CLK_PNT_DOWN_Y";
	public static final String CLICK_UP_X_MARK = "IT_CLK_PNT_UP_X";
	public static final String CLICK_UP_Y_MARK = "IT_CLK_PNT_UP_Y";

	/**
	 * These fields are not final, so they can be reassigned at runtime. requestAds posts to
	 * AD_REQUEST_URL.
	 */
	public static String AD_REQUEST_URL = "http://ads.adserver.example/ad/request";
	public static String ACTION_REPORT_URL = "http://scs.logserver.example/scs?cmd=adsaction&logver=1.0&size=";
	public static String DOWNLOAD_URL_KEY = "url_ad_download";
}
