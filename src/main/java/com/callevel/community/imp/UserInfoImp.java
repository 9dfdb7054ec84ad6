/*
 * The host app's user as the community sees it: the community id bound to the host user, and the
 * host's third-party login page that canClick opens when nobody is logged in.
 */
package com.callevel.community.imp;

import android.app.Activity;

public interface UserInfoImp {
	String getCommunityUid();

	ThirdLogin InitThirdLogin();

	interface ThirdLogin {
		void OpenThirdLogin(Activity activity);
	}
}
