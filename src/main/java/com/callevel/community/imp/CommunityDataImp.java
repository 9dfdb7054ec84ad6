/*
 * The community's user data: the signed-in user and changes to it.
 */
package com.callevel.community.imp;

import com.callevel.community.obj.CommunityUser;

public interface CommunityDataImp {

	CommunityUser getLoginUser();

	void updateUserInfo(CommunityUser user, CallBack<CommunityUser> callBack);
}
