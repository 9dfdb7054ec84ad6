package com.evvalio.unlock.ui.activity.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.evvalio.unlock.ui.activity.NewHotActivityTest.waitFor;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.utils.FileHelper;
import com.obvelia.lock.funlocker.system.FunLockerMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class OnlinewallpaperDetailsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theVideoDownloadsAndAppliesToTheLockScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OnlinewallpaperDetailsActivity activity = openANewVideo(app);
        final TextView button = (TextView) activity.findViewById(R.id.btn_bottom_center);
        assertEquals("Window Cat", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        button.performClick();
        waitFor(() -> app.getString(R.string.already_apply).equals(button.getText().toString()));
        assertTrue(new File(Constant.FILE_UXLOCK_VIDEO + "Window Cat/2002/Window Cat.mp4").isFile());

        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.video_detail_locker).performClick();
        Intent lock = shadowOf(activity).getNextStartedActivity();
        while (!FunLockerMainActivity.class.getName().equals(lock.getComponent().getClassName())) {
            lock = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("video", lock.getStringExtra("lock_type"));
        assertEquals("2002", TTApplication.getProcessDataSPOperator().getValueByKey("VIDEO_LOCKER_SHOW_ID", ""));
    }

    @Test
    public void aFailedDownloadLetsTheButtonStartItAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OnlinewallpaperDetailsActivity activity = openANewVideo(app);
        final TextView button = (TextView) activity.findViewById(R.id.btn_bottom_center);

        // the network drops: the proxy's port now refuses
        String proxyPort = System.getProperty("http.proxyPort");
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        try {
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            waitFor(() -> app.getString(R.string.wallpaper_down).equals(button.getText().toString()));
            assertEquals(app.getString(R.string.wallpaper_down), button.getText().toString());
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }
    }

    /** Opens the details of a video not yet downloaded, once its button offers the download. */
    private static OnlinewallpaperDetailsActivity openANewVideo(Application app) throws Exception {
        ShadowStatFs.registerStats(Constant.ALBUM_PATH, 1000, 1000, 1000);
        FileHelper.deleteDir(Constant.FILE_UXLOCK_VIDEO + "Window Cat");
        OnlinewallpaperDetailsActivity activity = Robolectric.buildActivity(OnlinewallpaperDetailsActivity.class,
                new Intent(app, OnlinewallpaperDetailsActivity.class).putExtra("name", "Window Cat").putExtra("VideoId", 2002))
                .setup().get();
        final TextView button = (TextView) activity.findViewById(R.id.btn_bottom_center);
        waitFor(() -> app.getString(R.string.wallpaper_down).equals(button.getText().toString()));
        return activity;
    }

    @Test
    public void aDownloadedVideoOpensOnADeviceWithADecimalComma() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(Constant.FILE_UXLOCK_VIDEO + "Window Cat/2002/Window Cat.mp4");
        video.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[1024]);
        out.close();
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            OnlinewallpaperDetailsActivity activity = Robolectric.buildActivity(OnlinewallpaperDetailsActivity.class,
                    new Intent(app, OnlinewallpaperDetailsActivity.class).putExtra("name", "Window Cat").putExtra("VideoId", 2002))
                    .setup().get();
            final TextView name = (TextView) activity.findViewById(R.id.tv_name);
            waitFor(() -> "Window Cat".equals(name.getText().toString()));
            assertEquals("Window Cat", name.getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
