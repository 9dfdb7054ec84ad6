/*
 * Transition animations of the community pages when one opens and when it closes.
 */
package com.callevel.community.imp;

import android.app.Activity;

public interface ActivityAnimImp {
	void startActivityAnim(Activity activity);

	void finishActivityAnim(Activity activity);
}
