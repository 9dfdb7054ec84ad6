package com.callevel.gaode_navilbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {

    @Test
    public void withoutGaodeAndSinaTheTaobaoIpLookupGivesTheProvince() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/taobao")) {
                byte[] body = "{\"country\":\"China\",\"province\":\"Zhejiang\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            } else {
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            final LocationObj[] found = {null};
            LocationUtils.getInstance(RuntimeEnvironment.getApplication()).getLocationInfo(location -> found[0] = location);
            for (int i = 0; i < 200 && found[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            JsonObject json = new Gson().toJsonTree(found[0]).getAsJsonObject();
            assertEquals("TAOBAO", json.get("Locationfrom").getAsString());
            assertEquals("Zhejiang", json.get("LocationProvince").getAsString());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }
}
