/*
 * Stand-in for the unknown helper package com.net (not in the sources, not served): a blocking
 * HTTP GET of one URL that returns the body as UTF-8 text, or null when the fetch fails. It goes
 * through HttpURLConnection, so the JVM's proxy settings apply.
 */
package com.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Settings2 {
	private String url;

	public Settings2(Context context) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String fetch() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
