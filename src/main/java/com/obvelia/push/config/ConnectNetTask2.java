/*
 * Sends a push report to the push server off the UI thread. Type 5 is the daily log: yesterday's
 * pushed count and names (PushScheduler keys), with the market fm value, posted as a form to
 * <host><path>log. The two strings are extra fields for other report types and go along as-is.
 */
package com.obvelia.push.config;

import android.content.Context;
import android.os.AsyncTask;

import com.obvelia.push.ResourceIds;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ConnectNetTask2 extends AsyncTask<String, Integer, String> {

	private static final String TAG = ConnectNetTask2.class.getSimpleName();
	public static final int TYPE_PUSH_LOG = 5;

	private final Context context;
	private final int type;
	private final String name;
	private final String value;

	public ConnectNetTask2(Context context, int type, String name, String value) {
		this.context = context;
		this.type = type;
		this.name = name;
		this.value = value;
	}

	@Override
	protected String doInBackground(String... params) {
		if (type != TYPE_PUSH_LOG) {
			return null;
		}
		PushScheduler scheduler = PushScheduler.getInstance(context);
		String date = scheduler.getDateDaysAgo(1);
		StringBuilder form = new StringBuilder();
		try {
			form.append("date=").append(URLEncoder.encode(date, "UTF-8"))
					.append("&times=").append(URLEncoder.encode(scheduler.getPushedTimes(date), "UTF-8"))
					.append("&names=").append(URLEncoder.encode(scheduler.getPushedNames(date), "UTF-8"))
					.append("&fm=").append(URLEncoder.encode(PushPrefs.getInstance(context).getString("fm_value", ""), "UTF-8"))
					.append("&name=").append(URLEncoder.encode(name, "UTF-8"))
					.append("&value=").append(URLEncoder.encode(value, "UTF-8"));
			String url = context.getString(ResourceIds.getInstance().getHostUrlId(context))
					+ context.getString(ResourceIds.getInstance().getPushPathId(context)) + "log";
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			return String.valueOf(conn.getResponseCode());
		} catch (IOException e) {
			Logger.debug(TAG, "push log not sent: " + e);
			return "exception";
		}
	}
}
