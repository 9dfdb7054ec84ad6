package com.obvelia.lock.funlocker.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.evvalio.unlock.TTApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class FunLockerServiceTest {

    private Application app;
    private FunLockerService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TTApplication.getProcessDataSPOperator().putValue("TTLOCK_TYPE", "ux");
        service = Robolectric.buildService(FunLockerService.class).create().startCommand(0, 1).get();
    }

    private void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOffStartsTheLockScreen() {
        screenOff();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FunLockerMainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void noLockDuringACallButAMissedCallShowsIt() {
        service.onPhoneStateChanged(TelephonyManager.CALL_STATE_RINGING, "");
        screenOff();
        assertNull(shadowOf(app).getNextStartedActivity());

        service.onPhoneStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        assertEquals(FunLockerMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVideoLockStartsOnScreenOnInstead() {
        TTApplication.getProcessDataSPOperator().putValue("TTLOCK_TYPE", "video");
        screenOff();
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FunLockerMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
