package com.evvalio.unlock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.obj.UXDownloadBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadUXServiceTest {

    private HttpServer server;
    private String baseUrl;
    private final java.util.concurrent.CountDownLatch secondAsked = new java.util.concurrent.CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        final byte[] pkg = zip("image/Snow.jpg", "jpg", "lock.xml", "<lock/>");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ux/Snow.ux", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                try {
                    secondAsked.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new java.io.IOException(e);
                }
                exchange.sendResponseHeaders(200, pkg.length);
                OutputStream out = exchange.getResponseBody();
                out.write(pkg);
                out.close();
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadsThePackageAndUnzipsItUnderItsTitle() throws Exception {
        DownloadUXService service = Robolectric.buildService(DownloadUXService.class).create().get();
        Listener listener = new Listener();
        UXDownloadBean bean = new UXDownloadBean(Constant.FILE_UXLOCK_APK, "Snow.ux", baseUrl + "/ux/Snow.ux", 0, 0);

        service.download(bean, listener);
        UXDownloadBean second = new UXDownloadBean(Constant.FILE_UXLOCK_APK, "Rain.ux", baseUrl + "/ux/Rain.ux", 0, 0);
        service.download(second, listener);
        secondAsked.countDown();

        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        assertEquals(1, listener.busyReason);
        assertEquals(0, listener.downloadStatus);
        assertEquals(0, listener.decompressStatus);
        assertEquals(100, listener.lastProgress);
        File dir = new File(Constant.FILE_UXLOCK_UX + "Snow");
        assertEquals("jpg", new String(Files.readAllBytes(new File(dir, "image/Snow.jpg").toPath()), "UTF-8"));
        assertTrue(new File(dir, "lock.xml").exists());
        assertTrue(new File(dir, "Snow.ux").exists());
        assertFalse(new File(Constant.FILE_UXLOCK_APK, "Snow.ux").exists());
        assertNull(service.getCurrentUXDownloadBean());
    }

    @Test
    public void reportsAFailedDownloadWithReason400() throws Exception {
        DownloadUXService service = Robolectric.buildService(DownloadUXService.class).create().get();
        Listener listener = new Listener();

        service.download(new UXDownloadBean(Constant.FILE_UXLOCK_APK, "Gone.ux", baseUrl + "/ux/Gone.ux", 0, 0), listener);

        assertTrue(listener.failed.await(10, TimeUnit.SECONDS));
        assertEquals(400, listener.failReason);
        assertFalse(new File(Constant.FILE_UXLOCK_UX + "Gone").exists());
        assertNull(service.getCurrentUXDownloadBean());
    }

    private static byte[] zip(String... nameAndContent) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (int index = 0; index < nameAndContent.length; index += 2) {
            zip.putNextEntry(new ZipEntry(nameAndContent[index]));
            zip.write(nameAndContent[index + 1].getBytes("UTF-8"));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    private static class Listener implements DownloadUXService.DownloadListener {
        final CountDownLatch done = new CountDownLatch(1);
        final CountDownLatch failed = new CountDownLatch(1);
        volatile int lastProgress = -1;
        volatile int downloadStatus = -1;
        volatile int decompressStatus = -1;
        volatile int busyReason = -1;
        volatile int failReason = -1;

        @Override
        public void onDownloading(UXDownloadBean uxDownloadBean, int progress) {
            lastProgress = progress;
        }

        @Override
        public void onDownloadComplete(UXDownloadBean uxDownloadBean, int status, int reason) {
            if (status == 0) {
                downloadStatus = status;
            } else if (reason == 1) {
                busyReason = reason;
            } else {
                failReason = reason;
                failed.countDown();
            }
        }

        @Override
        public void onDecompressComplete(UXDownloadBean uxDownloadBean, int status, int reason) {
            decompressStatus = status;
            done.countDown();
        }
    }
}
