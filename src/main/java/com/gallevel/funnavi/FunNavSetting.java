/*
 * Shows the reader settings screen, reports each pause and resume to the analytics agent with the
 * application context, and closes with the left_in/left_out transition whether the user taps the
 * back control or presses the hardware back key.
 */
package com.gallevel.funnavi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.gallevel.funnavi.util.ResIdFinder;

public class FunNavSetting extends FunNavBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reader_setting);
	}


	/**
	 * Takes a View so it can serve as a click handler; finish runs first, then
	 * overridePendingTransition sets the animation used for this closing screen.
	 */
	public void back(View paramView) {
		finish();
		overridePendingTransition(ResIdFinder.getR(this, "R.anim.left_in"), ResIdFinder.getR(this, "R.anim.left_out"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this.getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this.getApplicationContext());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean iskeyCode;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();			
			overridePendingTransition(ResIdFinder.getR(FunNavSetting.this, "R.anim.left_in"), ResIdFinder.getR(FunNavSetting.this, "R.anim.left_out"));			
			iskeyCode=true;
			break;
		default:
			// Keys other than back keep their usual handling from the base class.
			iskeyCode= super.onKeyDown(keyCode, event);
			
		}
		return iskeyCode;
		
	}
}
