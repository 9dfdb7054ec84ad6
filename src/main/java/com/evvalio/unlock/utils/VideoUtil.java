/*
 * Answers device checks with no shared state. Two methods use reflection to call checkOp on the
 * app-ops service and ask whether op code 24 is allowed for this package, and both give the same
 * answer. isMIUI tests the device manufacturer against two fixed names.
 */
package com.evvalio.unlock.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import com.evvalio.unlock.TTApplication;

import java.lang.reflect.Method;

/**
 * 屏幕视频显示相关的工具类
 * 
 */
public class VideoUtil {

	/**
	 * Calls checkOp(24, Binder calling uid, package name) reflectively and returns true only for
	 * MODE_ALLOWED; a missing service gives false, and any reflection or invocation exception is
	 * swallowed and also gives false.
	 */
	@SuppressWarnings({ "deprecation", "static-access" })
	public static  boolean checkAlertWindowsPermission(Context context) { 
		try { 
		Object object = context.getSystemService(context.APP_OPS_SERVICE); 
		if (object == null) { 
			return false; 
		} 
		Class localClass = object.getClass(); 
		Class[] arrayOfClass = new Class[3]; 
		arrayOfClass[0] = Integer.TYPE; 
		arrayOfClass[1] = Integer.TYPE; 
		arrayOfClass[2] = String.class; 
		Method method = localClass.getMethod("checkOp", arrayOfClass); 
		if (method == null) { 
			return false; 
		} 
		Object[] arrayOfObject = new Object[3]; 
		arrayOfObject[0] = 24; 
		arrayOfObject[1] = Binder.getCallingUid(); 
		arrayOfObject[2] = context.getPackageName(); 
		int m = ((Integer)method.invoke(object, arrayOfObject)).intValue(); 
		return (m == AppOpsManager.MODE_ALLOWED); 
		} catch (Exception ex) { 

		} 
		return false; 
	} 
	
	/**
	 * Makes the same reflective check as checkAlertWindowsPermission, keeping the result in
	 * isOpPermit, which stays false on every early return or exception.
	 */
	@SuppressWarnings({ "static-access", "deprecation", "unused" })
	public static boolean getAppOps(Context context) {
		boolean isOpPermit = false;
		try {
			Object object = context.getSystemService(context.APP_OPS_SERVICE);
			if (object == null) {
				return isOpPermit;
			}
			Class localClass = object.getClass();
			Class[] arrayOfClass = new Class[3];
			arrayOfClass[0] = Integer.TYPE;
			arrayOfClass[1] = Integer.TYPE;
			arrayOfClass[2] = String.class;
			Method method = localClass.getMethod("checkOp", arrayOfClass);
			if (method == null) {
				return isOpPermit;
			}
			Object[] arrayOfObject = new Object[3];
			arrayOfObject[0] = 24;
			arrayOfObject[1] = Binder.getCallingUid();
			arrayOfObject[2] = context.getPackageName();
			int m = (Integer) method.invoke(object, arrayOfObject);
			isOpPermit = m == AppOpsManager.MODE_ALLOWED;
		} catch (Exception e) {
		}
		return isOpPermit;
	}
	
	/**
	 * Logs the manufacturer, then compares it case-insensitively with two fixed names; a match
	 * shows a toast with that name and returns true, and any other value returns false.
	 */
	public static boolean isMIUI() {
        String manufacturer = Build.MANUFACTURER;
        //这个字符串可以自己定义,例如判断华为就填写huawei,魅族就填写meizu
        Log.e("wjksearch", ">>>>>>>>manufacturer>>>>>>>>>>>>>>"+manufacturer);
        if("xiaomi".equalsIgnoreCase(manufacturer)){
        	TTApplication.showToast("Xiaomi");
            return true;
        }else{
        	if("huawei".equalsIgnoreCase(manufacturer)){
        		TTApplication.showToast("HUAWEI");
        		return true;
        	}else{
        		return false;
        	}
        }
    }
	
}
