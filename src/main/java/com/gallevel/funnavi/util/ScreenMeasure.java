/*
 * Caches the screen width and height in static fields, measuring only while a value is below 1 (it
 * starts at -1); later calls return the cached value even after rotation. The Context passed in
 * must be an Activity.
 */
package com.gallevel.funnavi.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMeasure {

	public static int widthPixels = -1 ;
	public static int heightPixels = -1 ;
	
	public static int getScreesWidth(Context context){
		if(widthPixels < 1){
			DisplayMetrics dm = new DisplayMetrics();  
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);  
			widthPixels = dm.widthPixels;
		}
		return widthPixels ;
	}
	public static int getScreesHeight(Context context){
		if(heightPixels < 1){
			DisplayMetrics dm = new DisplayMetrics();  
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);  
			heightPixels = dm.heightPixels;
		}
		return heightPixels ;
	}
}
