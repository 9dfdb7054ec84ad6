package com.evvalio.unlock.videodiy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TrimmerActivityTest {

    @Test
    public void tappingSaveCutsTheClipIntoTheLocalWorksAndOpensItsPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] samples = "twenty seconds of camera video".getBytes("UTF-8");
        File clip = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/clip.mp4");
        clip.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(clip);
        out.write(samples);
        out.close();
        // the host's part: what the phone's media framework reads from the file
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getPath()),
                MediaFormat.createVideoFormat("video/avc", 320, 240), samples);

        Videobearn video = new Videobearn();
        video.setVideoPath(clip.getPath());
        video.setVideoName("clip.mp4");
        video.setDuration(20000);
        video.setSize(clip.length());
        VideoworksActivity list = Robolectric.buildActivity(VideoworksActivity.class).setup().get();
        TrimmerActivity.go(list, video);
        TrimmerActivity activity = Robolectric.buildActivity(TrimmerActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // 保存 is taken only once the video has been parsed for two seconds
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        TextView save = (TextView) activity.findViewById(R.id.top_right);
        assertEquals("保存", save.getText().toString());
        tap(save);

        ShadowLooper main = shadowOf(Looper.getMainLooper());
        Intent preview = null;
        for (int i = 0; i < 200 && preview == null; i++) {
            Thread.sleep(25);
            main.runOneTask();
            preview = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(LocalTrimVideoActivity.class.getName(), preview.getComponent().getClassName());
        File cut = new File(preview.getStringExtra("url"));
        String name = preview.getStringExtra("name");
        assertEquals(new File(Constant.FILE_UXLOCK_VIDEO + name + "/1000/" + name + ".mp4"), cut);
        assertArrayEquals(samples, Files.readAllBytes(cut.toPath()));

        // its first frame (the host's retriever answers getFrameAtTime() with the frame at 1 us)
        // becomes the picture of the local works list
        ShadowMediaMetadataRetriever.addFrame(cut.getPath(), 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        main.idle();
        assertEquals("裁剪成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(cut.getParentFile(), "image/" + name + ".jpg").exists());
        assertTrue(activity.isFinishing());
    }

    /** A finger on the view's centre, dispatched from the window: whatever lies over it gets the touch first. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
