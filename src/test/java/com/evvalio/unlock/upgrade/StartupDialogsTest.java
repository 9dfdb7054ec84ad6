package com.evvalio.unlock.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.os.IBinder;
import android.os.Looper;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ad.SplashActivityTest;
import com.evvalio.unlock.service.DownloadUXService;
import com.evvalio.unlock.ui.dialog.ManagerLockContentDialog;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.activity.userInfo.Message_Web_Activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class StartupDialogsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        // the launcher binds the download service: hand it the real binder
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, DownloadUXService.class);
        IBinder binder = Robolectric.buildService(DownloadUXService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, DownloadUXService.class), binder);
    }

    private DailyLockerMainActivity start() {
        DailyLockerMainActivity activity = Robolectric.buildActivity(DailyLockerMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    @Test
    public void backOpensTheExitDialogWhenTheSwitchIsOn() throws Exception {
        SplashActivityTest.onlineConfig("exit_native_ad");
        TTApplication.getProcessDataSPOperator().putValue("sp_key_is_show_exit_adview", true);
        DailyLockerMainActivity activity = start();

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof showExitDialog && dialog.isShowing());

        // GDT has no ad: "go to see" opens the invitation page
        dialog.findViewById(R.id.dialog_button_three).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent opened;
        while ((opened = shadowOf(app).getNextStartedActivity()) != null && opened.getData() == null) {
        }
        assertTrue(opened.getData().toString().contains("/lblock/invitation/"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withTheSwitchOffBackOnlyWarns() {
        DailyLockerMainActivity activity = start();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof showExitDialog);
        assertEquals(activity.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theRedPacketShowsOnEvenOpenCountsUpToTwiceItsShowValue() throws Exception {
        SplashActivityTest.onlineConfig("red_ad_new"); // show = 2
        DailyLockerMainActivity activity = start(); // open 1
        assertFalse(ShadowDialog.getLatestDialog() instanceof RedAdDialog);

        List<Integer> shownOn = new ArrayList<>();
        Dialog last = null;
        for (int open = 2; open <= 6; open++) {
            activity.HandleopenClienTimesEvent();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof RedAdDialog && dialog != last && dialog.isShowing()) {
                shownOn.add(open);
                last = dialog;
            }
        }
        assertEquals(Arrays.asList(2, 4), shownOn);

        // a tap opens the red-packet page and the dialog stays away afterwards
        last.findViewById(R.id.rl_make_money_dialog).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent opened;
        while ((opened = shadowOf(app).getNextStartedActivity()) != null
                && !Message_Web_Activity.class.getName().equals(opened.getComponent().getClassName())) {
        }
        assertEquals("http://ads.example/ads/red_packet.html", opened.getStringExtra("url"));
        TTApplication.getProcessDataSPOperator().putValue("record_open_client_nums", "1");
        activity.HandleopenClienTimesEvent();
        assertTrue(ShadowDialog.getLatestDialog() == last);
    }

    @Test
    public void anotherBuildOfTheLockIsListedForUninstall() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo sister = new PackageInfo();
        sister.packageName = "com.evvalio.unlock.sister";
        sister.applicationInfo = new ApplicationInfo();
        sister.applicationInfo.packageName = sister.packageName;
        sister.applicationInfo.className = TTApplication.class.getName();
        shadowOf(app.getPackageManager()).installPackage(sister);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(sister.packageName);
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = sister.packageName;
        home.activityInfo.name = sister.packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, home);

        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ManagerLockContentDialog && dialog.isShowing());
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
