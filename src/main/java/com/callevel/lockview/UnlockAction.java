package com.callevel.lockview;

/**
 * Named action; UXLock runs perform when a command string contains the name.
 */
public abstract class UnlockAction {
	private String name;

	public UnlockAction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract void perform(String param);
}
