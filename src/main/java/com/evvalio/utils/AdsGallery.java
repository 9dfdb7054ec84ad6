/*
 * Gallery that halves the horizontal fling velocity before the standard handling, turning 2000
 * px/s into 1000, while the vertical velocity passes through unchanged.
 */
package com.evvalio.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class AdsGallery extends Gallery {

	public AdsGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// slow down by half!
		final float slow = 2;
		velocityX /= slow;
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
