package com.evvalio.unlock.ui.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.videodiy.MobDiyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class ThumbDiyTest {

    @Test
    public void withNoComponentInTheOnlineConfigTheCellOpensTheDiyScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ThumbDiy(host).findViewById(R.id.thumb_item_diy_bg).performClick();
        assertEquals(MobDiyActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
