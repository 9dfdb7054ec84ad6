/*
 * Wraps Umeng MobclickAgent custom-event logging. Each static method sends one fixed event id for
 * the given context, so call sites can record an action without repeating the id string. The class
 * keeps no state.
 */
package com.evvalio.unlock.upgrade;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsEvents {
	
	public static void logEnableBox(Context context){
		MobclickAgent.onEvent(context, "diy_enablebox");
	}
	
	public static void logEnableBoxDiy(Context context){
		MobclickAgent.onEvent(context, "diy_enablebox_diy");
	}
	
	public static void logOpenNavigation(Context context){
		MobclickAgent.onEvent(context, "open_navigation");
	}
	
	public static void logAddContent(Context context){
		MobclickAgent.onEvent(context, "add_content");
	}
	
	public static void logAddContentSuccess(Context context){
		MobclickAgent.onEvent(context, "add_content_success");
	}
	
	public static void logServiceChangeDate(Context context){
		MobclickAgent.onEvent(context, "service_changedate");
	}
	
}
