package com.gallevel.funnavi.util.download;

import static org.junit.Assert.assertEquals;
import static com.evvalio.unlock.ui.activity.NewHotActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class FunNavDownloadServiceTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aFailedDownloadGoesOnWithTheQueue() throws Exception {
        FunNavDownloadService.listUrl.clear();
        FunNavDownloadService.listUrl.add("http://www.navsite.example/missing/first.apk");
        FunNavDownloadService.listUrl.add("http://www.navsite.example/missing/second.apk");
        FunNavDownloadService service = Robolectric.buildService(FunNavDownloadService.class).create().startCommand(0, 1).get();

        // the first one fails and the service stops; it starts again for the second, still queued
        Intent[] stopped = new Intent[1];
        Callable<Boolean> failed = () -> (stopped[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null;
        waitFor(failed);
        assertEquals(FunNavDownloadService.class.getName(), stopped[0].getComponent().getClassName());
        assertEquals(1, FunNavDownloadService.listUrl.size());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FunNavDownloadService.class.getName(), next.getComponent().getClassName());
        service.onDestroy();
        FunNavDownloadService.listUrl.clear();
    }
}
