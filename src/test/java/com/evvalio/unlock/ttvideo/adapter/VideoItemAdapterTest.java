package com.evvalio.unlock.ttvideo.adapter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ttvideo.obj.VideoItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class VideoItemAdapterTest {

    @Test
    public void theVideoAtAnAdSlotIsStillShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<VideoItem> videos = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            VideoItem video = new VideoItem();
            video.setName("video " + i);
            video.setIconPath("/storage/video" + i + ".png");
            video.setDuration(i == 30 ? 7 : 5);
            videos.add(video);
        }
        // as the newest and hottest lists make it: an ad slot after every 30 videos
        VideoItemAdapter adapter = new VideoItemAdapter(videos, activity, true, 30);
        boolean shown = false;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int type = adapter.getItemViewType(position);
            VideoItemAdapter.MyViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), type);
            adapter.bindViewHolder(holder, position);
            shown |= holder.video_item_layout_text != null && "00:07".equals(holder.video_item_layout_text.getText().toString());
        }
        assertTrue("the 31st video is shown", shown);
    }
}
