/*
 * Callback that receives a RenderInfo snapshot of engine state.
 */
package com.obvelia.ux.funlocker;

public interface RenderInfoListener {
	void onRenderInfo(RenderInfo info);
}
