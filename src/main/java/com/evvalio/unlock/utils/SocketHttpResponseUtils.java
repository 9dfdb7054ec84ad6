/*
 * Sends a request built from the callback's JSON parameters and hands a successful reply to
 * CtrAsyncHttpResponse.handleSuccessResult, by one of two paths. ExecuteHttpRequest opens a raw
 * socket to the URL's host, writes a hand-built HTTP/1.1 GET or POST through sendRequest, reads
 * the whole reply line by line, and strips the status line and header lines before passing on the
 * body. doPost makes the same exchange through commons HttpClient after a network check, and
 * reports begin, success or error to YouMengLogUtils. In both paths the callback's onCreate
 * supplies the parameters, getParams encodes them into one form field named params, and
 * isEncryption chooses the format flag passed with the result.
 */
package com.evvalio.unlock.utils;

import android.util.Log;

import com.evvalio.constants.Config;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.LogType;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.youmeng.YouMengLogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.json.JSONObject;

public class SocketHttpResponseUtils{
	
	private final static String TAG = SocketHttpResponseUtils.class.getSimpleName();
	
	/**
	 * Used in milliseconds, so 20 seconds, for both the connect and the read timeouts on the
	 * socket path and on the HttpClient path.
	 */
	private static final int TIMEOUT_TIME = 20000;

	/**
	 * Every socket request goes to this port, whatever port the URL names.
	 */
	private static final int port = 8080;
	
	public void ExecuteHttpRequest(String url, final RequestType requestMethod, final HttpResponseCallback callback){
		
		Socket client = null;
		
		BufferedReader readerFromServer = null;
		BufferedWriter writerToServer = null;
		String serverHost = null;
		try {
	
			String Url = CtrAsyncHttpResponse.initUrl(url);
			
			client= new Socket();
			serverHost = getHostFromUrl(Url);
			SocketAddress remoteAddr = new InetSocketAddress(serverHost, port);
			
			client.connect(remoteAddr, TIMEOUT_TIME);
			// A read that blocks longer than TIMEOUT_TIME throws, which lands in the catch and
			// reaches callback.onFailure.
			client.setSoTimeout(TIMEOUT_TIME);
			
			final OutputStreamWriter writerStream = new OutputStreamWriter(client.getOutputStream(), "utf-8");
			writerToServer = new BufferedWriter(writerStream);
			
			final JSONObject param = callback.onCreate();
			// Both key and value go through URLEncoder, so the body is ASCII and its char length
			// equals the byte count that sendRequest writes as Content-Length.
			final String key = URLEncoder.encode("params", "utf-8") + "=";
			final String value = URLEncoder.encode(getParams(param), "utf-8"); 
			String parameter = key + value;

			// The request is fully written and flushed before any reading starts.
			sendRequest( Url, writerToServer, requestMethod,parameter);
			

			final InputStreamReader readerStream = new InputStreamReader(client.getInputStream(), "utf-8");
			readerFromServer = new BufferedReader(readerStream);
			
			boolean isFormat = isEncryption(requestMethod);
			//读取返回信息
			String s = "";
			List<String> list = new ArrayList<String>();
			// Reads until end of stream: the request asks for Connection: close, so the server
			// closing the socket ends the loop, and a silent server ends it by timeout instead.
			while (true) {
				s = readerFromServer.readLine();
				if (s != null) {
					list.add(s);
				} else {
					break;
				}
			}
			//返回200成功
			if(list.size() > 0){
				String result = list.get(0);
				// Only the first line is checked, so "HTTP/1.1 200 OK" passes.
				if(result.contains("200")){
					//返回结果去掉头文件
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < list.size(); i++) {
						LogUtils.getInstance().printf("log_file_wifi_auto", TAG, "responses", LogType.ERROR, list.get(i));
						if(Config.__DEBUG_3_6_12__){Log.e(TAG, "responses.get(i): "+list.get(i));}
						// The status line is skipped, any line containing a colon is taken as a
						// header and dropped, and the rest are trimmed and joined with no
						// separator; for lines status, "Content-Type: text/plain", "", "ab", "cd"
						// the body becomes "abcd".
						if(i == 0){
							continue;
						}else if(!list.get(i).contains(":")){
							//返回结果去掉空格
							String op = list.get(i).trim();
							sb.append(op);
						}
					}
					//打印返回结果
					if(sb.length() > 0){
						if(Config.__DEBUG_3_6_12__){Log.e(TAG, "jsonData: "+sb);}
						LogUtils.getInstance().printf("log_file_wifi_auto", TAG, "jsonData", LogType.ERROR, sb.toString());
						LogUtils.getInstance().printf("log_file_wifi_auto", TAG, "jsonData(decode)", LogType.ERROR, URLDecoder.decode(sb.toString(),"UTF-8"));
						if(Config.__DEBUG_3_6_12__){Log.e(TAG, CtrAsyncHttpResponse.DesedeBase64URLDecoder(sb.toString()));}
						CtrAsyncHttpResponse.handleSuccessResult(TTApplication.getTTApplication(), sb.toString(), isFormat, callback);
					}
				}
			}
			
		} catch (Exception e) {
			// Any failure in URL parsing, connecting, writing or reading is reported through
			// onFailure with the exception's message.
			callback.onFailure(e.getMessage());
		}finally{
			// A failure while closing is only logged, and only in debug builds, so it never
			// replaces the outcome already given to the callback.
			try {
				if(readerFromServer != null){
					readerFromServer.close();
				}
				if(writerToServer != null){
					writerToServer.close();
				}
				if(client != null){
					client.close();
				}
			} catch (Exception e) {
				if (Config.__DEBUG_3_6_12__){
					Log.e(TAG, "", e);
				}
			}
		}
	}
	
	private String getHostFromUrl(String host){
		String ip = null;
		if(host != null && !host.isEmpty()){
			host = host.replace("http://", "");
			ip = host.substring(0,host.indexOf("/"));	
		}
		return ip;
	}

	private void sendRequest(String url, BufferedWriter send, final RequestType requestMethod ,String params) throws IOException {
		url = url.replace("http://", "");
		String host = getHostFromUrl(url);
		String path = url.substring(url.indexOf("/"));

		// The plain and _ENCRYPTION variants map to the same HTTP method, and any other
		// RequestType falls back to GET.
		String methodname= "GET";
		if(requestMethod.equals(RequestType.GET)){
			methodname = "GET";
		}else if(requestMethod.equals(RequestType.GET_ENCRYPTION)){
			methodname = "GET";
		}else if(requestMethod.equals(RequestType.POST)){
			methodname = "POST";
		}else if(requestMethod.equals(RequestType.POST_ENCRYPTION)){
			methodname = "POST";
		}
		
		if(methodname.equals("GET")){
			// GET carries the form in the query: "/q" becomes "/q?params=..." and "/q?a=1" becomes
			// "/q?a=1&params=...".
			path += (path.contains("?") ? "&" : "?") + params;
		}
		send.write(methodname +" "+ path + " HTTP/1.1" + "\r\n");
		send.write("Host: "+ host + "\r\n");
		send.write("Connection: close" + "\r\n");
		if(methodname.equals("POST")){
			send.write("Content-Length: " + params.length() + "\r\n");
			send.write("Content-Type: application/x-www-form-urlencoded" + "\r\n");  
		}
		// The blank line ends the header block and has to come before any body.
		send.write("\r\n");
		if(methodname.equals("POST")){
			send.write(params);
		}
		send.flush();
		send.write("\r\n");
		send.flush();
	}
	
	/**
	 * Null parameters give null; otherwise the JSON text goes through DesedeBase64URLEncoder to
	 * become the params value.
	 */
	private static String getParams(JSONObject objParams){
		if(objParams == null){
			return null;
		}
		
	    return CtrAsyncHttpResponse.DesedeBase64URLEncoder(objParams.toString());
	}
	
	/**
	 * True only for GET_ENCRYPTION and POST_ENCRYPTION; the result is the format flag given to
	 * handleSuccessResult.
	 */
	private static boolean isEncryption(final RequestType requestMethod) {
		boolean isFormat = false;
		if(requestMethod.equals(RequestType.GET)){
			isFormat = false;
		}else if(requestMethod.equals(RequestType.GET_ENCRYPTION)){
			isFormat = true;
		}else if(requestMethod.equals(RequestType.POST)){
			isFormat = false;
		}else if(requestMethod.equals(RequestType.POST_ENCRYPTION)){
			isFormat = true;
		}
		return isFormat;
	}

	
	/**
	 * Fails at once with a toast and onFailure when neither Wi-Fi nor another network is open;
	 * otherwise it posts the params field with HttpClient.
	 */
	public static void doPost(String url,final RequestType requestMethod, final HttpResponseCallback callback){
		
		if(!TTApplication.getPhoneUtils().isPhoneCurrWifiOpen() && !TTApplication.getPhoneUtils().isPhoneCurrNetworkOpen(TTApplication.getTTApplication())){
			TTApplication.getPhoneUtils().DisplayToast(R.string.message_unnet);
			callback.onFailure("无网络");
			return;
		}
		YouMengLogUtils.get_task_new_begin(TTApplication.getTTApplication());
	
		String Url = CtrAsyncHttpResponse.initUrl(url);
		
		HttpClient httpClient = new HttpClient();
		// Timeouts are set on the client and again on the connection manager params, so both
		// routes carry the same 20 seconds.
		httpClient.setConnectionTimeout(TIMEOUT_TIME);
		httpClient.setTimeout(TIMEOUT_TIME);
		HttpConnectionManagerParams param = httpClient.getHttpConnectionManager().getParams();
		param.setConnectionTimeout(TIMEOUT_TIME);
		param.setSoTimeout(TIMEOUT_TIME);
		PostMethod post = new PostMethod(Url);
		JSONObject param2 = callback.onCreate();
		NameValuePair pair = new NameValuePair("params",getParams(param2));
		NameValuePair[] nps = {pair};
		post.setRequestBody(nps);
		
		try {
			httpClient.executeMethod(post);
			//成功返回200
			if(post.getStatusCode() == 200) {
				final String response = post.getResponseBodyAsString();
				CtrAsyncHttpResponse.handleSuccessResult(TTApplication.getTTApplication(), response,isEncryption(requestMethod),callback);
				YouMengLogUtils.get_task_new_success(TTApplication.getTTApplication());
				return;
			}else{
				callback.onFailure("服务端返回状态: "+post.getStatusCode());
				YouMengLogUtils.get_task_new_error(TTApplication.getTTApplication(),"服务端返回状态: "+post.getStatusCode());
			}
		} catch (final Exception e) {
			callback.onFailure(e.getMessage());
			YouMengLogUtils.get_task_new_error(TTApplication.getTTApplication(),e.getMessage());

			return;
		}finally{	
			// Runs on every path, the early returns included, so the connection is released each
			// time.
			post.releaseConnection();
		}

	}
	
}
