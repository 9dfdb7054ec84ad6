/*
 * Default screen scaling of the community pages, from the app's PhoneUtils: sizes for a 720-wide
 * design scaled to this screen.
 */
package com.callevel.community.control;

import android.content.Context;

import com.callevel.community.imp.PhoneScreenImp;
import com.obvelia.common.utils.PhoneUtils;

public class DefPhoneScreenImp implements PhoneScreenImp {

	private final PhoneUtils phoneUtils;

	public DefPhoneScreenImp(Context context) {
		phoneUtils = PhoneUtils.getInstance(context);
	}

	@Override
	public float getTitleTextSize() {
		return phoneUtils.getScaleTextSize(36);
	}

	@Override
	public float getNormalTextSize() {
		return phoneUtils.getScaleTextSize(28);
	}

	@Override
	public int get720WScale(int px) {
		return phoneUtils.get720WScale(px);
	}
}
