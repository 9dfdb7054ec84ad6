/*
 * Marker interface with no methods, which RenderViewHolder implements to carry a RenderView.
 */
package com.obvelia.ux.funlocker;

public interface RenderTarget {
	
}
