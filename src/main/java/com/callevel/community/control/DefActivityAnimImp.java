/*
 * Default transitions of the community pages: a page comes in from the right and leaves to the
 * right.
 */
package com.callevel.community.control;

import android.app.Activity;

import com.callevel.community.imp.ActivityAnimImp;
import com.evvalio.unlock.R;

public class DefActivityAnimImp implements ActivityAnimImp {

	@Override
	public void startActivityAnim(Activity activity) {
		activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	@Override
	public void finishActivityAnim(Activity activity) {
		activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
