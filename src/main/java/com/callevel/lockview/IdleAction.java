/*
 * Accepts the "idle" command name; perform does nothing, so matching commands have no effect.
 */
package com.callevel.lockview;

class IdleAction extends UnlockAction {

	final UnlockActionRegistry registry;

	IdleAction(UnlockActionRegistry rg, String name) {
		super(name);
		registry = rg;
	}

	@Override
	public void perform(String param) {

	}
}
