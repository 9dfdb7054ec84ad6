/*
 * Wraps a single RenderView reference so it can be passed around as a RenderTarget.
 */
package com.obvelia.ux.funlocker;

class RenderViewHolder implements RenderTarget {
	
	final RenderView renderView;

	RenderViewHolder(final RenderView renderView) {
		this.renderView = renderView;
	}

}
