package com.gallevel.funnavi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evvalio.unlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FunNavSettingTest {

    @Test
    public void theFloatingBallSwitchAsksTheLockServiceToShowTheBall() {
        FunNavSetting activity = Robolectric.buildActivity(FunNavSetting.class).setup().get();
        View row = activity.findViewById(R.id.funnav_setting_floating);
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));

        assertEquals("ki.tp.action.broadcast.OPEN_FLOATING",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
