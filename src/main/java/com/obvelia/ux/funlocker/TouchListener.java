package com.obvelia.ux.funlocker;

import android.view.MotionEvent;

public interface TouchListener {
	void onTouch(MotionEvent event);
}
