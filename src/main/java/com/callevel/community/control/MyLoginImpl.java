/*
 * The app's login for the community SDK: the community user is the host app's user bound through
 * CommunityAPI's UserInfoImp; logging out drops the SDK's logged-in user.
 */
package com.callevel.community.control;

import android.content.Context;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.login.Loginable;
import com.umeng.comm.core.utils.CommonUtils;

public class MyLoginImpl implements Loginable {

	@Override
	public void login(Context context, LoginListener listener) {
		listener.onStart();
		CommUser user = null;
		if (CommunityAPI.getUserInfoImp() != null && CommunityAPI.getUserInfoImp().getCommunityUid() != null) {
			user = new CommUser();
			user.id = CommunityAPI.getUserInfoImp().getCommunityUid();
		}
		listener.onComplete(user == null ? -1 : 200, user);
	}

	@Override
	public void logout(Context context, LoginListener listener) {
		listener.onStart();
		CommConfig.getConfig().loginedUser = null;
		listener.onComplete(200, null);
	}

	@Override
	public boolean isLogined(Context context) {
		return CommonUtils.getLoginUser(context) != null;
	}
}
