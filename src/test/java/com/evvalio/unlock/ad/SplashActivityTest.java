package com.evvalio.unlock.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class SplashActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** Puts keys of the server data's online config into the online-config stand-in's settings. */
    public static void onlineConfig(String... keys) throws Exception {
        JSONObject all = new JSONObject(new String(Files.readAllBytes(
                new File("stubs/server/data/ads/online_config.json").toPath()), StandardCharsets.UTF_8));
        for (String key : keys) {
            RuntimeEnvironment.getApplication().getSharedPreferences(OnlineConfigAgent.SETTINGS_PREFS,
                    Context.MODE_PRIVATE).edit().putString(key, all.getString(key)).commit();
        }
    }

    @Test
    public void withoutAdConfigTheSplashClosesAfterItsFallback() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gdtWithNoAdClosesTheSplashAfterOneSecond() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(OnlineConfigAgent.SETTINGS_PREFS,
                Context.MODE_PRIVATE).edit().putString("splash_ad",
                "[{\"remark\":\"\",\"show\":\"1\",\"adList\":[{\"ad_name\":\"GDT\",\"ad_id\":\"s\",\"rate\":100}]}]").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theOwnSplashAdShowsForFiveSeconds() throws Exception {
        onlineConfig("splash_ad", "tp_owner_splash");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the close button, the ad's picture and the "ad" sign
        assertEquals(3, ((ViewGroup) splash.findViewById(R.id.splash_inner_rl)).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
    }
}
