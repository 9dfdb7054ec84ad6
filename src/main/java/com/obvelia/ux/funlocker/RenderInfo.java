/*
 * Mutable snapshot of engine state: position, version, start and render return codes, refresh
 * rate, flags, bitmap and label.
 */
package com.obvelia.ux.funlocker;

import android.graphics.Bitmap;

public class RenderInfo {
	/**
	 * rate starts at 40. toString leaves out visible, bitmap and label.
	 */
	int leftSide, topSide, version, startRet, renderRet, rate = 40;
	boolean invalidated, visible;
	Bitmap bitmap;
	String label;	

	public int getStartRet() {
		return startRet;
	}

	public int getRenderRet() {
		return renderRet;
	}
	
	@Override
	public String toString() {
		return String.format("leftSide : %d , topSide : %d , " +
				"version : %d , startRet : %d , " +
				"renderRet : %d , isInvalidate : %s , rate : %d",				
				leftSide, topSide, version, startRet, renderRet, invalidated, rate);
	}
}
