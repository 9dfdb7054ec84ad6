/*
 * Builds and sends a batch native-ad request and turns the response into NativeAdItem objects.
 * requestAds first checks the network and collects device info once per process into a static
 * JSONObject. It then adds the unit id, a fixed 600x500 size, the boot flag, a timestamp, the
 * appid and the batch count, encodes the request and posts it with NativeAdRequestCallback
 * attached. That callback calls handleResponse, which parses into this requester's AdResponse. It
 * then dispatches through the UrlOpener either the item list (code 0) or an AdError (code 1).
 */
package com.iflytek.voiceads.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.config.AdConfig;
import com.iflytek.voiceads.config.AdConstants;
import com.iflytek.voiceads.config.AdResponse;
import com.iflytek.voiceads.config.DeviceInfo;
import com.iflytek.voiceads.request.AdRequest;
import com.iflytek.voiceads.utils.AdEnum;
import com.iflytek.voiceads.utils.CodecUtils;
import com.iflytek.voiceads.utils.Log2;
import com.iflytek.voiceads.utils.NetworkUtils;
import com.iflytek.voiceads.utils.UrlOpener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 模拟原生 - 发起广告请求、组装广告
 * 
 */
public class NativeAdRequester {

	protected Context context;
	protected AdConfig adConfig;
	private AdResponse response;
	UrlOpener dispatcher;
	private IFLYNativeListener listener;
	/**
	 * One object is shared by every instance and filled on the first request only. Each later
	 * request writes its own fields into this same object, replacing the earlier values.
	 */
	private static JSONObject cachedDeviceInfo = null;

	AdRequest.Callback requestListener = new NativeAdRequestCallback(this);

	public NativeAdRequester(Context context, String adUnitId,
			IFLYNativeListener listener) {
		this.adConfig = new AdConfig(context, AdEnum.AdType.NATIVE, adUnitId);
		this.context = context;
		this.listener = listener;
		this.response = new AdResponse(context);
		dispatcher = new UrlOpener();
		dispatcher.setListener(this.listener);
	}

	/**
	 * Returns whole seconds, for example 12345 ms gives "12".
	 */
	private String currentTimestamp() {
		return String.valueOf((System.currentTimeMillis() / 1000));
	}

	private JSONObject fillRequestParams(JSONObject dv) throws Exception {
		AdConfig adConfig = this.adConfig;
		dv.put("adunitid", adConfig.getAdUnitId());
		dv.put("adw", "600");
		dv.put("adh", "500");
		dv.put("isboot", adConfig.getBootFlag());
		dv.put("ts", currentTimestamp());
		// An appid set through setStringParam takes precedence, and otherwise DeviceInfo supplies
		// one. If both are empty, the request aborts with AdError 71005.
		String appId = adConfig.getParam("appid");
		if (TextUtils.isEmpty(appId)) {
			appId = DeviceInfo.getAppId(context);
		}
		if (TextUtils.isEmpty(appId)) {
			Log2.error(AdConstants.SDK_TAG, "invalid appid!");
			throw new AdError(71005);
		}
		dv.put("appid", appId);
		return dv;
	}

	final void handleResponse(String response) throws AdError {
		this.response.parse(response);
		// Only rc 70200 builds items. Any other rc is passed on as the AdError code.
		if (70200 == this.response.rc) {
			List<NativeAdItem> adUnits = new ArrayList<NativeAdItem>();
			try {
				for (int i = 0; i < this.response.batchMa.length(); i++) {
					JSONObject target = null;
					// When is_voice_ad is 1, every item receives the same voice_ad_info object as
					// its click target.
					if (this.response.isVoiceAd == 1) {
						target = this.response.voiceAdInfo;
					}
					adUnits.add(new NativeAdItem(this.response.batchMa
							.getJSONObject(i), this.context, this.adConfig,
							target, this.listener));
				}
				this.dispatcher.dispatch(0, adUnits);
			} catch (JSONException e) {
				e.printStackTrace();
				// A batch_ma entry that is not a JSON object fails the whole batch with AdError 7.
				AdError error = new AdError(7);
				this.dispatcher.dispatch(1, error);
			}
		} else {
			AdError error = new AdError(this.response.rc);
			this.dispatcher.dispatch(1, error);
		}
	}

	/**
	 * Lines are joined without their line breaks. On a read failure, the text read so far,
	 * possibly "", is returned.
	 */
	public String readAssetFile(String fileName) {
		InputStream in = null;
		InputStreamReader xmlStream;
		// 从 assets 目录读取
		String xmlStr = "";
		try {
			in = context.getResources().getAssets().open(fileName);
			xmlStream = new InputStreamReader(in);

			BufferedReader reader = new BufferedReader(xmlStream);

			String line = "";
			while ((line = reader.readLine()) != null) {
				xmlStr += line;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return xmlStr;
	}

	public synchronized void requestAds(int batchCount) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			listener.onAdFailed(new AdError(71003));
			return;
		}
		Log2.debug(AdConstants.SDK_TAG, AdEnum.AdType.NATIVE + ", "
				+ adConfig.getAdUnitId());
		Log2.debug(AdConstants.SDK_TAG, AdEnum.AdType.NATIVE + " is requesting"
				+ this.toString());
		// The lock is on the class because cachedDeviceInfo is static and shared by every
		// requester.
		synchronized (NativeAdRequester.class) {
			if (cachedDeviceInfo == null) {
				DeviceInfo.setUploadImei(adConfig.getParam("upload_imei"));
				cachedDeviceInfo = DeviceInfo.collect(context);
				DeviceInfo.finishCollect();
			}
			try {
				JSONObject ad = this.fillRequestParams(cachedDeviceInfo);
				// batch_cnt is sent as a string, so 3 becomes "3".
				ad.put("batch_cnt", batchCount + "");
				Log2.logSent(AdConstants.SDK_TAG, "send:" + ad.toString());
				Log2.trace(context, ad.toString(), 2);
				byte[] bs = CodecUtils.encode(ad.toString().getBytes());
				AdRequest request = new AdRequest();
				request.setRequestType(1);
				request.post(AdConstants.AD_REQUEST_URL, null, bs);
				request.setCallback(this.requestListener);
			} catch (Exception e) {
				e.printStackTrace();
				// An AdError, such as the missing-appid error, keeps its code. Any other exception
				// becomes AdError 7.
				listener.onAdFailed(e instanceof AdError ? (AdError) e
						: new AdError(7));
			}
		}
	}

	/**
	 * Values written here go into the AdConfig store. fillRequestParams reads appid from it and
	 * requestAds reads upload_imei.
	 */
	public void setIntParam(String key, int value) {
		adConfig.putIntParam(key, value);
	}

	public void setStringParam(String key, String value) {
		adConfig.putStringParam(key, value);
	}

}
