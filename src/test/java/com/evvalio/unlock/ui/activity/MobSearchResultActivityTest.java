package com.evvalio.unlock.ui.activity;

import static com.evvalio.unlock.ui.activity.NewHotActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mob.obj.MobNews;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mob.MobSDK;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class MobSearchResultActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aSearchFindsOnlyTheVideosWhoseTitleOrTagsHoldTheTerm() throws Exception {
        // the launcher (DailyLockerMainActivity) starts the Mob SDK before any video screen opens
        MobSDK.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobSearchResultActivity.class).putExtra("info", "sea");
        MobSearchResultActivity activity = Robolectric.buildActivity(MobSearchResultActivity.class, intent).setup().get();
        List<MobNews> found = ReflectionHelpers.getField(activity, "allkindlists");
        for (int i = 0; i < 200 && found.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, found.size());
        for (MobNews news : found) {
            assertTrue(news.getTitle(), news.getTitle().contains("sea"));
        }
    }

    @Test
    public void aPullToRefreshSlowerThanTwoSecondsShowsTheResultsItFetched() throws Exception {
        MobSDK.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobSearchResultActivity.class).putExtra("info", "sea");
        MobSearchResultActivity activity = Robolectric.buildActivity(MobSearchResultActivity.class, intent).setup().get();
        final List<MobNews> found = ReflectionHelpers.getField(activity, "allkindlists");
        final List<MobNews> shown = ReflectionHelpers.getField(activity, "kindlists");
        waitFor(() -> !shown.isEmpty());
        XRecyclerView list = (XRecyclerView) activity.findViewById(R.id.mob_searchok_data_rv);
        ((XRecyclerView.LoadingListener) ReflectionHelpers.getField(list, "loadingListener")).onRefresh();
        // two seconds pass before the fetch answers
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final MobNews before = shown.get(0);
        waitFor(() -> !found.isEmpty() && found.get(0) != before && shown.get(0) == found.get(0));
        assertSame(found.get(0), shown.get(0));
    }
}
