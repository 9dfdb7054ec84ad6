/*
 * Turns the community SDK's user into the app's CommunityUser.
 */
package com.callevel.community.obj;

import com.umeng.comm.core.beans.CommUser;

public class CommunityObjUtils {

	public CommunityUser getUserFromComm(CommUser commUser) {
		CommunityUser user = new CommunityUser();
		user.setId(commUser.id);
		user.setName(commUser.name);
		user.setIconUrl(commUser.iconUrl);
		return user;
	}
}
