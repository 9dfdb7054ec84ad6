package com.evvalio.unlock.ui.widget.views.imageindicator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkImageIndicatorViewTest {

    @Test
    public void autoPlayWrapsFromTheLastBannerToTheFirst() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkImageIndicatorView banner = new NetworkImageIndicatorView(activity);
        activity.setContentView(banner);
        banner.setupLayoutByImageUrl(Arrays.asList("http://img.example/1.jpg", "http://img.example/2.jpg", "http://img.example/3.jpg"));
        banner.show();
        banner.getViewPager().setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        banner.start();
        for (int i = 0; i < 80 && banner.getViewPager().getCurrentItem() != 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        banner.stop();

        assertEquals(0, banner.getViewPager().getCurrentItem());
    }
}
