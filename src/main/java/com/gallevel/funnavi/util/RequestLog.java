/*
 * Reports a named link to a logging server by HTTP POST, along with device details. init stores
 * those details in static fields, and each doLog call reads them later from its own background
 * thread; until init runs, they are null.
 */
package com.gallevel.funnavi.util;

import android.util.Log;

import com.gallevel.funnavi.interface2.FunNavIndex;

import java.net.ProxySelector;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class RequestLog {
		static String url = "http://navlog.example:80/NavBackend/Logger";
		static String imei; // ID
		static String imsi; // 电话卡串号
		static String language; // 语言
		static String net; // 联网类型
		static String op; // 运营商
		static String model; // 型号
		static String resolution; // 分辨率
		private static String launcher = "funlocker3.2.0/nav3.2.0";
	/**
	 * The launcher parameter is ignored; the field is reset to the fixed string on every call.
	 */
	public static void init(String imei, String imsi, String language, String net,
			String op, String model, String resolution, String launcher){
		RequestLog.imei = imei;
		RequestLog.imsi = imsi;
		RequestLog.language = language;
		RequestLog.net = net;
		RequestLog.op = op;
		RequestLog.model = model;
		RequestLog.resolution = resolution;
		RequestLog.launcher = "funlocker3.2.0/nav3.2.0";
	}
	public static void doLog(final String name, final String link) {
		// Returns at once; the upload runs on a new thread per call, and its outcome never reaches
		// the caller.
		OutLog.LogI("tong", name+","+link) ;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
				try {
					// name and link are URL-encoded here and again by the form entity, so "a b"
					// becomes "a+b" and is sent as "a%2Bb"; the device fields are encoded once.
					nvps.add(new BasicNameValuePair("name", URLEncoder.encode(name, "UTF-8")));
					nvps.add(new BasicNameValuePair("link", URLEncoder.encode(link, "UTF-8")));
					nvps.add(new BasicNameValuePair("imei", imei));
					nvps.add(new BasicNameValuePair("imsi", imsi));
					nvps.add(new BasicNameValuePair("l", language));
					nvps.add(new BasicNameValuePair("net", net));
					nvps.add(new BasicNameValuePair("op", op));
					nvps.add(new BasicNameValuePair("model", model));
					nvps.add(new BasicNameValuePair("r", resolution));
					nvps.add(new BasicNameValuePair("launcher", launcher));
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps,
							"UTF-8");
					BasicHttpParams params = new BasicHttpParams();
					// Connecting and socket reads each time out after 5000 ms.
					int timeoutConnection = 5000;
					HttpConnectionParams.setConnectionTimeout(params,
							timeoutConnection);
					int timeoutSocket = 5000;
					HttpConnectionParams.setSoTimeout(params, timeoutSocket);
					DefaultHttpClient client = new DefaultHttpClient(params);
					// Routes through the system default ProxySelector, so a configured proxy is
					// used.
					client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
					HttpPost request = new HttpPost(url);
					request.setHeader("HOST", "navlog.example");
					request.setEntity(entity);
					try {
						client.execute(request);
					} finally {
						// Releases this call's connections even when execute throws; the response
						// body is never read.
						client.getConnectionManager().shutdown();
					}
					if (FunNavIndex.isLogOut)
						Log.i("HTTP", "HTTP: OK");
				} catch (Exception e) {
					// Any failure, whether in encoding or on the network, is only logged, and only
					// while isLogOut is on.
					if (FunNavIndex.isLogOut)
						Log.e("HTTP", "Error in http connection " + e.toString());
				}
			}
		}).start();
	}
}
