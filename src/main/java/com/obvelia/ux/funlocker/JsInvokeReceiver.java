/*
 * Forwards broadcasts whose action equals RenderView.CURR_ACTION_RECEIVED_JS_INVOKED to
 * RenderView.jsHandler as what-0 messages, with the Intent kept as obj.
 */
package com.obvelia.ux.funlocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class JsInvokeReceiver extends BroadcastReceiver {

	final RenderView renderView;

	JsInvokeReceiver(RenderView renderView) {
		this.renderView = renderView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		ScreenUtils.logDebug("RenderView", "action : " + action);

		// The action must be non-null, since equals is called on it.
		if (action.equals(RenderView.CURR_ACTION_RECEIVED_JS_INVOKED)) {
			renderView.jsHandler.sendMessage(renderView.jsHandler.obtainMessage(0, intent));	
		}			

		// This runs for every action, so any ordered broadcast that reaches this receiver stops
		// here.
		abortBroadcast();
	}

}
