/*
 * Root layout of the navigator screens that tells when the soft keyboard opens or closes: the
 * layout's height shrinks or grows by more than a quarter of the old height.
 */
package com.gallevel.funnavi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout {

	public interface OnInputPanelChangeLinster {
		void onChange(boolean showed);
	}

	private OnInputPanelChangeLinster linster;

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnInputPanelChangeLinster(OnInputPanelChangeLinster linster) {
		this.linster = linster;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (linster == null || oldh == 0 || w != oldw) {
			return;
		}
		if (oldh - h > oldh / 4) {
			linster.onChange(true);
		} else if (h - oldh > h / 4) {
			linster.onChange(false);
		}
	}
}
