package com.evvalio.unlock.mob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mob.obj.MobNews;
import com.evvalio.unlock.service.DownloadUXService;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.obvelia.lock.funlocker.system.FunLockerMainActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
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

/** The video page (page 0 of the launcher) fills from the CMS replacement; a tapped video downloads and applies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class HomeMobVideoFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** The launcher binds the download service, to which Robolectric hands no binder of its own. */
    @Before
    public void startTheServerAndBindTheDownloadService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, DownloadUXService.class);
        DownloadUXService service = Robolectric.buildService(DownloadUXService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, DownloadUXService.class), service.onBind(bind));
    }

    /** Runs the main looper until the condition holds (the app's requests answer on worker threads, some lists show after a delay); at most 20 s of waiting, for a busy machine. */
    private static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Opens the launcher on its video page and taps the first video of the header's newest. */
    private Intent tapTheNewestVideo() throws Exception {
        DailyLockerMainActivity home = Robolectric.buildActivity(DailyLockerMainActivity.class).setup().get();
        final RecyclerView hot = (RecyclerView) home.findViewById(R.id.home_mob_topview_zuire_rv);
        // the hot category's four videos take the place of the eight blank cells
        assertTrue(await(() -> hot.getAdapter().getItemCount() == 4));
        final RecyclerView newest = (RecyclerView) hot.findViewById(R.id.home_mob_topview_zuixin_rv);
        final Intent[] tapped = new Intent[1];
        assertTrue(await(() -> {
            newest.getChildAt(0).findViewById(R.id.video_mob_item_layout_bg).performClick();
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (OnlineVideoMobDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                    tapped[0] = next;
                }
            }
            return tapped[0] != null;
        }));
        return tapped[0];
    }

    @Test
    public void theVideoPageFillsFromTheCms() throws Exception {
        assertEquals("puppy in the snow", ((MobNews) tapTheNewestVideo().getSerializableExtra("mobnew")).getTitle());
    }

    @Test
    public void aTappedVideoDownloadsAndAppliesAsTheLockVideo() throws Exception {
        Intent tapped = tapTheNewestVideo();
        final OnlineVideoMobDetailActivity detail = Robolectric.buildActivity(OnlineVideoMobDetailActivity.class, tapped)
                .setup().get();
        final TextView button = (TextView) detail.findViewById(R.id.btn_bottom_center);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.wallpaper_down), button.getText().toString());

        // a device with room for the video
        new File(Constant.ALBUM_PATH).mkdirs();
        ShadowStatFs.registerStats(Constant.ALBUM_PATH, 1024, 1024, 1024);
        button.performClick();
        assertTrue(await(() -> detail.getString(R.string.already_apply).equals(button.getText().toString())));
        String name = tapped.getStringExtra("name");
        int id = tapped.getIntExtra("VideoId", 0);
        File video = new File(Constant.FILE_UXLOCK_VIDEO + name + "/" + id + "/" + name + ".mp4");
        assertTrue(video.length() > 0);

        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.video_detail_locker).performClick();
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!FunLockerMainActivity.class.getName().equals(lock.getComponent().getClassName())) {
            lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("video", lock.getStringExtra("lock_type"));
        assertEquals(video.getPath(), TTApplication.getProcessDataDBOperator().getValueByKey("TIANTIANVIDEOWALLPAPER", ""));
        assertEquals(name, TTApplication.getProcessDataSPOperator().getValueByKey("VIDEO_LOCKER_SHOW_NAME", ""));
        assertEquals("" + id, TTApplication.getProcessDataSPOperator().getValueByKey("VIDEO_LOCKER_SHOW_ID", ""));
    }
}
