package com.evvalio.unlock.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.obvelia.lock.funlocker.system.FunLockerMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class VideoApplyDialogTest {

    private Intent apply(int button) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoApplyDialog dialog = new VideoApplyDialog(host, "rain", "7", (VideoView) null);
        dialog.show();
        dialog.findViewById(button).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        while (started != null && started.getComponent() != null
                && !FunLockerMainActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(host).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void toTheLockScreenStartsTheVideoLockWithThisVideo() {
        Intent lock = apply(R.id.video_detail_locker);
        assertEquals("video", lock.getStringExtra("lock_type"));
        assertEquals("rain", TTApplication.getProcessDataSPOperator().getValueByKey("VIDEO_LOCKER_SHOW_NAME", ""));
        assertEquals("7", TTApplication.getProcessDataSPOperator().getValueByKey("VIDEO_LOCKER_SHOW_ID", ""));
    }
}
