package com.evvalio.unlock.floatingwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.gallevel.funnavi.FunNavMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowSmallViewTest {

    @Test
    public void tappingTheBallOpensTheNavigator() throws Exception {
        // a ball left by another test's LockScreenService lives in that test's window manager
        java.lang.reflect.Field ball0 = MyWindowManager.class.getDeclaredField("smallWindow");
        ball0.setAccessible(true);
        ball0.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        MyWindowManager.createSmallWindow(app);
        assertTrue(MyWindowManager.isWindowShowing());
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        View ball = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().get(0);

        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));

        assertEquals(FunNavMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the tap's speed-up thread ends with a toast on this looper: let it land in this test
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MyWindowManager.removeSmallWindow(app);
        assertFalse(MyWindowManager.isWindowShowing());
    }
}
