/*
 * The community's user data through CommunityAPI. The community service is a stand-in that
 * keeps no profiles (see stubs/com/umeng/comm), so a change of the user is answered as failed.
 */
package com.callevel.community.control;

import android.content.Context;

import com.callevel.community.imp.CallBack;
import com.callevel.community.imp.CommunityDataImp;
import com.callevel.community.obj.CommunityUser;

public class CommunityDataDao implements CommunityDataImp {

	private final Context context;

	public CommunityDataDao(Context context) {
		this.context = context;
	}

	@Override
	public CommunityUser getLoginUser() {
		return CommunityAPI.getInstance(context).getLoginUser();
	}

	@Override
	public void updateUserInfo(CommunityUser user, CallBack<CommunityUser> callBack) {
		callBack.onFailed("no community service");
	}
}
