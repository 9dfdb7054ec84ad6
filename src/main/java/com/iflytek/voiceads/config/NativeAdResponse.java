/*
 * Parses a single native ad response into public fields: status and messages, the material (ma)
 * with its encoding, tracking URL arrays for impressions, clicks and install stages, display
 * settings and an optional target object. parse resets the fields first, then reads each key with
 * an opt* lookup, so a missing key gives "", 0 or null. The target value arrives as a string and
 * is parsed again into a JSONObject. ma is base64-decoded when ma_enc asks for it. Malformed JSON
 * at either parse step becomes AdError 70500.
 */
package com.iflytek.voiceads.config;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.utils.CodecUtils;
import com.iflytek.voiceads.utils.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdResponse {

	/**
	 * These are the keys for the four install-stage tracking arrays. NativeAdItem reuses them when
	 * it builds download data for AdInstallManager.
	 */
	public static final String INST_DOWNSTART_URL = "inst_downstart_url";
	public static final String INST_DOWNSUCC_URL = "inst_downsucc_url";
	public static final String INST_INSTALLSTART_URL = "inst_installstart_url";
	public static final String INST_INSTALLSUCC_URL = "inst_installsucc_url";

	public int rc;
	public String adType;
	public int duration;
	public String infoEn;
	public String infoCn;
	public String mat;
	public String ma;
	public String maEnc;
	public JSONArray imprUrls;
	public JSONArray clickUrls;
	public JSONArray instDownstartUrls;
	public JSONArray instDownsuccUrls;
	public JSONArray instInstallstartUrls;
	public JSONArray instInstallsuccUrls;
	public String packageName;
	public String closeIcon;
	public String sessionId;
	public String cssUrl;
	public String jsUrl;
	public String needSend;
	public String platformId;
	public JSONObject target;
	private Context context;

	public NativeAdResponse(Context context) {
		this.context = context;
	}

	public void reset() {
		rc = -1;
		infoEn = "";
		infoCn = "";
		adType = "";
		mat = "";
		ma = "";
		maEnc = "";
		packageName = "";
		needSend = "";
		resetClickUrls(imprUrls);
		resetClickUrls(clickUrls);
		resetClickUrls(instDownstartUrls);
		resetClickUrls(instDownsuccUrls);
		resetClickUrls(instInstallstartUrls);
		resetClickUrls(instInstallsuccUrls);
		duration = 0;
		closeIcon = "";
		sessionId = "";
		cssUrl = "";
		jsUrl = "";
		platformId = "";
		target = null;
	}

	public void resetClickUrls(JSONArray array) {

	}

	public void parse(String response) throws AdError {
		try {
			JSONObject respJsonObject = new JSONObject(response);
			Log2.logReceived(AdConstants.SDK_TAG, "reponse1:" + respJsonObject.toString());
			Log2.trace(context,
					"reponse data:" + respJsonObject.toString(),
					2);
			reset();
			rc = respJsonObject.optInt("rc");
			infoEn = respJsonObject.optString("info_en");
			infoCn = respJsonObject.optString("info_cn");
			adType = respJsonObject.optString("adtype");
			mat = respJsonObject.optString("mat");
			ma = respJsonObject.optString("ma");
			maEnc = respJsonObject.optString("ma_enc");
			imprUrls = respJsonObject.optJSONArray("impr_url");
			clickUrls = respJsonObject.optJSONArray("click_url");
			packageName = respJsonObject.optString("package_name");
			needSend = respJsonObject.optString("need_send");
			instDownstartUrls = respJsonObject
					.optJSONArray(INST_DOWNSTART_URL);
			instDownsuccUrls = respJsonObject.optJSONArray(INST_DOWNSUCC_URL);
			instInstallstartUrls = respJsonObject
					.optJSONArray(INST_INSTALLSTART_URL);
			instInstallsuccUrls = respJsonObject
					.optJSONArray(INST_INSTALLSUCC_URL);
			duration = respJsonObject.optInt("dur");
			closeIcon = respJsonObject.optString("close_icon");
			sessionId = respJsonObject.optString("sessionid");
			cssUrl = respJsonObject.optString("css_url");
			platformId = respJsonObject.optString("platform_id");
			jsUrl = respJsonObject.optString("js_url");
			// optString returns "" for a missing key, so the isEmpty check covers both an absent
			// and an empty target. A non-empty target that is not valid JSON throws JSONException
			// and fails the whole parse.
			String tmpTarget = respJsonObject.optString("target");
			if (TextUtils.isEmpty(tmpTarget)) {
				target = null;
			} else {
				target = new JSONObject(tmpTarget);
			}
			// maEnc always holds a string here, because reset sets "" and optString never returns
			// null, so this call cannot throw. For any other encoding, ma stays exactly as
			// received.
			if (maEnc.equalsIgnoreCase("base64")) {
				this.ma = CodecUtils.decodeBase64(ma);
			}
			Log2.logReceived(AdConstants.SDK_TAG, ma);
		} catch (JSONException e) {
			e.printStackTrace();
			Log2.error(AdConstants.SDK_TAG, "Invalid response data!");
			throw new AdError(70500);
		}
	}

}
