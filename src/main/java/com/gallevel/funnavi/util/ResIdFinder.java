/*
 * Turns a key such as "R.drawable.icon" into a resource id: the second dot-separated part is the
 * type and the third the name, looked up in this app's package.
 */
package com.gallevel.funnavi.util;

import android.app.Activity;
import android.content.Context;

public class ResIdFinder {
	/**
	 * @param key 格式如：R.id.xxxx，R.drawable.xxxx 或者R.color.xxxx
	 */
	public static int getR(Activity activity, String key){
		return getR(activity.getApplicationContext(), key) ; 
	}
	public static int getR(Context context, String key){
		String[] strs = key.split("\\.") ;
		return context.getResources().getIdentifier(strs[2], strs[1], context.getPackageName());
	}
}
