package com.evvalio.unlock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ad.SplashActivity;
import com.evvalio.unlock.service.DownloadUXService;
import com.evvalio.unlock.ttwallpaper.obj.WallPaperBean;
import com.evvalio.unlock.ui.fragments.HomeFragmentNew;
import com.evvalio.unlock.ui.fragments.MineFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class DailyLockerMainActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        // Robolectric hands bindService no binder of its own: give it the real service's.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadUXService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadUXService.class),
                Robolectric.buildService(DownloadUXService.class, intent).create().get().onBind(intent));
    }

    @Test
    public void theLauncherOpensWithFourPagesAndTheBottomBar() {
        DailyLockerMainActivity activity = Robolectric.buildActivity(DailyLockerMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pages = (ViewPager) activity.findViewById(R.id.ttsp_thumb_tab_vp);
        assertEquals(4, pages.getAdapter().getCount());
        // video, lock store, DIY cell, wallpaper, mine
        assertEquals(5, ((ViewGroup) activity.findViewById(R.id.ttsp_thumb_tab_bottom_bg)).getChildCount());
        assertTrue(((FragmentPagerAdapter) pages.getAdapter()).getItem(1) instanceof HomeFragmentNew);
        assertTrue(((FragmentPagerAdapter) pages.getAdapter()).getItem(3) instanceof MineFragment);

        // the wallpaper cell (fourth) opens page 2
        ((ViewGroup) activity.findViewById(R.id.ttsp_thumb_tab_bottom_bg)).getChildAt(3)
                .findViewById(R.id.thumb_tab_item_bg).performClick();
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void onTheOtherVideoHomeASwipeUpHidesTheTopBarAndASwipeDownShowsIt() {
        RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_config", 0).edit()
                .putString("mob_cmssdk_show", "{\"cmssdk\":\"false\"}").commit();
        DailyLockerMainActivity activity = Robolectric.buildActivity(DailyLockerMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View topBar = activity.findViewById(R.id.videohome_fragment_rl);

        swipe(activity, 900, 400);
        assertEquals(View.GONE, topBar.getVisibility());
        swipe(activity, 400, 600);
        assertEquals(View.VISIBLE, topBar.getVisibility());
    }

    private static void swipe(DailyLockerMainActivity activity, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, fromY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, toY, 0));
    }

    @Test
    public void theWallpaperPageFillsFromTheContentApiOverHttps() throws Exception {
        DailyLockerMainActivity activity = Robolectric.buildActivity(DailyLockerMainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.ttsp_thumb_tab_bottom_bg)).getChildAt(3)
                .findViewById(R.id.thumb_tab_item_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // nine placeholders until the answer (four wallpapers) comes through the https tunnel
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.wallpaper_xrecyclerview);
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() != 4; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.wallpaper_progress_bar).getVisibility());

        RecyclerView.ViewHolder first = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.wallpaper_item_bg).performClick();
        WallPaperBean item = (WallPaperBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("wallpaper");
        assertEquals("Spring Field", item.getTitle());
        assertEquals("https://api.9idudu.com/v3/pictures/lock1.png", item.getImages().get(3).getUrl());
    }

    @Test
    public void theGuideShowsOncePerVersionThenTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(DailyLockerMainActivity.class).setup();
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(GuaidActivity.class.getName(), first.getComponent().getClassName());

        Robolectric.buildActivity(GuaidActivity.class, first).setup();
        Robolectric.buildActivity(DailyLockerMainActivity.class).setup();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
