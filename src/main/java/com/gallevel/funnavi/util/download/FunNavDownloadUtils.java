/*
 * Downloads one file for FunNavDownloadService: asks the size, then fetches it in up to
 * threadCount byte ranges at once into dir/fileName (one plain fetch when the size is unknown or
 * the server sends no ranges). downloadFile blocks until it is done and then reports to the
 * callback; the service reads getFileSize and getTotalReadSize meanwhile for its progress.
 */
package com.gallevel.funnavi.util.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FunNavDownloadUtils {
	private String url;
	private File file;
	private int threadCount;
	private FunNavDownloadCallback callback;
	private volatile long fileSize = 0;
	private final AtomicLong totalReadSize = new AtomicLong();

	public FunNavDownloadUtils(String url, String dir, String fileName, int threadCount, FunNavDownloadCallback callback) {
		this.url = url;
		this.file = new File(dir, fileName);
		this.threadCount = Math.max(threadCount, 1);
		this.callback = callback;
	}

	public long getFileSize() {
		return fileSize;
	}

	public long getTotalReadSize() {
		return totalReadSize.get();
	}

	public void downloadFile() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestProperty("Range", "bytes=0-");
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				conn.disconnect();
				throw new IOException("HTTP " + code);
			}
			long length = conn.getContentLength();
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			if (length > 0) {
				raf.setLength(length);
			}
			raf.close();
			if (code != HttpURLConnection.HTTP_PARTIAL || length <= 0 || threadCount == 1) {
				fileSize = length;
				copy(conn.getInputStream(), 0);
				conn.disconnect();
			} else {
				conn.disconnect();
				fileSize = length;
				long block = (length + threadCount - 1) / threadCount;
				final List<Exception> errors = new ArrayList<Exception>();
				List<Thread> threads = new ArrayList<Thread>();
				for (int i = 0; i < threadCount && i * block < length; i++) {
					final long start = i * block;
					final long end = Math.min(start + block, length) - 1;
					Thread t = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								HttpURLConnection part = (HttpURLConnection) new URL(url).openConnection();
								part.setConnectTimeout(15000);
								part.setReadTimeout(15000);
								part.setRequestProperty("Range", "bytes=" + start + "-" + end);
								if (part.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
									throw new IOException("HTTP " + part.getResponseCode());
								}
								copy(part.getInputStream(), start);
								part.disconnect();
							} catch (Exception e) {
								synchronized (errors) {
									errors.add(e);
								}
							}
						}
					});
					threads.add(t);
					t.start();
				}
				for (Thread t : threads) {
					t.join();
				}
				if (!errors.isEmpty()) {
					throw errors.get(0);
				}
			}
			callback.downloadSuccess(file);
		} catch (Exception e) {
			callback.downloadError(e, e.toString());
		}
	}

	private void copy(InputStream in, long offset) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		try {
			raf.seek(offset);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				raf.write(buf, 0, n);
				totalReadSize.addAndGet(n);
			}
		} finally {
			in.close();
			raf.close();
		}
	}
}
