/*
 * Screen scaling the community pages use: title and normal text sizes and sizes given for a
 * 720-wide design.
 */
package com.callevel.community.imp;

public interface PhoneScreenImp {
	float getTitleTextSize();

	float getNormalTextSize();

	int get720WScale(int px);
}
