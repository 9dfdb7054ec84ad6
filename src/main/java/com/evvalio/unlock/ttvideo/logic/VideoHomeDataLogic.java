/*
 * Fetches the data for the video home page through one asynchronous request per loader:
 * recommended and hot videos, parent and child categories, recommended categories, per-category
 * video lists and topics. Each loader reads a JSON envelope with "result" and "data", turns "data"
 * into a typed list with Gson, keeps that list in a field and hands it to the callback. The fields
 * are overwritten on each response, and nothing else in this class reads them. Only getHomeNews
 * sends parameters, as an encrypted POST; the others are GETs whose onCreate returns null.
 */
package com.evvalio.unlock.ttvideo.logic;

import android.content.Context;

import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.Topics;
import com.evvalio.unlock.ttvideo.obj.VideoItem;
import com.evvalio.unlock.ttvideo.obj.VideokindsBean;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.google.gson.reflect.TypeToken;
import com.obvelia.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Singleton that loads video home-page lists. Every loader follows the same rule: success callbacks fire
 * only for a "000" result with a non-empty data list, except getHomeHots, which also passes an
 * empty page on so its callers can end their refresh or load-more.
 */
public class VideoHomeDataLogic {

	private Context context;

	/**
	 * Holds the last recommended list from getHomeNews; each loader below writes its own field in
	 * the same way.
	 */
	List<VideoItem> lijianlists;

	List<VideoItem> remenlists;

	List<VideokindsBean> kindslists;
	List<VideokindsBean> childlists;

	List<VideoItem> kindsdetails;
	List<VideokindsBean> homekindlists;

	private List<Topics> topiclists;

	/**
	 * Public and set lazily by getInstance; the first Context passed is kept for all later
	 * requests.
	 */
	public static VideoHomeDataLogic instance;

	/**
	 * onFail has an empty default, so a caller that implements only onSuccess silently drops
	 * failures.
	 */
	public interface VideoCallBack {
		public void onSuccess(List<VideoItem> videos);
		public default void onFail(String error) {
		}
	}

	public interface KindsCallBack {
		public void onSuccess(List<VideokindsBean> kinds);
		public default void onFail(String error) {
		}
	}

	/**
	 * Has no failure method, so getHomeZhuanTi can only report success.
	 */
	public interface TopicsCallBack {
		public void onSuccess(List<Topics> topics);
	}

	public static VideoHomeDataLogic getInstance(Context c) {
		if (instance == null) {
			instance = new VideoHomeDataLogic(c);
		}
		return instance;
	}

	String url = "http://www.themehub.example/ums3-client2/spfile/getChildrenTypes/pid1.json";

	public VideoHomeDataLogic(Context context) {
		this.context = context;
	}

	public void getHomeNews(final VideoCallBack callBack) {
		// The field is reset to an empty list when the request starts, so until the response
		// arrives it no longer holds the previous result. kindslists and childlists are not reset
		// this way.
		lijianlists = new ArrayList<VideoItem>();
		CtrAsyncHttpResponse.ExecuteHttpRequest(context, "http://www.themehub.example/ums3-client2/spfile/recommend/all.json", RequestType.POST_ENCRYPTION, new HttpResponseCallback() {

			@Override
			public JSONObject onCreate() {
				// These common parameters form the body of the encrypted POST; the GET loaders
				// return null because they send none.
				JSONObject jsonobject = AnyscParamsUtils.pramsNromal();
				return jsonobject;
			}

			@Override
			public void onSuccess(String jsonData) {
				// Malformed JSON, a missing "result", a result other than "000", or an empty list
				// all end silently. Only a data field that fails to parse is reported through onFail.
				if (GsonUtils.isGoodJson(jsonData)) {
					try {
						JSONObject object = new JSONObject(jsonData);
						if (object.has("result")) {

							String result = object.getString("result");
							if (result.equals("000")) {
								// getString throws if "data" is absent, and the catch turns that
								// into onFail with the exception text.
								String data = object.getString("data");
								// The anonymous TypeToken subclass keeps the generic
								// List<VideoItem> type for Gson, which a plain class literal would
								// lose.
								lijianlists = GsonUtils.loadAs(data,
										new TypeToken<List<VideoItem>>() {
										}.getType());
								if (lijianlists != null
										&& lijianlists.size() > 0) {
									callBack.onSuccess(lijianlists);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.onFail(e.toString());
					}
				}

			}

			// Network failures are reported through onFail.
			@Override
			public void onFailure(String error) {
				callBack.onFail(error);
			}

		});
	}

	/**
	 * Takes the full URL from the caller, unlike getHomeNews and getvideoKinds, which use fixed
	 * addresses.
	 */
	public void getHomeHots(String url, final VideoCallBack callBack) {

		remenlists = new ArrayList<VideoItem>();

		CtrAsyncHttpResponse.ExecuteHttpRequest(context, url, RequestType.GET,
				new HttpResponseCallback() {

					@Override
					public JSONObject onCreate() {
						return null;
					}

					@Override
					public void onSuccess(String jsonData) {
						if (GsonUtils.isGoodJson(jsonData)) {
							try {
								JSONObject object = new JSONObject(jsonData);
								if (object.has("result")) {
									String result = object.getString("result");
									if (result.equals("000")) {
										String data = object.getString("data");
										remenlists = GsonUtils.loadAs(data,
												new TypeToken<List<VideoItem>>() {
												}.getType());

										// No size check is made, so the caller's onSuccess must
										// cope with an empty list, and with null if loadAs returns
										// one.
										callBack.onSuccess(remenlists);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								callBack.onFail(e.toString());
							}
						}
					}

					@Override
					public void onFailure(String error) {
						callBack.onFail(error);
					}

				});
	}

	/**
	 * Loads the top-level categories from a fixed address; getvideoChildKinds takes a
	 * caller-supplied URL for the children of one category.
	 */
	public void getvideoKinds(final KindsCallBack callBack) {
		CtrAsyncHttpResponse.ExecuteHttpRequest(context, "http://www.themehub.example/ums3-client2/spfile/allParentTypes.json", RequestType.GET, new HttpResponseCallback() {

			@Override
			public JSONObject onCreate() {
				return null;
			}

			@Override
			public void onSuccess(String jsonData) {
				if (GsonUtils.isGoodJson(jsonData)) {
					try {

						JSONObject object = new JSONObject(jsonData);
						if (object.has("result")) {

							String result = object.getString("result");
							if (result.equals("000")) {
								String data = object.getString("data");
								kindslists = GsonUtils.loadAs(data,
										new TypeToken<List<VideokindsBean>>() {
										}.getType());
								if (kindslists != null && kindslists.size() > 0) {
									callBack.onSuccess(kindslists);
								}

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.onFail(e.toString());
					}
				}
			}

			@Override
			public void onFailure(String error) {
				callBack.onFail(error);
			}
		});
	}

	public void getvideoChildKinds(String url, final KindsCallBack callBack) {
		CtrAsyncHttpResponse.ExecuteHttpRequest(context, url, RequestType.GET, new HttpResponseCallback() {

			@Override
			public JSONObject onCreate() {
				return null;
			}

			@Override
			public void onSuccess(String jsonData) {
				if (GsonUtils.isGoodJson(jsonData)) {
					try {

						JSONObject object = new JSONObject(jsonData);
						if (object.has("result")) {
							String result = object.getString("result");
							if (result.equals("000")) {

								String data = object.getString("data");
								childlists = GsonUtils.loadAs(data,
										new TypeToken<List<VideokindsBean>>() {
										}.getType());

								// An empty child list produces no callback at all, so a caller
								// waiting for onSuccess or onFail never hears back.
								if (childlists != null && childlists.size() > 0) {
									callBack.onSuccess(childlists);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.onFail(e.toString());
					}
				}
			}

			@Override
			public void onFailure(String error) {
				callBack.onFail(error);
			}
		});
	}

	public void getHomeTuijianKinds(final KindsCallBack callBack) {

		homekindlists = new ArrayList<VideokindsBean>();

		CtrAsyncHttpResponse.ExecuteHttpRequest(context, "http://www.themehub.example/ums3-client2/app/sprecommend.json", RequestType.GET, new HttpResponseCallback() {

			@Override
			public JSONObject onCreate() {
				return null;
			}

			@Override
			public void onSuccess(String jsonData) {
				if (GsonUtils.isGoodJson(jsonData)) {
					try {
						JSONObject object = new JSONObject(jsonData);
						if (object.has("result")) {
							String result = object.getString("result");
							if (result.equals("000")) {

								String data = object.getString("data");

								homekindlists = GsonUtils.loadAs(data,
										new TypeToken<List<VideokindsBean>>() {
										}.getType());

								if (homekindlists != null
										&& homekindlists.size() > 0) {
									callBack.onSuccess(homekindlists);
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						callBack.onFail(e.toString());
					}
				}
			}

			@Override
			public void onFailure(String error) {
				callBack.onFail(error);
			}
		});
	}

	/**
	 * Video list for one kind, using a caller-supplied URL. The same result rules apply as
	 * in the other loaders.
	 */
	public void getKindsDetail(String url, final VideoCallBack callBack) {
		kindsdetails = new ArrayList<VideoItem>();

		CtrAsyncHttpResponse.ExecuteHttpRequest(context, url, RequestType.GET, new HttpResponseCallback() {

			@Override
			public JSONObject onCreate() {
				return null;
			}

			@Override
			public void onSuccess(String jsonData) {
				if (GsonUtils.isGoodJson(jsonData)) {
					try {
						JSONObject object = new JSONObject(jsonData);

						if (object.has("result")) {
							String result = object.getString("result");
							if (result.equals("000")) {
								String data = object.getString("data");
								kindsdetails = GsonUtils.loadAs(data,
										new TypeToken<List<VideoItem>>() {
										}.getType());
								if (kindsdetails != null
										&& kindsdetails.size() > 0) {
									callBack.onSuccess(kindsdetails);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.onFail(e.toString());
					}
				}
			}

			@Override
			public void onFailure(String error) {
				callBack.onFail(error);
			}
		});
	}

	/**
	 * Topics come from a fixed address and are reported through TopicsCallBack, which has no
	 * onFail.
	 */
	public void getHomeZhuanTi(final TopicsCallBack callBack) {
		topiclists = new ArrayList<Topics>();
		CtrAsyncHttpResponse.ExecuteHttpRequest(context, "http://www.themehub.example/ums3-client2/app/sptopic.json", RequestType.GET, new HttpResponseCallback() {

			@Override
			public JSONObject onCreate() {
				return null;
			}

			@Override
			public void onSuccess(String jsonData) {
				if (GsonUtils.isGoodJson(jsonData)) {
					try {
						JSONObject object = new JSONObject(jsonData);
						if (object.has("result")) {
							String result = object.getString("result");
							if (result.equals("000")) {
								String data = object.getString("data");
								topiclists = GsonUtils.loadAs(data,
										new TypeToken<List<Topics>>() {
										}.getType());

								if (topiclists != null && topiclists.size() > 0) {
									callBack.onSuccess(topiclists);
								}
							}
						}

					} catch (Exception e) {
						// Parse errors are only printed, and onFailure below is empty, so on any
						// failure the caller receives nothing.
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(String error) {

			}
		});
	}
}
