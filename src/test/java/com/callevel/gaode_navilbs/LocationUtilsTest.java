package com.callevel.gaode_navilbs;

import static com.evvalio.unlock.ui.activity.NewHotActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {

    @Test
    public void withoutGaodeTheSinaIpLookupGivesTheProvince() throws Exception {
        HttpServer server = Server.startAsProxy();
        try {
            final LocationObj[] found = {null};
            LocationUtils.getInstance(RuntimeEnvironment.getApplication()).getLocationInfo(location -> found[0] = location);
            waitFor(() -> found[0] != null);
            JsonObject json = new Gson().toJsonTree(found[0]).getAsJsonObject();
            // the server looks up the caller's address, 127.0.0.1, in stubs/server/data/iplookup/ranges.tsv
            assertEquals("SINA", json.get("Locationfrom").getAsString());
            assertEquals("本机地址", json.get("LocationProvince").getAsString());
            assertEquals("中国", json.get("LocationCountry").getAsString());
        } finally {
            server.stop(0);
        }
    }
}
