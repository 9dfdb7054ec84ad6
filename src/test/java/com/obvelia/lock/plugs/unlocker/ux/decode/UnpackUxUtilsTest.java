package com.obvelia.lock.plugs.unlocker.ux.decode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UnpackUxUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final byte[] THEME = {1, 2, 3, 4, 5};

    @Test
    public void aZipPackedThemeIsUnpackedIntoItsFolder() throws IOException {
        File dir = folder.newFolder("rain");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "rain.ux")));
        zip.putNextEntry(new ZipEntry("rain.ux"));
        zip.write(THEME);
        zip.putNextEntry(new ZipEntry("image/pre_1.jpg"));
        zip.write(new byte[]{9});
        zip.close();

        UnpackUxUtils.getInstance().initFiles(dir.getAbsolutePath() + File.separator, "rain");

        assertArrayEquals(THEME, Files.readAllBytes(new File(dir, "rain.ux").toPath()));
        assertTrue(new File(dir, "image/pre_1.jpg").exists());
        assertFalse(new File(dir, "rain.zip").exists());
    }

    @Test
    public void aPlainThemeFileIsLeftAsItIs() throws IOException {
        File dir = folder.newFolder("snow");
        Files.write(new File(dir, "snow.ux").toPath(), THEME);

        UnpackUxUtils.getInstance().initFiles(dir.getAbsolutePath() + File.separator, "snow");

        assertArrayEquals(THEME, Files.readAllBytes(new File(dir, "snow.ux").toPath()));
    }
}
