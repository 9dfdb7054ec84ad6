/*
 * Sends an install statistics report as a UTF-8 form POST to a URL built from two string
 * resources, and records the outcome in a database flag. postForm reduces any response to
 * "success" for status 200 or "error" for any other status, and throws on transport failures.
 * sendMessageToServer sets the flag to "1" whenever a response arrives at all and clears it only
 * when the request throws.
 */
package com.evvalio.utils;

import android.content.Context;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.ConnectNetMessage;
import com.evvalio.unlock.R;
import com.settings.Settings2;

import java.net.ProxySelector;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 网络相关工具类
 */
public class NetUtils {

	private Context context;

	public NetUtils(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 读取属性
	 * 
	 * @param preference
	 * @return String
	 */
	public String readSetting(String preference) {
		// Delegates to Settings2 for the named preference and returns its value as is.
		String setting = Settings2.open(context, preference).getValue();
		return setting;
	}

	/**
	 * 使用Post方式请求并提交数据
	 * 
	 * @param httpUrl
	 * @param postForm
	 * @return "success" 或 "error"
	 * @throws IOException
	 */
	public String postForm(String httpUrl, List<? extends NameValuePair> postForm)
			throws UnsupportedEncodingException, IOException {

		String result = "";
		final BasicHttpParams httpParameters = new BasicHttpParams();
		// Connect and read waits are both capped at 10 seconds; a timeout reaches the caller as an
		// IOException.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		// A new client is built on every call, so nothing is shared between requests.
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
		// Goes through the system proxy, as the platform's own DefaultHttpClient does.
		httpclient.setRoutePlanner(new ProxySelectorRoutePlanner(httpclient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));

		try {
		HttpPost httppost = new HttpPost(httpUrl);
		UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(postForm, "UTF-8");
		httppost.setEntity(uefe);
		HttpResponse response = httpclient.execute(httppost);

		// Only exactly 200 counts, so e.g. a 201 or 204 answer still yields "error".
		if (response.getStatusLine().getStatusCode() == 200) {
			result = "success";
		} else {
			result = "error";
			if (AppConfig.DEBUG_NET_ERROR) {
				Log.e("NetUtils", "Error Response " + response.getStatusLine().toString());
			}
		}
		return result;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * 向服务器发送消息
	 * 
	 * @param message
	 */
	public void sendMessageToServer(ConnectNetMessage message) {

		StringBuffer staticUrl = new StringBuffer();
		String httpUrl = context.getString(R.string.change_host_public);
		String httpUrl_before = context.getString(R.string.change_statistics);
		// The host string is followed directly by the path string, with no separator added between
		// them.
		staticUrl.append(httpUrl).append(httpUrl_before);

		List<BasicNameValuePair> postForm = new ArrayList<BasicNameValuePair>();
		// The short parameter names are the form field names; values are passed as the message
		// getters return them.
		postForm.add(new BasicNameValuePair("v", message.getVersion()));
		postForm.add(new BasicNameValuePair("r", message.getDesty()));
		postForm.add(new BasicNameValuePair("imei", message.getImei()));
		postForm.add(new BasicNameValuePair("imsi", message.getImsi()));
		postForm.add(new BasicNameValuePair("fm", message.getFmPkgName()));
		postForm.add(new BasicNameValuePair("l", message.getLanguage()));
		postForm.add(new BasicNameValuePair("net", message.getNetworkType()));
		postForm.add(new BasicNameValuePair("op", message.getMobileType()));
		try {
			// Blocking network call, so this method must not be called where blocking is
			// disallowed.
			String endInfo = postForm(staticUrl.toString(), postForm);
			if (AppConfig.DEBUG_NET_RESULT) {
				Log.e("NetUtils", "result is : " + endInfo);
			}
			// Runs after any response, including "error", so the flag records that a request
			// completed, not that it was accepted.
			SettingsStore.getInstance(context).updateDbValue("client_fir_install_flag", "1");
		} catch (ClientProtocolException e) {
			Log.e("NetUtils", "sendMessageToServerByPostFun() ClientProtocolException");
			SettingsStore.getInstance(context).updateDbValue("client_fir_install_flag", "");
		} catch (IOException e) {
			Log.e("NetUtils", "sendMessageToServerByPostFun() IOException");
			SettingsStore.getInstance(context).updateDbValue("client_fir_install_flag", "");
		}
	}

}
