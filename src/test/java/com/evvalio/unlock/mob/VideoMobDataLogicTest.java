package com.evvalio.unlock.mob;

import static org.junit.Assert.assertEquals;

import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.mob.obj.MobNews;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import server.ServerRule;

/** The video home's hot list: the CMS category 最热 with its videos, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class VideoMobDataLogicTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theHotListHoldsTheHotCategorysVideos() throws Exception {
        // the launcher (DailyLockerMainActivity) starts the Mob SDK before any video screen opens
        MobSDK.init(RuntimeEnvironment.getApplication());
        final List<MobNews> got = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        VideoMobDataLogic.getInstance(RuntimeEnvironment.getApplication()).getCategoriesForNewHot("最热",
                new VideoMobDataLogic.GetMobNewsCallBack() {
                    @Override
                    public void onSuccess(List<MobNews> mobNews) {
                        got.addAll(mobNews);
                        done.countDown();
                    }

                    @Override
                    public void onFail(String msg) {
                        done.countDown();
                    }
                });
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(25, TimeUnit.MILLISECONDS);
        }
        assertEquals(4, got.size());
        assertEquals("fireworks over the sea", got.get(0).getTitle());
        assertEquals("n2005", got.get(0).getId());
    }
}
