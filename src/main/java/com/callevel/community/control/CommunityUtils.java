/*
 * Helpers of the community pages: whether the phone has a network, through the app's NetUtils.
 */
package com.callevel.community.control;

import com.evvalio.unlock.TTApplication;
import com.obvelia.common.utils.NetUtils;

public class CommunityUtils {

	public static boolean hasNetWork() {
		return NetUtils.getInstance(TTApplication.getTTApplication()).hasNetWork();
	}
}
