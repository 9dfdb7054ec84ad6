/*
 * Stacks a full-screen render view with a status-bar view on top, starts the render engine while
 * it is being built, and passes start, pause, reset and logging calls on to the render view. The
 * render view is added first and the status view second, so the status view is drawn above it.
 * Callers control rendering through startRender and pauseRender. Once releaseResources has run,
 * renderView is null, so the null checks make every later render call do nothing.
 */
package com.callevel.lockview;

import android.widget.FrameLayout;

import com.evvalio.unlock.upgrade.TopViewShow;
import com.evvalio.utils.PhoneUtils;
import com.obvelia.ux.funlocker.JsInvokeAction;
import com.obvelia.ux.funlocker.RenderState;
import com.obvelia.ux.funlocker.RenderView;

public class LockScreenView extends FrameLayout{
	
	private final String tag = "MegerView";
	
	public LockRenderView renderView; // 渲染视图
	
	private UXLock lock;
	
	private TopViewShow topView; // 状态栏视图
	
	private PhoneUtils utils = null;
	
	private android.widget.FrameLayout.LayoutParams layoutParams = null;
	
	public LockScreenView(
			byte[] uxData, 
			UXLock activity, 
			PhoneUtils phoneInfo, 
			JsInvokeAction listener) {
		super(activity);
		
		this.lock  = activity;
		
		utils = new PhoneUtils(lock);
		
		//渲染视图
		renderView = new LockRenderView(lock, uxData, lock, listener, lock); // 渲染视图
		
		//状态栏视图
		topView = new TopViewShow(lock); 
		
		// The engine is started before the views are attached; because initEngine catches its own
		// exceptions, a failed start is only logged and both views are still added.
		initEngine();
		
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		
		addView(renderView, layoutParams); // 添加渲染视图
		
		addView(topView, layoutParams); // 添加状态栏视图	

	}
	
	
	/**
	 * 功能描述：电池显示隐藏
	 */
	public static void setBatteryStatus(boolean isShow) {
		TopViewShow.setBatteryStatus(isShow);
	}
	
	
	/**
	 * 功能描述：初始化uxfactory引擎
	 */
	private void initEngine(){
		try {
			renderView.startEngine(); // 引擎启动
			if (RenderView.ischeckMode())
				renderView.setModeData(new PhoneUtils(lock).getModeType());
			
			// utils.getLanguage() picks the notify language: "zh" gives 2, "en" or "ja" give 1, and
			// any other value, for example "fr", also gives 2.
			if (utils.getLanguage().equals("zh"))	// 中文
				renderView.setNotifyLanguage(2); 
			else if (utils.getLanguage().equals("en") || utils.getLanguage().equals("ja")) // 英文+日文
				renderView.setNotifyLanguage(1);
			else	
				renderView.setNotifyLanguage(2); // 默认中文
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void disableLogging(){
		try {
			if (renderView != null)
				renderView.setLogState(false);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 功能描述：重置渲染视图
	 */
	public void resetRenderView(){
		try {
			if (renderView != null)
				renderView.resetView();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 功能描述：启动渲染引擎
	 */
	public void startRender(){
		if (renderView != null){
			try {
				renderView.setRenderState(RenderState.RENDER_START);
			}
			catch (Exception e) {
				e.printStackTrace();
				// Only a failed start closes the hosting lock; a failed pause is just logged.
				lock.finish();
			}
		}
	}
	
	/**
	 * 功能描述：暂停渲染引擎
	 */
	public void pauseRender(){
		if (renderView != null){
			try {
				renderView.setRenderState(RenderState.RENDER_PAUSE);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public void releaseResources(){
		// Clearing renderView here is what turns the guarded render methods into no-ops
		// afterwards.
		renderView = null;
		layoutParams = null;
		lock = null;
		topView.release();
		System.gc();
	}
}
