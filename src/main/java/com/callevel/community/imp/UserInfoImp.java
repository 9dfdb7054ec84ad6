/*
 * The host app's user as the community sees it: the community id bound to the host user, and the
 * host's third-party login page that canClick opens when nobody is logged in, and changes of the
 * community user handed on to the host user.
 */
package com.callevel.community.imp;

import android.app.Activity;

public interface UserInfoImp {
	String getCommunityUid();

	ThirdLogin InitThirdLogin();

	/** Hands a changed nickname (and sex, -1 for unchanged) on to the host's user. */
	void updateUserInfo(Activity activity, String nickName, int sex, UpdateUserCallBack callBack);

	interface ThirdLogin {
		void OpenThirdLogin(Activity activity);
	}
}
