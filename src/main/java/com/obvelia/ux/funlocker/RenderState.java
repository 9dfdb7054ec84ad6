/*
 * Three render states, each tied to an int code of 0, 1 or 2.
 */
package com.obvelia.ux.funlocker;

public enum RenderState {
	RENDER_START(0x0),
	RENDER_PAUSE(0x01),
	RENDER_STOP(0x02);
	private final int code;
	
	private RenderState(final int code) {
		this.code = code;
	}
}
