/*
 * RenderView subclass that keeps the owning UXLock. After the base JS_CallBack has run, it
 * broadcasts the unlock event through that lock.
 */
package com.callevel.lockview;

import android.content.Context;
import android.content.Intent;

import com.evvalio.utils.PhoneUtils;
import com.obvelia.ux.funlocker.JsInvokeAction;
import com.obvelia.ux.funlocker.RenderEventListener;
import com.obvelia.ux.funlocker.RenderView;

/**
 * 功能：自定义ux视图
 */ 
public class LockRenderView extends RenderView{
	
	private final String tag = "myView";
	
	private UXLock lock;
	
	
	public LockRenderView(Context ctx, byte[] uxData,
			RenderEventListener listener, JsInvokeAction action, UXLock lock) {
		super(ctx, uxData, listener, action);
		this.lock = lock;
	}

	@Override
	protected void JS_CallBack(String source) {
		super.JS_CallBack(source);
		
		// The source string only goes to the base class. With no lock, the base behaviour runs but
		// nothing is broadcast.
		if (lock != null){
			PhoneUtils.log(tag, 102, "JS_CallBack()");
			lock.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
		}
	}

}
