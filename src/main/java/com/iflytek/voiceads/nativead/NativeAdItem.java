/*
 * Wraps one ad entry from a batch response. It implements the NativeADDataRef accessors by reading
 * keys from that JSON and returns null when a key is absent. onExposured reports an impression
 * once, and only when the app is in the foreground, the screen is unlocked and the view is
 * actually visible. onClicked runs the click action (deep link, landing page or download) on every
 * call. It sends click tracking only once, only after exposure, and with recorded touch
 * coordinates substituted into the tracking URLs. targetJson, when present, is passed to
 * ClickRequest.open as a string.
 */
package com.iflytek.voiceads.nativead;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;

import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.NativeADDataRef;
import com.iflytek.voiceads.config.AdConfig;
import com.iflytek.voiceads.config.AdConstants;
import com.iflytek.voiceads.config.NativeAdResponse;
import com.iflytek.voiceads.install.AdInstallManager;
import com.iflytek.voiceads.request.ClickRequest;
import com.iflytek.voiceads.utils.AppUtils;
import com.iflytek.voiceads.utils.Log2;
import com.iflytek.voiceads.utils.UrlTracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 模拟原生 - 组装广告对象，用于获取返回数据
 * 
 */
public class NativeAdItem extends NativeADDataRef {

	private Context context;
	protected AdConfig adConfig;
	private JSONObject adJson;
	private JSONObject targetJson;
	private boolean exposed = false;
	private boolean clicked = false;
	private IFLYNativeListener listener;

	public NativeAdItem(JSONObject adJson, Context context,
			AdConfig adConfig, JSONObject targetJson,
			IFLYNativeListener listener) {
		super();
		this.adJson = adJson;
		this.context = context;
		this.adConfig = adConfig;
		this.listener = listener;
		this.targetJson = targetJson;
	}

	/**
	 * 广告内容点击事件
	 */
	private void handleClick() {
		String target = null;
		if ((targetJson != null)) {
			target = targetJson.toString();
		}
		// A deep_link key takes priority. The intent fires only when the URL passes isDeepLinkUrl
		// and some activity can handle it. Otherwise the landing page opens, without the URL check
		// used in the other branch.
		if (adJson.has("deep_link")) {
			String url = adJson.optString("deep_link");
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			if (AppUtils.isDeepLinkUrl(url)
					&& AppUtils.canHandleIntent(context.getApplicationContext(), intent)) {
				// NEW_TASK is required when starting an activity from a context that may not be an
				// Activity. CLEAR_TASK clears any existing task of the launched activity first.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(intent);
			} else {
				String landingUrl = adJson.optString("landing_url");
				ClickRequest.open(context, null, landingUrl, adConfig, target,
						null);
			}
		} else {
			String landingUrl = adJson.optString("landing_url");
			// URLUtil.isValidUrl accepts about: URLs, so about:blank is excluded explicitly.
			if (URLUtil.isValidUrl(landingUrl) && !landingUrl.equals("about:blank")) {
				// A redirect adtype opens the landing page, and so does any unrecognised adtype.
				// Only download goes to AdInstallManager.
				if (AdConstants.ADTYPE_REDIRECT.equalsIgnoreCase(adJson
						.optString("adtype"))) {
					ClickRequest.open(context, null, landingUrl, adConfig,
							target, null);
				} else if (AdConstants.ADTYPE_DOWNLOAD
						.equalsIgnoreCase(adJson.optString("adtype"))) {
					try {
						JSONObject data = new JSONObject();
						data.put("url", landingUrl);
						data.put(NativeAdResponse.INST_DOWNSTART_URL,
								adJson.optJSONArray("inst_downstart_url"));
						data.put(NativeAdResponse.INST_DOWNSUCC_URL,
								adJson.optJSONArray("inst_downsucc_url"));
						data.put(NativeAdResponse.INST_INSTALLSTART_URL,
								adJson.optJSONArray("inst_installstart_url"));
						data.put(NativeAdResponse.INST_INSTALLSUCC_URL,
								adJson.optJSONArray("inst_installsucc_url"));
						// A missing package_name is replaced with "noPackage", so the install
						// manager always receives that key.
						if (adJson.optString("package_name").length() > 0) {
							data.put("package_name",
									adJson.optString("package_name"));
						} else {
							data.put("package_name", "noPackage");
						}
						AdInstallManager manager = AdInstallManager
								.initInstance(context.getApplicationContext());
						// setListener is a static call, so the listener is set at class level
						// rather than per item.
						AdInstallManager.setListener(listener);
						manager.setNetworkType(adConfig
								.getParam("download_alert"));
						manager.parseAd(context, data.toString());
						Log2.trace(context, "Installation -- startRequest",
								2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ClickRequest.open(context, null, landingUrl, adConfig,
							target, null);
				}
			} else {
				Log2.warn(AdConstants.SDK_TAG, "Invalid click url: " + landingUrl);
			}
		}
	}

	@Override
	public String getAdSourceMark() {
		if (adJson.has("ad_source_mark")) {
			return adJson.optString("ad_source_mark");
		}
		return null;
	}

	@Override
	public String getAdtype() {
		if (adJson.has("adtype")) {
			return adJson.optString("adtype");
		}
		return null;
	}

	@Override
	public String getIcon() {
		if (adJson.has("icon")) {
			return adJson.optString("icon");
		}
		return null;
	}

	@Override
	public String getImage() {
		if (adJson.has("image")) {
			return adJson.optString("image");
		}
		return null;
	}

	@Override
	public ArrayList<String> getImgUrls() {
		if (adJson.has("img_urls")) {
			JSONArray imgUrlJsonArray = adJson.optJSONArray("img_urls");
			ArrayList<String> imgUrlArrayList = new ArrayList<String>();
			int i = 0;
			// An entry that getString rejects is skipped, so the returned list can be shorter than
			// img_urls.
			while (i < imgUrlJsonArray.length()) {
				int temp = i++;
				try {
					String urlItem = imgUrlJsonArray.getString(temp);
					imgUrlArrayList.add(urlItem);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return imgUrlArrayList;
		}
		return null;
	}

	@Override
	public String getSubTitle() {
		if (adJson.has("sub_title")) {
			return adJson.optString("sub_title");
		}
		return null;
	}

	@Override
	public String getTitle() {
		if (adJson.has("title")) {
			return adJson.optString("title");
		}
		return null;
	}

	@Override
	public boolean isExposured() {
		return exposed;
	}

	@Override
	public boolean onClicked(View view) {
		boolean isTrue = true;
		// The click action runs on every call, before the tracking checks below and regardless of
		// their result.
		handleClick();
		// 只曝光后才触发点击
		if (!clicked) {
			// Without exposure or a click_url, this returns false and leaves clicked unset. A
			// later call made after exposure can still track the click.
			if (exposed && adJson.has("click_url")) {
				try {
					JSONArray urlJsonArray = adJson
							.optJSONArray("click_url");
					String temp = urlJsonArray.toString();
					// Tokens are replaced in the array's JSON text, which is then parsed again.
					// For example, a URL containing x=IT_CLK_PNT_DOWN_X becomes x=-999 while
					// ACTION_DOWN_X still holds its default.
					if (temp.contains(AdConstants.CLICK_DOWN_X_MARK)
							|| temp.contains(AdConstants.CLICK_DOWN_Y_MARK)
							|| temp.contains(AdConstants.CLICK_UP_X_MARK)
							|| temp.contains(AdConstants.CLICK_UP_Y_MARK)) {
						temp = temp
								.replaceAll(
										AdConstants.CLICK_DOWN_X_MARK,
										adConfig.getParam("ACTION_DOWN_X"))
								.replaceAll(
										AdConstants.CLICK_DOWN_Y_MARK,
										adConfig.getParam("ACTION_DOWN_Y"))
								.replaceAll(AdConstants.CLICK_UP_X_MARK,
										adConfig.getParam("ACTION_UP_X"))
								.replaceAll(AdConstants.CLICK_UP_Y_MARK,
										adConfig.getParam("ACTION_UP_Y"));
						urlJsonArray = new JSONArray(temp);
					}
					UrlTracker.track(null, urlJsonArray);
				} catch (Exception e) {
					e.printStackTrace();
					UrlTracker.track(null, adJson
							.optJSONArray("click_url"));
				}
				// clicked is set only after tracking, so repeated clicks reopen the ad but report
				// the click only once.
				clicked = true;
			} else {
				isTrue = false;
			}
		}
		return isTrue;
	}

	@Override
	public boolean onExposured(View view) {
		boolean isTrue = true;
		// Once the item is exposed, later calls return true without tracking again.
		if (!exposed) {
			if (!AppUtils.isAppInBackground(context) && !AppUtils.isScreenLocked(context)
					&& view.getVisibility() == View.VISIBLE && view.isShown()
					&& AppUtils.isViewVisible(context, view)) {
				// A visible view is not enough. Without impr_url the item returns false and stays
				// unexposed, which also blocks click tracking.
				if (adJson.has("impr_url")) {
					exposed = true;
					Log2.info(AdConstants.SDK_TAG, "曝光成功");
					UrlTracker.track(null, adJson.optJSONArray("impr_url"));
				} else {
					isTrue = false;
				}
			} else {
				Log2.info(AdConstants.SDK_TAG, "曝光失败");
				isTrue = false;
			}
		}
		return isTrue;
	}

}
