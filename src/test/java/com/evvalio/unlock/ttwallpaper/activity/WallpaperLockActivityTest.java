package com.evvalio.unlock.ttwallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.evvalio.unlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperLockActivityTest {

    @Test
    public void opensTheWallpaperPageAndHidesTheOverlayWhenLoaded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperLockActivity.class)
                .putExtra("url", "http://wallpaper.example/lock.html");
        WallpaperLockActivity activity = Robolectric.buildActivity(WallpaperLockActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.wallpaper_web_view);
        View overlay = activity.findViewById(R.id.wallpaper_base_progress_bar);

        assertEquals("http://wallpaper.example/lock.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
