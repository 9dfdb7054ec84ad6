/*
 * Posts text to the Tencent graph API, adding an image when one exists at the given path, after
 * resolving the user's openid if none is cached in shared preferences. The constructor starts
 * everything: with a cached openid it calls publish directly, otherwise OpenIdCallback stores the
 * fetched openid and then calls publish. publish first requests the follow list, whose
 * IdolListCallback calls addIdol unless the fixed account is already listed, then sends the post,
 * whose ShareCallback reports the outcome through handler. The callbacks read tag, handler and
 * openId from this object.
 */
package weibo.qzone2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.a.b.a_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import weibo.Utils;

public class QzoneShare 
{
	String tag = "SentTencentQzone";
	/**
	 * Receives the result codes sent by ShareCallback and OpenIdCallback.
	 */
	Handler handler; 
	/**
	 * Package-private because OpenIdCallback writes the fetched value here before calling publish.
	 */
	String openId;
	private String accessToken; 
	
	public QzoneShare(Context context, String accessToken, String img_path, String content, Handler handler)
	{
		this.accessToken = accessToken; 
		this.handler = handler;

		openId = Utils.getSharedString(context, "tencentSpOpenId");
		// Null and empty both mean no openid has been stored yet.
		if(openId == null || openId.equals(""))
		{
			OpenIdCallback callback = 
			new OpenIdCallback(this, context, img_path, content, handler);
			com.tencent.a.a_2.a(accessToken, callback);
		}
		else
		{
			publish(img_path, content);
		}
	}

	/**
	 * Reads the whole file into one array sized from File.length, looping because a single read
	 * may return fewer bytes than asked. A read of -1 ends the loop early, leaving offset short
	 * and triggering the IOException below.
	 */
	public static byte[] readFile(File pFile) throws IOException 
	{
		InputStream lFileInputStream = new FileInputStream(pFile);
		try {
		long lFileSize = pFile.length();
		if (lFileSize > Integer.MAX_VALUE)
			throw new IOException("File is to large " + pFile.getName());
		byte[] lBytes = new byte[(int) lFileSize];

		int offset = 0;
		int numRead = 0;
		while (offset < lBytes.length
				&& (numRead = lFileInputStream.read(lBytes, offset,
						lBytes.length - offset)) >= 0) {
			offset += numRead;
		}
		// ensure all the bytes have been read in
		if (offset < lBytes.length) {
			throw new IOException("Could not completely read file "
					+ pFile.getName());
		}
		return lBytes;
		} finally {
			lFileInputStream.close();
		}
	}
	
	public void addIdol()
	{
		Bundle params = new Bundle();
		params.putString("access_token", accessToken);// access_token
		params.putString("oauth_consumer_key", "YOUR_QQ_APP_ID");// appid
		params.putString("openid", openId);
		params.putString("name", "exampleaccount");
		params.putString("format", "json");

		// Copy without the token, so the logged parameters leave it out.
		Bundle logParams = new Bundle(params);
		logParams.remove("access_token");
		Utils.log(tag, 102, "params:" + logParams.toString());

		a_2 tencent = new a_2();

		tencent.a("https://graph.qq.com/relation/add_idol", params, new AddFriendCallback(this));
	}

	public void publish(String img_path, String content)
	{
		// publish does not use the result of this request; its reply is handled only by
		// IdolListCallback.
		fetchIdolList();

		String url; 
		Bundle params = new Bundle();
		params.putString("access_token", accessToken);// access_token
		params.putString("oauth_consumer_key", "YOUR_QQ_APP_ID");// appid
		params.putString("openid", openId);
		params.putString("content", content + " @exampleaccount");
		params.putString("format", "json");
		
		File mImage = img_path == null ? null : new File(img_path);
		// Without an existing image the text-only endpoint is used; with one, the picture endpoint
		// is used and the bytes go under pic.
		if (mImage == null || !mImage.exists()) {
			url = "https://graph.qq.com/t/add_t";
		} else {
			url = "https://graph.qq.com/t/add_pic_t";
			// If reading fails, the error is logged and the text-only endpoint is used instead.
			try {
				params.putByteArray("pic", readFile(mImage));
			} catch (IOException e) {
				Utils.log(tag, 102, "read image failed: " + e);
				url = "https://graph.qq.com/t/add_t";
			}
		}

		Bundle logParams = new Bundle(params);
		logParams.remove("access_token");
		Utils.log(tag, 102, "params:" + logParams.toString());

		a_2 tencent = new a_2();

		tencent.a(url, params, new ShareCallback(this));
	}

	public void fetchIdolList()
	{
		Bundle params = new Bundle();
		params.putString("access_token", accessToken);// access_token
		params.putString("oauth_consumer_key", "YOUR_QQ_APP_ID");// appid
		params.putString("openid", openId);
		// Asks for the first 30 followed accounts from index 0; IdolListCallback searches only
		// these.
		params.putString("reqnum", "30");
		params.putString("startindex", "0");
		
		params.putString("format", "json");
		
		Bundle logParams = new Bundle(params);
		logParams.remove("access_token");
		Utils.log(tag, 102, "params:" + logParams.toString());
		a_2 tencent = new a_2();
		tencent.a("https://graph.qq.com/relation/get_idollist", params, new IdolListCallback(this));
	}
}
