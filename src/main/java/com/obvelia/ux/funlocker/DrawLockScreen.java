/*
 * Declares the Java side of a native engine as static native methods: starting it from a path or a
 * byte buffer, rendering into a Bitmap, pushing touch events, registering Java callbacks, running
 * script strings and passing time, info and element data. The class holds no state; all the work
 * is native.
 */
package com.obvelia.ux.funlocker;

import android.graphics.Bitmap;

public class DrawLockScreen {
	static {
		System.loadLibrary("ux_app_v1.0.3");
	}

	public DrawLockScreen() {

	}

	/**
	 * A native method needs its library loaded before its first call; otherwise the JVM throws
	 * UnsatisfiedLinkError when it is invoked.
	 */
	public static native int EngineStart(String path,String length,int width,int height);
	public static native int EngineStartFromBuffer(byte[] inBuffer,String length,int width,int height);
	public static native int EngineRender(int left, Bitmap bitmap);
	public static native void EngineExit(int left);
	public static native void EnginePushTPEvent(int left, int type, int x, int y);
	public static native void EngineSetLogLevel(int arg1,int arg2);
	/**
	 * The three EngineSet...Func calls take a class path in slash form and a method name.
	 * EngineFuncRegistrar passes RenderView's path with UXLaunch, CallBack and getObject.
	 */
	public static native int EngineSetCallbackFunc(int left,String path,String length);
	public static native int EngineSetCalCutOffestFunc(int left,String path,String length);
	public static native int EngineSetGetObjectFunc(int left,String path,String length);
	public static native int EngineStartBuffer(int key,int type,int flag,int mode,byte[] buffer,String lang,int left,int top,int version);
	public static native String EngineRenderArea(int arg1,Bitmap arg2);
	public static native byte[] GetUXFileDataFromBuffer(int left ,byte[] buffer,String callbackname);
	public static native int InvokeJS(int left ,String buffer,int i);
	public static native int InvokeJSWithString(int left ,String buffer,String i);
	public static native int UpdateTime(int left,String time);
	public static native int UpdateInfo(int left,String level);
	public static native int SetElmData(int left,int elmType,int size,int i1,int i2,byte[] rawdata);
	public static native int RestoreVlaue(int left,String key);
}
