package com.evvalio.unlock.utils;

import android.content.Context;

/**
 * @Description 登录流程中关闭之前的activity（与 SearchActivityFinish 同样的做法，另存一份 activity 列表）
 *
 */
public class LoginActivityFinish extends SearchActivityFinish {

	private static LoginActivityFinish mActivityManageFinish;

	public LoginActivityFinish(Context mContext) {
		super(mContext);
	}

	public static LoginActivityFinish getInstance(Context mContext)
	{
		if( mActivityManageFinish == null )
			mActivityManageFinish = new LoginActivityFinish(mContext);
		return mActivityManageFinish;
	}
}
