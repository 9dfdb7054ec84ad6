package com.obvelia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.obvelia.push.config.StoragePaths;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<push>\n"
            + " <setup>\n"
            + "  <entry><string>avail</string><string>1</string></entry>\n"
            + "  <entry><string>start_date</string><string>0</string></entry>\n"
            + "  <entry><string>day_push</string><string>1</string></entry>\n"
            + " </setup>\n"
            + " <products>\n"
            + "  <linked-hash-map>\n"
            + "   <entry><string>uuid</string><string>p-1</string></entry>\n"
            + "   <entry><string>type</string><string>apk</string></entry>\n"
            + "   <entry><string>name</string><string>Offer One</string></entry>\n"
            + "   <entry><string>descr</string><string>A game</string></entry>\n"
            + "   <entry><string>packageName</string><string>com.example.offer</string></entry>\n"
            + "   <entry><string>imgUrl</string><string>http://push.lockhub.example/img/offer.png</string></entry>\n"
            + "   <entry><string>url</string><string>http://push.lockhub.example/apk/offer.apk</string></entry>\n"
            + "  </linked-hash-map>\n"
            + " </products>\n"
            + "</push>\n";

    private HttpServer server;
    private String requestedPath;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = XML.getBytes("UTF-8");
            if (exchange.getRequestURI().getPath().endsWith(".xml")) {
                requestedPath = exchange.getRequestURI().getPath();
                exchange.getResponseHeaders().add("ETag", "\"v1\"");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        StoragePaths.pushDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "push").getPath() + "/";
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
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
        for (int i = 0; i < 60 && requestedPath == null; i++) {
            Robolectric.buildService(PushService.class, start).create().startCommand(0, i + 1);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (int i = 0; i < 200 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(nm).getNotification("Offer One", 0);
            Thread.sleep(50);
        }
        assertEquals("/push/normal/man/standard.xml", requestedPath);
        assertNotNull(shown);
        assertEquals("A game", shown.tickerText);

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildService(PushService.class, tap).create().startCommand(0, 2);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://push.lockhub.example/apk/offer.apk", opened.getDataString());
    }
}
