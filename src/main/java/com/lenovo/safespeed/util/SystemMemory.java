/*
 * Reads /proc/meminfo to report memory figures. getTotalMemory scans raw bytes for the MemTotal
 * line with matchText and extractMemValue, and getDevicRAM scales its kB value to MB;
 * getUsedPercentage instead reads lines and parses them with convertData. A missing file or I/O
 * error gives 0 rather than an exception.
 */
package com.lenovo.safespeed.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class SystemMemory {
    private long convertData(String line) {
        // Splitting "MemFree:   123456 kB" on whitespace gives [MemFree:, 123456, kB], so token 1
        // is the number; a missing or non-numeric token leaves 0.
        String[] strData = line.split("\\s+");
        long ret = 0;
        try {
            ret = Long.parseLong(strData[1]);
        } catch (Exception ex) {
        }
        return ret;
    }

    private long extractMemValue(byte[] buffer, int index) {
        // Scans from index to the line end and parses the first digit run; for "MemTotal:  1894532
        // kB" it returns 1894532, and 0 if the line has no digits.
        while (index < buffer.length && buffer[index] != '\n') {
            if (buffer[index] >= '0' && buffer[index] <= '9') {
                int start = index;
                index++;
                while (index < buffer.length && buffer[index] >= '0'
                        && buffer[index] <= '9') {
                    index++;
                }
                String str = new String(buffer, 0, start, index - start);
                return ((long) Integer.parseInt(str));
            }
            index++;
        }
        return 0;
    }

    /**
     * Android内存监控-统计数据
     * @return
     */
    public long getDevicRAM() {
        long size = getTotalMemory();
        // /proc/meminfo reports kB, so integer division gives MB: 3000000 kB becomes 2929.
        return size / 1024;
    }

    private boolean matchText(byte[] buffer, int index, String text) {
        int N = text.length();
        // Fails when the text plus at least one following byte would not fit, so no comparison
        // reads past the buffer; bytes are compared against chars, which suits ASCII labels.
        if (index + N >= buffer.length) {
            return false;
        }
        for (int i = 0; i < N; i++) {
            if (buffer[index + i] != text.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Android内存监控-统计数据
     * @return
     */
    public long getTotalMemory() {
        try {
            byte[] buffer = new byte[1024];
            FileInputStream is = new FileInputStream("/proc/meminfo");
            // A single read of at most 1024 bytes; if MemTotal is not within what it returns, the
            // result is 0.
            int len = is.read(buffer);
            is.close();
            final int BUFLEN = buffer.length;
            long ret = 0;
            for (int i = 0; i < len && ret == 0; i++) {
                if (matchText(buffer, i, "MemTotal")) {
                    // Moves to the last letter of the label; extractMemValue then skips the colon
                    // and spaces to reach the digits.
                    i += 7;
                    ret = extractMemValue(buffer, i);
                }
                // Skips to the newline so matching resumes at the next line start; the loop's ret
                // == 0 test stops the scan once a value is found.
                while (i < BUFLEN && buffer[i] != '\n') {
                    i++;
                }
            }
            return ret;
        } catch (java.io.FileNotFoundException e) {
        } catch (java.io.IOException e) {
        }
        return 0;
    }
    
    /**
     * 获取已使用内存的百分比
     * @return
     */
    public int getUsedPercentage() {
        BufferedReader localBufferedReader = null;
        try {
            localBufferedReader = new BufferedReader(new FileReader(
                    "/proc/meminfo"));
            long totalSize = 0, memFree = 0, cached = 0, buffers = 0;
            String str = null;
            while ((str = localBufferedReader.readLine()) != null) {
                // Picks MemTotal, MemFree, Buffers and Cached by their labels; reading stops at
                // Cached, which follows the other three.
                if (str.startsWith("MemTotal:")) {
                    totalSize = convertData(str);
                } else if (str.startsWith("MemFree:")) {
                    memFree = convertData(str);
                } else if (str.startsWith("Buffers:")) {
                    buffers = convertData(str);
                } else if (str.startsWith("Cached:")) {
                    cached = convertData(str);
                    break;
                }
            }
            if ((totalSize - memFree) > 0) {
                // Cached and buffer memory count as free: total 2000000, free 500000, cached
                // 600000, buffers 100000 gives 800000 * 100 / 2000000 = 40.
                int percent = (int) ((totalSize - memFree - cached - buffers) * 100 / totalSize);
                return percent;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 0;
        } catch (IOException e) {
            return 0;
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

}
