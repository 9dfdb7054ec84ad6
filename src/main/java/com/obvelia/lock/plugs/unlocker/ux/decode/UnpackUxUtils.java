package com.obvelia.lock.plugs.unlocker.ux.decode;

import com.evvalio.unlock.autodecode.ZipExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 主题文件夹整理: <名称>.ux 是压缩包时, 解压到主题文件夹 (与下载主题时一样)
 */
public class UnpackUxUtils {

    private static UnpackUxUtils unpackUxUtils;

    public static synchronized UnpackUxUtils getInstance() {
        if (unpackUxUtils == null) {
            unpackUxUtils = new UnpackUxUtils();
        }
        return unpackUxUtils;
    }

    /**
     * @param filePath 主题文件夹, 以分隔符结尾
     * @param uxName   主题名称
     */
    public void initFiles(String filePath, String uxName) {
        File uxFile = new File(filePath, uxName + ".ux");
        if (!isZipFile(uxFile)) {
            return;
        }
        File zipFile = new File(filePath, uxName + ".zip");
        if (!uxFile.renameTo(zipFile)) {
            return;
        }
        try {
            ZipExtractor.unzip(zipFile.getAbsolutePath(), filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 包里没有 <名称>.ux 时保留原文件
        if (uxFile.exists()) {
            zipFile.delete();
        } else {
            zipFile.renameTo(uxFile);
        }
    }

    private boolean isZipFile(File file) {
        byte[] head = new byte[4];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return in.read(head) == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
