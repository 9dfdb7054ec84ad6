package com.evvalio.unlock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.service.DownloadUXService;
import com.evvalio.unlock.utils.FileHelper;
import com.obvelia.lock.funlocker.system.FunLockerMainActivity;
import com.obvelia.lock.funlocker.system.FunLockerService;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class OnlineDetailsActivityTest {

    private static final String URL = "http://www.lockclient.example/ums3-client2/app/m/details/id1004.json?";
    @Rule
    public final ServerRule server = new ServerRule();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Constant.ALBUM_PATH, 1000, 1000, 1000);
        FileHelper.deleteDir(Constant.FILE_UXLOCK_UX + "Ocean Lock");
        // the download service DailyLockerMainActivity binds at start
        Field field = DailyLockerMainActivity.class.getDeclaredField("downloadService");
        field.setAccessible(true);
        field.set(null, Robolectric.setupService(DownloadUXService.class));
    }

    private OnlineDetailsActivity open() throws Exception {
        final OnlineDetailsActivity activity = Robolectric.buildActivity(OnlineDetailsActivity.class,
                new Intent(app, OnlineDetailsActivity.class).putExtra("url", URL)).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.top_template_center_tips);
        NewHotActivityTest.waitFor(() -> "Ocean Lock".equals(title.getText().toString()));
        return activity;
    }

    @Test
    public void downloadUnzipsTheThemeAndTheButtonTurnsToApply() throws Exception {
        OnlineDetailsActivity activity = open();
        final TextView button = (TextView) activity.findViewById(R.id.btn_bottom_center);
        assertEquals(app.getString(R.string.download), button.getText().toString());

        button.performClick();
        NewHotActivityTest.waitFor(() -> app.getString(R.string.apply).equals(button.getText().toString()));

        assertEquals(app.getString(R.string.apply), button.getText().toString());
        assertTrue(new File(Constant.FILE_UXLOCK_UX + "Ocean Lock/Ocean Lock.ux").isFile());
        assertTrue(new File(Constant.FILE_UXLOCK_UX + "Ocean Lock/image/pre_1.jpg").isFile());
    }

    @Test
    public void applyStartsTheLockWithTheTheme() throws Exception {
        File theme = new File(Constant.FILE_UXLOCK_UX + "Ocean Lock");
        theme.mkdirs();
        new File(theme, "Ocean Lock.ux").createNewFile();
        OnlineDetailsActivity activity = open();
        TextView button = (TextView) activity.findViewById(R.id.btn_bottom_center);
        assertEquals(app.getString(R.string.apply), button.getText().toString());

        button.performClick();

        assertEquals("Ocean Lock", TTApplication.getProcessDataSPOperator().getValueByKey("curr_use", ""));
        Intent lock = shadowOf(activity).getNextStartedActivity();
        assertEquals(FunLockerMainActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("ux", lock.getStringExtra("lock_type"));
        boolean serviceStarted = false;
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            serviceStarted |= FunLockerService.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue(serviceStarted);
        assertEquals(app.getString(R.string.already_apply), button.getText().toString());
    }
}
