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
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UXLockTest {

    /** The lock's settings database is one instance for the whole run: no password is left set for later tests. */
    @After
    public void noPasswordLeftSet() {
        DataBaseInfoManager db = new DataBaseInfoManager(RuntimeEnvironment.getApplication());
        db.updateValueByKeyToSqlite("lock_password_set", false);
        db.updateValueByKeyToSqlite("lock_password_value", "");
        db.updateValueByKeyToSqlite("is_unlock_Emergency", false);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UXLock lockAfterScreenOff() throws Exception {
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
        return activity;
    }

    @Test
    public void screenOffOpensTheThemeInUseAndItsUnlockCommandFinishesIt() throws Exception {
        UXLock activity = lockAfterScreenOff();
        tap(activity.mergeView.renderView);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPasswordLockRefusesAWrongCodeAndOpensWithTheRightOneTypedOnItsKeys() throws Exception {
        DataBaseInfoManager db = new DataBaseInfoManager(RuntimeEnvironment.getApplication());
        db.updateValueByKeyToSqlite("lock_password_set", true);
        db.updateValueByKeyToSqlite("lock_password_value", "2580");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a finger puts the phone
        UXLock activity = lockAfterScreenOff();
        tap(activity.mergeView.renderView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        typeOn(dialog, "1234");
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.input_error), ((TextView) dialog.findViewById(R.id.inputText)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        typeOn(dialog, "2580");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withEmergencyUnlockOnHoldingBackThenPressingVolumeUpOpensThePasswordLock() throws Exception {
        DataBaseInfoManager db = new DataBaseInfoManager(RuntimeEnvironment.getApplication());
        db.updateValueByKeyToSqlite("lock_password_set", true);
        db.updateValueByKeyToSqlite("lock_password_value", "2580");
        db.updateValueByKeyToSqlite("is_unlock_Emergency", true);
        UXLock activity = lockAfterScreenOff();
        tap(activity.mergeView.renderView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        keyDown(activity, dialog, KeyEvent.KEYCODE_BACK);
        keyDown(activity, dialog, KeyEvent.KEYCODE_VOLUME_UP);
        assertTrue(activity.isFinishing());
    }

    /** A key goes to the password dialog while it shows, else to the lock screen under it. */
    private static void keyDown(UXLock activity, Dialog dialog, int keyCode) {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        if (dialog.isShowing()) {
            dialog.dispatchKeyEvent(down);
        } else {
            activity.dispatchKeyEvent(down);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void typeOn(Dialog dialog, String digits) {
        for (char c : digits.toCharArray()) {
            tap(dialog.findViewById(dialog.getContext().getResources().getIdentifier(
                    "password_key_" + c, "id", dialog.getContext().getPackageName())));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
