package com.evvalio.unlock.videodiy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class VideoProductionActivityTest {

    @Test
    public void worksOpensTheLocalWorksListWhichSaysWhenItIsEmpty() {
        VideoProductionActivity activity = Robolectric.buildActivity(VideoProductionActivity.class).setup().get();
        activity.findViewById(R.id.video_btn_works).performClick();
        Intent works = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoworksLocalActivity.class.getName(), works.getComponent().getClassName());

        VideoworksLocalActivity list = Robolectric.buildActivity(VideoworksLocalActivity.class, works).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.textview_none).getVisibility());
    }
}
