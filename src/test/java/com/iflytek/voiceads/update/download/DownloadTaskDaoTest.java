package com.iflytek.voiceads.update.download;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad download records kept in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskDaoTest {

    private static DownloadInfo info(String url) {
        DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
        return info;
    }

    @Test
    public void aStoredDownloadIsReadBackById() {
        DownloadTaskDao dao = new DownloadTaskDao(RuntimeEnvironment.getApplication());
        long id = dao.insertDownload(info("http://example.com/a.apk"));

        DownloadInfo got = dao.getDownload(id);

        assertEquals(id, got.getId());
        assertEquals("http://example.com/a.apk", got.getUrl());
    }

    @Test
    public void deletingOneDownloadKeepsTheOthers() {
        DownloadTaskDao dao = new DownloadTaskDao(RuntimeEnvironment.getApplication());
        long a = dao.insertDownload(info("http://example.com/a.apk"));
        long b = dao.insertDownload(info("http://example.com/b.apk"));

        assertEquals(1, dao.deleteDownload(a));

        assertEquals(1, dao.getAllDownloads().size());
        assertEquals("http://example.com/b.apk", dao.getDownload(b).getUrl());
    }
}
