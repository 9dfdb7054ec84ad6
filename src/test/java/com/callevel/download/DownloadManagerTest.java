package com.callevel.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void aDownloadResumesFromItsPartialFileAndFinishes() throws Exception {
        final byte[] apk = new byte[5000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-", "$1"));
            byte[] rest = Arrays.copyOfRange(apk, from, apk.length);
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, rest.length);
            OutputStream out = exchange.getResponseBody();
            out.write(rest);
            out.close();
        });
        server.start();
        try {
            String dir = RuntimeEnvironment.getApplication().getFilesDir().getPath() + "/";
            File part = new File(dir + "update.apk.part");
            FileOutputStream partOut = new FileOutputStream(part);
            partOut.write(apk, 0, 2000);
            partOut.close();

            final LoadState[] last = {null};
            DownloadManager manager = new DownloadManager(info -> last[0] = info.getState());
            manager.addTask(new DownloadInfo("http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk", dir, "update.apk"));
            for (int i = 0; i < 200 && last[0] != LoadState.FINISHED && last[0] != LoadState.ERROR; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(LoadState.FINISHED, last[0]);
            assertArrayEquals(apk, Files.readAllBytes(part.toPath()));
        } finally {
            server.stop(0);
        }
    }
}
