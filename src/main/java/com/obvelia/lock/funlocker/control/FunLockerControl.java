/*
 * Builds the UX unlock screen inside the activity's main layout. When the UX resource files are
 * missing it asks the activity to unlock at once. Otherwise it raises a stored unlock counter,
 * clears the layout, adds the unlocker and battery views, and marks the unlocker as shown. Unlock
 * requests from the UX view come back through this class to the activity. The activity keeps the
 * returned unlocker to forward lifecycle and broadcast events, and calls onDestroy on teardown.
 */
package com.obvelia.lock.funlocker.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.evvalio.constants.Config;
import com.evvalio.unlock.TTApplication;
import com.obvelia.lock.funlocker.system.FunLockerMainActivity;
import com.obvelia.lock.plugs.unlocker.UnLocker;
import com.obvelia.lock.plugs.unlocker.ux.UxUnlocker;
import com.obvelia.lock.plugs.widget.battery.BatteryView;
import com.obvelia.lock.system.UnLockerControl;

public class FunLockerControl {
    private static final String TAG = FunLockerControl.class.getSimpleName();
    private Bitmap ballBitmap = null; // 颜色变化球
    private Context context;
    private FunLockerMainActivity funLockerMainActivity;
    private int unlockCount;
    private boolean isOpenMiddlePage = true;
    private RelativeLayout lockMainViewGroup, rv_middle_page;
    private BatteryView batteryView;
    private UxUnlocker unLocker;

    private FunLockerControl() {

    }

    public FunLockerControl(FunLockerMainActivity funLockerMainActivity, RelativeLayout lockMainViewGroup,
                            RelativeLayout rv_middle_page, Context context) {
        this.funLockerMainActivity = funLockerMainActivity;
        this.lockMainViewGroup = lockMainViewGroup;
        this.rv_middle_page = rv_middle_page;
        this.context = context;
    }

    /**
     * Returns the unlocker built by addUxUnlockerView; on the no-resource path no view is built,
     * so a fresh instance returns null.
     */
    public UnLocker showUnLockerView() {

        if (!UxUnlocker.isExistUxFiles(funLockerMainActivity)) { // 没有资源
            unlock();
        } else {
            // 解锁次数判断
            unlockCount = TTApplication.getProcessDataSPOperator().getValueByKey("sp_curr_unlock_nums", 0);
            unlockCount++;
            TTApplication.getProcessDataSPOperator().putValue("sp_curr_unlock_nums", unlockCount);
            // Clearing first keeps repeated calls from stacking duplicate unlocker and battery
            // views.
            lockMainViewGroup.removeAllViews();
            addUxUnlockerView();
            addScreenBatteryView();
            // Turns on the activity's forwarding of resume, pause and broadcast events to the
            // unlocker.
            this.funLockerMainActivity.setUnLockerShow(true);
        }
        return unLocker;

    }

    public void addUxUnlockerView() {
        RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lockParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        unLocker = new UxUnlocker(funLockerMainActivity, new UnLockerControl() {

            @Override
            public void unLock() {
                unlock();
            }
        });
        lockMainViewGroup.addView(unLocker, lockParams);
    }

    public void addScreenBatteryView() {// 电量
        batteryView = new BatteryView(funLockerMainActivity);
        lockMainViewGroup.addView(batteryView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Acts only when the main layout was hidden: it shows the layout again, turns event forwarding
     * back on and empties the middle page.
     */
    public void reShowUnLockerView() {
        if (lockMainViewGroup != null && lockMainViewGroup.getVisibility() == View.GONE) {
            lockMainViewGroup.setVisibility(View.VISIBLE);
            funLockerMainActivity.setUnLockerShow(true);
            if (rv_middle_page != null) {
                rv_middle_page.removeAllViews();
            }
        }

    }

    private void unlock() {
        if (funLockerMainActivity != null) {
            funLockerMainActivity.unlock();
        }
    }

    public void onDestroy() {
        if (Config.__DEBUG_3_5_8__) {
            Log.e(TAG, "onDestroy onDestroy onDestroy ");
        }

        // The isRecycled check avoids a second recycle, and nulling the field makes later calls
        // skip this block.
        if (ballBitmap != null && !ballBitmap.isRecycled()) {
            ballBitmap.recycle();
            ballBitmap = null;
        }
    }
}
