/*
 * Reads an RFC 2397 "data:" URI ("data:[<media type>][;base64],<data>"), as the navigator's server
 * sends its icons. Anything that is no data URI (an empty string, an http address) gives a DataUri
 * without data.
 */
package com.gallevel.funnavi.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class DataUri {
	private String mime;
	private byte[] data;

	private DataUri(String mime, byte[] data) {
		this.mime = mime;
		this.data = data;
	}

	public static DataUri parse(String uri, Charset charset) {
		if (uri == null || !uri.regionMatches(true, 0, "data:", 0, 5) || uri.indexOf(',') < 0) {
			return new DataUri(null, null);
		}
		int comma = uri.indexOf(',');
		String head = uri.substring(5, comma);
		String body = uri.substring(comma + 1);
		boolean base64 = head.toLowerCase().endsWith(";base64");
		if (base64) {
			head = head.substring(0, head.length() - 7);
		}
		String mime = head.length() == 0 ? "text/plain" : head.split(";")[0];
		if (base64) {
			body = body.replaceAll("\\s", "");
			return new DataUri(mime, body.length() == 0 ? null : Base64.decode(body));
		}
		return new DataUri(mime, percentDecode(body, charset));
	}

	private static byte[] percentDecode(String s, Charset charset) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length()) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				byte[] b = String.valueOf(c).getBytes(charset);
				out.write(b, 0, b.length);
			}
		}
		return out.toByteArray();
	}

	public String getMime() {
		return mime;
	}

	public byte[] getData() {
		return data;
	}
}
