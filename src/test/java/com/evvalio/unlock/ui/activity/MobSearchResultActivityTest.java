package com.evvalio.unlock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mob.obj.MobNews;
import com.mob.MobSDK;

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
}
