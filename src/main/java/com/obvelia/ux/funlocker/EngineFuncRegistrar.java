/*
 * Registers three RenderView callback methods with the native engine, each by its slash-form class
 * path and method name, with 0 as the first argument. registerAll runs them in order and discards
 * the returned codes.
 */
package com.obvelia.ux.funlocker;

public final class EngineFuncRegistrar extends DrawLockScreen {
	
	public static void registerAll() {
		registerUxLaunch();
		registerCallFunc();
		registerGetObjectFunc();
	}
	
	static int registerUxLaunch() {
		return EngineSetCallbackFunc(0, "com/obvelia/ux/funlocker/RenderView", "UXLaunch");
	}
	
	static int registerCallFunc() {
		return EngineSetCalCutOffestFunc(0, "com/obvelia/ux/funlocker/RenderView", "CallBack");
	}
	
	static int registerGetObjectFunc() {
		return EngineSetGetObjectFunc(0, "com/obvelia/ux/funlocker/RenderView", "getObject");
	}
}
