package com.evvalio.unlock.ttvideo.activity;

import static com.evvalio.unlock.ui.activity.NewHotActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;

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
public class VideoSpecialListActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aTopicShowsItsDescriptionAndHeaderPicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSpecialListActivity.class).putExtra("topicId", "12");
        VideoSpecialListActivity activity = Robolectric.buildActivity(VideoSpecialListActivity.class, intent).setup().get();
        final RoundedImageView header = (RoundedImageView) activity.findViewById(R.id.top_zhuanti_img);
        // the topic's picture (topic1.png, 660 wide) replaces the placeholder
        waitFor(() -> header.getDrawable() instanceof RoundedDrawable
                && ((RoundedDrawable) header.getDrawable()).getSourceBitmap().getWidth() == 660);
        assertEquals(660, ((RoundedDrawable) header.getDrawable()).getSourceBitmap().getWidth());
        assertEquals("Sea, fireworks and warm nights",
                ((TextView) activity.findViewById(R.id.top_zhaunti_text)).getText().toString());
    }
}
