package com.callevel.lockview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import com.evvalio.unlock.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UXLockTest {

    @Test
    public void screenOffOpensTheThemeInUseAndItsUnlockCommandFinishesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), "is_using_setting", "demo");
        File theme = new File(Constant.FILE_UXLOCK_UX + "demo/demo.ux");
        theme.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(theme);
        out.write(new byte[]{1, 2, 3, 4});
        out.close();

        Robolectric.buildService(MyLockScreenService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(UXLock.class.getName(), lock.getComponent().getClassName());

        ActivityController<UXLock> controller = Robolectric.buildActivity(UXLock.class, lock).setup();
        UXLock activity = controller.get();
        assertFalse(activity.isFinishing());
        assertTrue(activity.mergeView != null && activity.mergeView.renderView != null);

        long now = SystemClock.uptimeMillis();
        activity.mergeView.renderView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.mergeView.renderView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
