package com.gallevel.funnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.gallevel.funnavi.config.AppDataConfig;
import com.gallevel.funnavi.domain.FunResources;
import com.gallevel.funnavi.service.FunNavService;
import com.gallevel.funnavi.util.ResIdFinder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.tsz.afinal.FinalDb;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FunNavMainActivityTest {
    /** A 1x1 PNG as the server sends icons: an RFC 2397 data URI. */
    private static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private HttpServer server;

    /** Serves the channel list the navigator fetches from www.navsite.example (reached through the proxy settings). */
    @Before
    public void serveChannels() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = new byte[0];
                int status = 404;
                if ("www.navsite.example".equals(exchange.getRequestHeaders().getFirst("Host"))
                        && "/download/nav/yunyin/yu.json".equals(exchange.getRequestURI().getPath())) {
                    StringBuilder sb = new StringBuilder("[");
                    for (int i = 1; i <= 7; i++) {
                        sb.append(i > 1 ? "," : "").append("{\"id\":\"channel").append(i).append("\",\"index\":").append(i)
                                .append(",\"title\":\"频道").append(i).append("\",\"recommended\":false,\"resources\":[{\"index\":1,")
                                .append("\"description\":\"站点").append(i).append("\",\"icon\":\"").append(i == 1 ? PNG : "")
                                .append("\",\"link\":\"http://site")
                                .append(i).append(".example/\"}]}");
                    }
                    body = sb.append("]").toString().getBytes("UTF-8");
                    status = 200;
                }
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void homeShowsTheFetchedChannelsWithTheirIconsAndTheGuideCell() {
        FunNavMainActivity activity = Robolectric.buildActivity(FunNavMainActivity.class).setup().get();
        Intent refresh = shadowOf(activity).getNextStartedService();
        assertEquals(FunNavService.class.getName(), refresh.getComponent().getClassName());
        Robolectric.buildIntentService(FunNavService.class, refresh).create().handleIntent();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        GridView channels = activity.findViewById(ResIdFinder.getR(activity, "R.id.grid_xiaoyu"));
        assertEquals(8, channels.getAdapter().getCount());

        FunResources first = FinalDb.create(activity, AppDataConfig.databaseName, false)
                .findAllByWhere(FunResources.class, "id = \"channel1\"").get(0);
        assertTrue(new File(first.getIcon()).isFile());

        shadowOf(channels).performItemClick(7);
        assertEquals(FunNavXiaoWen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
