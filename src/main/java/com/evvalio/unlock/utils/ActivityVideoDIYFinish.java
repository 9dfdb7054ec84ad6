/*
 * Keeps a shared list of activities in one lazily created instance so they can be closed together.
 * Callers add activities as they open, remove them as they close, and call exit to finish every
 * registered activity and start over with an empty list. The Context passed in is ignored.
 */
package com.evvalio.unlock.utils;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedList;
import java.util.List;

public class ActivityVideoDIYFinish {

    private static ActivityVideoDIYFinish activityVideoDIYFinish;
    /**
     * Kept in insertion order with duplicates allowed; remove drops only the first matching entry.
     */
    private List<Activity> activityList = new LinkedList<>();


    public ActivityVideoDIYFinish(Context context) {
    }

    /**
     * Only the first call creates the instance, and later calls return it whatever context they
     * pass.
     */
    public static ActivityVideoDIYFinish getInstance(Context context) {
        if (null == activityVideoDIYFinish) {
            activityVideoDIYFinish = new ActivityVideoDIYFinish(context);
        }
        return activityVideoDIYFinish;
    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 移除Activity
     */
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 清空Activity
     */
    public void clearActivityList() {
        if (null != activityList) {
            activityList.clear();
            activityList = null;
            activityList = new LinkedList<Activity>();
        }
    }

    /**
     * 遍历所有Activity并finish
     */
    public void exit(Activity activity) {
        // With an empty list only the given activity is finished; otherwise it is finished only if
        // it was registered.
        if (activityList == null || activityList.isEmpty()) {
            activity.finish();
        }
        for (Activity activitys : activityList) {
            activitys.finish();
        }
        // Swapping in a fresh list leaves later addActivity calls with an empty registry.
        if (null != activityList) {
            activityList.clear();
            activityList = null;
            activityList = new LinkedList<Activity>();
        }
    }
}
