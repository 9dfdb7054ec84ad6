package com.gallevel.funnavi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.gallevel.funnavi.util.ResIdFinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FunNavWebViewActivityTest {

    @Test
    public void aTappedVideoLinkIsOpened() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), FunNavWebViewActivity.class)
                .putExtra("url", "http://www.navsite.example/page.html");
        FunNavWebViewActivity web = Robolectric.buildActivity(FunNavWebViewActivity.class, page).setup().get();
        shadowOf(web).clearNextStartedActivities();
        WebView view = web.findViewById(ResIdFinder.getR(web, "R.id.webview"));

        String video = "http://www.navsite.example/clip.mp4";
        shadowOf(view).getDownloadListener().onDownloadStart(video, "", "", "video/mp4", 1024);
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(video, opened.getDataString());
    }
}
