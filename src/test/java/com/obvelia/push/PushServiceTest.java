package com.obvelia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.obvelia.push.config.PushPrefs;
import com.obvelia.push.config.PushScheduler;
import com.obvelia.push.config.PushXmlUpdater;
import com.obvelia.push.config.StoragePaths;
import com.obvelia.push.notification.NotifiManager;

import org.apache.http.HttpVersion;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Calendar;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void keepPushFilesInTheAppFolder() {
        StoragePaths.pushDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "push").getPath() + "/";
        // a fresh install: the push singletons would keep an earlier test's application, its
        // install time (the first slot) and its day's server check
        ReflectionHelpers.setStaticField(PushPrefs.class, "instance", null);
        ReflectionHelpers.setStaticField(PushScheduler.class, "instance", null);
        ReflectionHelpers.setStaticField(com.obvelia.push.store.PushManager.class, "instance", null);
    }

    /** Sets the app's clock to 10:00 today, outside the hours without server checks or pushes. */
    private static void setClockToDaytime() {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 10);
        at.set(Calendar.MINUTE, 0);
        SystemClock.setCurrentTimeMillis(at.getTimeInMillis());
    }

    @Test
    public void serverXmlBecomesANotificationOnTheFirstSlotAndItsTapOpensTheOffer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        setClockToDaytime();
        PushManager.getInstance().startPush(app, "standard\n");
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), start.getComponent().getClassName());

        // The day's server check is drawn one time in three: start rounds as the time tick does.
        // The server's man/standard.xml names 天天消消乐 first.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (int i = 0; i < 60 && shown == null; i++) {
            Robolectric.buildService(PushService.class, start).create().startCommand(0, i + 1);
            for (int j = 0; j < 40 && shown == null; j++) {
                shadowOf(Looper.getMainLooper()).idle();
                shown = shadowOf(nm).getNotification("天天消消乐", 0);
                Thread.sleep(25);
            }
        }
        assertNotNull(shown);
        assertEquals("轻松好玩的消除小游戏", shown.tickerText);
        assertTrue(new File(StoragePaths.pushDir + "image/game.png").isFile());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildService(PushService.class, tap).create().startCommand(0, 2);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://push.lockhub.example/push/product/p-101.html", opened.getDataString());
    }

    @Test
    public void aPushXmlDownloadBrokenOffIsDownloadedAgainOnTheNextCheck() throws Exception {
        PushXmlUpdater updater = new PushXmlUpdater(RuntimeEnvironment.getApplication());
        BasicHttpResponse broken = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        broken.addHeader("ETag", "\"v2\"");
        // the connection drops after the first bytes of the body
        broken.setEntity(new InputStreamEntity(new InputStream() {
            private final InputStream start = new ByteArrayInputStream("<push>".getBytes("UTF-8"));

            @Override
            public int read() throws IOException {
                int b = start.read();
                if (b == -1) {
                    throw new IOException("connection reset");
                }
                return b;
            }
        }, -1));
        try {
            updater.saveResponseIfChanged(broken);
            fail("the broken download should fail");
        } catch (IOException expected) {
        }

        BasicHttpResponse whole = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        whole.addHeader("ETag", "\"v2\"");
        whole.setEntity(new StringEntity("<push></push>", "UTF-8"));
        assertEquals("false", updater.saveResponseIfChanged(whole));
        assertEquals("<push></push>", new String(Files.readAllBytes(
                new File(StoragePaths.pushDir + "/push_ads_file.cfg").toPath()), "UTF-8"));
    }

    @Test
    public void aPushWithAMalformedIconUrlIsStillShownWithTheBundledIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new NotifiManager(app, "http://push.lockhub.example/push/product/p-101.html", "天天消消乐", "1")
                .showNotification(ResourceIds.getInstance().getIconDrawableId(app), "天天消消乐",
                        "轻松好玩的消除小游戏", "icons/game.png", "game.png");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (int i = 0; i < 80 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(nm).getNotification("天天消消乐", 0);
            Thread.sleep(25);
        }
        assertNotNull(shown);
    }
}
