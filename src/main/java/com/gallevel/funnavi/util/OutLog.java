/*
 * Wraps each android.util.Log level so messages are written only while FunNavIndex.isLogOut is
 * true; the flag is read on every call, so changing it at runtime takes effect at once.
 */
package com.gallevel.funnavi.util;

import android.util.Log;

import com.gallevel.funnavi.interface2.FunNavIndex;

public class OutLog {

	public static void LogD(String tag, String msg){
		if(FunNavIndex.isLogOut)
			Log.d(tag, msg) ;
	}
	public static void LogE(String tag, String msg){
		if(FunNavIndex.isLogOut)
			Log.e(tag, msg) ;
	}
	public static void LogI(String tag, String msg){
		if(FunNavIndex.isLogOut)
			Log.i(tag, msg) ;
	}
	public static void LogV(String tag, String msg){
		if(FunNavIndex.isLogOut)
			Log.v(tag, msg) ;
	}
	public static void LogW(String tag, String msg){
		if(FunNavIndex.isLogOut)
			Log.w(tag, msg) ;
	}
	public static void LogWTF(String tag, String msg){
		if(FunNavIndex.isLogOut)
			Log.wtf(tag, msg) ;
	}
}
