package com.evvalio.unlock.utils;

import android.content.Context;

/**
 * @Description 详情页回退时关闭之前的activity（与 SearchActivityFinish 同样的做法，另存一份 activity 列表）
 *
 */
public class ActivityManageFinish extends SearchActivityFinish {

	private static ActivityManageFinish mActivityManageFinish;

	public ActivityManageFinish(Context mContext) {
		super(mContext);
	}

	public static ActivityManageFinish getInstance(Context mContext)
	{
		if( mActivityManageFinish == null )
			mActivityManageFinish = new ActivityManageFinish(mContext);
		return mActivityManageFinish;
	}
}
