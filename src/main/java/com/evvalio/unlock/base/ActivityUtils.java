package com.evvalio.unlock.base;

import android.app.Activity;
import android.content.Intent;

import com.evvalio.unlock.R;

/**
 * 打开界面(从右边滑入)
 */
public class ActivityUtils {

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
