package com.obvelia.common.model.download.downloadmanager;

import android.util.Base64;

import com.obvelia.common.utils.Md5Utils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Checks a downloaded file against what the server announces for its address: the Content-MD5
 * header when it sends one, else the Content-Length. It needs the network.
 */
public class DownloadMd5Util {

    private static DownloadMd5Util instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized DownloadMd5Util getInstance() {
        if (instance == null) {
            instance = new DownloadMd5Util();
        }
        return instance;
    }

    /**
     * The server is asked on a worker thread (callers may be on the main thread); a file the
     * server can't vouch for counts as incomplete.
     */
    public boolean isCompleteFile(final String url, final String path) {
        if (url == null || path == null || !new File(path).isFile()) {
            return false;
        }
        try {
            return executor.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return check(url, new File(path));
                }
            }).get(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean check(String url, File file) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("HEAD");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            String md5 = conn.getHeaderField("Content-MD5");
            if (md5 != null) {
                String hex = Md5Utils.getFileMD5String(file);
                StringBuilder fromHeader = new StringBuilder();
                for (byte b : Base64.decode(md5, Base64.DEFAULT)) {
                    fromHeader.append(String.format("%02x", b & 0xff));
                }
                return fromHeader.toString().equalsIgnoreCase(hex);
            }
            long length = conn.getContentLength();
            return length > 0 && length == file.length();
        } finally {
            conn.disconnect();
        }
    }
}
