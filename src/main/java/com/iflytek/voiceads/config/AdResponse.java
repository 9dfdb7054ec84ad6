/*
 * Parses a batch ad response into public fields that NativeAdRequester.handleResponse reads: rc,
 * messages, the batch_ma array of ad entries and optional voice-ad info. parse logs the JSON,
 * resets the fields, then fills each one with an opt* lookup. A missing key therefore becomes 0,
 * "" or null rather than an error.
 */
package com.iflytek.voiceads.config;

import android.content.Context;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.utils.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 广告数据 - 请求数据处理操作类
 * 
 */
public class AdResponse {

	public int rc;
	public String infoEn;
	public String infoCn;
	public String matype;
	public JSONArray batchMa;
	public int batchCount;
	public int isVoiceAd;
	public JSONObject voiceAdInfo;
	private Context context;

	public AdResponse(Context context) {
		this.context = context;
	}

	/**
	 * The -1 values mark rc and isVoiceAd as not yet parsed. parse overwrites them, and a missing
	 * key gives 0.
	 */
	public void reset() {
		rc = -1;
		infoEn = "";
		infoCn = "";
		matype = "";
		batchCount = 0;
		isVoiceAd = -1;
		voiceAdInfo = null;
		resetBatchMa(batchMa);
	}

	public void resetBatchMa(JSONArray array) {

	}

	public void parse(String response) throws AdError {
		try {
			JSONObject respJsonObject = new JSONObject(response);
			Log2.logReceived(AdConstants.SDK_TAG, "reponse:" + respJsonObject.toString());
			Log2.trace(context,
					"reponse data:" + respJsonObject.toString(),
					2);
			reset();
			rc = respJsonObject.optInt("rc");
			infoEn = respJsonObject.optString("info_en");
			infoCn = respJsonObject.optString("info_cn");
			matype = respJsonObject.optString("matype");
			batchCount = respJsonObject.optInt("batch_cnt");
			isVoiceAd = respJsonObject.optInt("is_voice_ad");
			voiceAdInfo = respJsonObject.optJSONObject("voice_ad_info");
			batchMa = respJsonObject.optJSONArray("batch_ma");
		} catch (JSONException e) {
			e.printStackTrace();
			Log2.error(AdConstants.SDK_TAG, "Invalid response data!");
			throw new AdError(70500);
		}
	}

}
