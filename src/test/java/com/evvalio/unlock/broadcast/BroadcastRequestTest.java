package com.evvalio.unlock.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.evvalio.unlock.ConnectNetMessage;
import com.evvalio.unlock.upgrade.RecordLog;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Map;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class BroadcastRequestTest {

    @Test
    public void noticeCheckKeepsTheServersNoticesUntilTheyChange() throws Exception {
        HttpServer server = Server.startAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectNetMessage device = new RecordLog(app).getAllMessageConnectNet();
        BroadcastRequest request = new BroadcastRequest(app);

        // First check: the server's version (ETag) is new, so its notices are saved.
        assertFalse(request.CheckLocalBcDataVersionWhetherEqualServerVersion(device));
        Map<?, ?> notices = request.RequestNewBroadcastDataInfoFromServer().getBroadcastMessage();
        assertEquals(2, notices.size());
        BroadcastMessage first = (BroadcastMessage) notices.get("0");
        assertEquals("新主题上线：城市夜色", first.getBroadcastName());
        assertEquals("http://client.lockhub.example/ums3-client/notice/501.html", first.getBroadcastLinkAdr());

        // Same version on the next check: nothing new to load.
        assertTrue(request.CheckLocalBcDataVersionWhetherEqualServerVersion(device));
        server.stop(0);
    }

    @Test
    public void aModelNameEndingInASpaceStillGivesTheDeviceMessage() {
        ShadowBuild.setModel("Nexus ");
        ConnectNetMessage device = new RecordLog(RuntimeEnvironment.getApplication()).getAllMessageConnectNet();
        assertTrue(device.getPhoneModel().startsWith("Nexus"));
    }
}
