package com.evvalio.unlock.ui.fragments;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvalio.unlock.OpinionFeedBack;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.service.DownloadUXService;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.activity.NewHotActivityTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.Server;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class MineFragmentTest {

    @Test
    public void theFeedbackRowOpensTheFeedbackScreenWhoseMessageReachesTheServer() throws Exception {
        HttpServer server = Server.startAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands bindService no binder of its own: give it the real service's.
        Intent service = new Intent(app, DownloadUXService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadUXService.class),
                Robolectric.buildService(DownloadUXService.class, service).create().get().onBind(service));
        DailyLockerMainActivity activity = Robolectric.buildActivity(DailyLockerMainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.ttsp_thumb_tab_bottom_bg)).getChildAt(4)
                .findViewById(R.id.thumb_tab_item_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View row = withText(activity.getWindow().getDecorView(), "意见反馈");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent feedback = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (OpinionFeedBack.class.getName().equals(next.getComponent().getClassName())) {
                feedback = next;
            }
        }
        assertNotNull(feedback);

        OpinionFeedBack screen = Robolectric.buildActivity(OpinionFeedBack.class, feedback).setup().get();
        String message = "换锁屏后解锁变慢 " + System.nanoTime();
        ((EditText) screen.findViewById(R.id.fir_edit)).setText(message);
        screen.findViewById(R.id.bottom_btn).performClick();
        File log = new File("target/server/logs/feedback.log");
        NewHotActivityTest.waitFor(() -> log.isFile()
                && new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains(message));
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("opinition=" + message));
        server.stop(0);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
