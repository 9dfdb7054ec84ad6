package com.evvalio.unlock.ttvideo.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.ui.dialog.VideoApplyDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class LocalWallPaperDetailsActivityTest {

    @Test
    public void applyOnADownloadedVideoOffersItAsTheLockVideo() throws Exception {
        File video = new File(Constant.FILE_UXLOCK_VIDEO + "rain/7/rain.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalWallPaperDetailsActivity.class)
                .putExtra("name", "rain").putExtra("VideoId", 7);
        LocalWallPaperDetailsActivity page = Robolectric.buildActivity(LocalWallPaperDetailsActivity.class, intent).setup().get();

        page.findViewById(R.id.btn_bottom_center).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoApplyDialog);
    }
}
