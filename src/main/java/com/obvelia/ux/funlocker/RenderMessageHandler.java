/*
 * Unpacks engine results posted as what-0 messages that carry an Intent. It passes the int address
 * and string result to RenderView.dispatchFunc on this handler's thread and logs any exception.
 */
package com.obvelia.ux.funlocker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class RenderMessageHandler extends Handler {
	
	final RenderView renderView;

	RenderMessageHandler(RenderView renderView) {
		this.renderView = renderView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if((msg!=null) && (msg.what == 0)) {
			// obj must be a non-null Intent, because the cast and getExtras run outside the try. A
			// missing extras bundle yields 0 and an empty string.
			Intent dataIntent = (Intent)msg.obj;
			Bundle drawDataBundle = dataIntent.getExtras();
			final int parseRet = drawDataBundle==null? 0 : drawDataBundle.getInt("Eng_Addr");
			final String inJsonstr = drawDataBundle==null? "" : drawDataBundle.getString("Eng_Ret");
			try {
				renderView.dispatchFunc(parseRet, inJsonstr);
			} catch (Exception e) {
				ScreenUtils.logDebug("RenderView", e.toString());
			}			
		}
		
	}
}
