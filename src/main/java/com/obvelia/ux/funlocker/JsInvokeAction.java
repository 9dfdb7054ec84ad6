/*
 * Holds two broadcast action strings, and each constant returns its own through getActionName for
 * use as an Intent action.
 */
package com.obvelia.ux.funlocker;

public enum JsInvokeAction {
	FLAG_ACTION_CALLEVEL("ki.tp.action.broadcast.JS_INVOKED"),
	FLAG_ACTION_OTHERS("ki.tp.action.broadcast.JS_INVOKED_OTHER");
	
	private final String actionName;
	
	private JsInvokeAction(final String actionName) {
		this.actionName = actionName;
	}
	
	public String getActionName() {
		return actionName;
	}
}
