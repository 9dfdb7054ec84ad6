package com.evvalio.unlock.utils;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedList;
import java.util.List;

/**
 * @Description 详情页回退时关闭之前的activity
 * 
 */
public class ActivityManageFinish {

	private static ActivityManageFinish mActivityManageFinish;

	private List<Activity> activityList = new LinkedList<Activity>();

	public ActivityManageFinish(Context mContext) {}
	
	public static ActivityManageFinish getInstance(Context mContext)
	{
		if( mActivityManageFinish == null )
			mActivityManageFinish = new ActivityManageFinish(mContext);
		return mActivityManageFinish;
	}

	/**
	 * 添加前面的activity 到集合中
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 删除之前的activity
	 * 
	 * @param activity
	 */

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	
	/**
	 * 关闭之前的activity 展示用户其他的页面 activity 必须是Activity类型的
	 * 
	 * @param context
	 */

	public void exit(Activity context) {
		if (activityList == null || activityList.isEmpty()) {
			context.finish();
		}
		for (Activity activity : activityList) {
			activity.finish();
		}
		if( activityList != null )
		{
			activityList.clear();
			activityList = null;
			activityList = new LinkedList<Activity>();
		}
	}
}
