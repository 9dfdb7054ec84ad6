package com.evvalio.unlock.ttvideo.activity;

import android.content.Intent;

import com.evvalio.unlock.TTApplication;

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
public class VideoClassifyActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aKindScreenIsRecreatedOnAConfigurationChange() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoClassifyActivity.class)
                .putExtra("kindid", "31").putExtra("title", "Landscapes");
        // the old instance is destroyed without finishing, as on a locale or font size change
        Robolectric.buildActivity(VideoClassifyActivity.class, intent).setup().recreate();
    }
}
