/*
 * Client for a content service that builds query URLs for named views, sends article praise and
 * comment requests, and keeps a configuration map. The map starts from a cached copy or built-in
 * defaults and is then merged with the server's reply. The constructor stores each new mobUserId
 * through a user watcher and starts loadConfig on a background thread; createQuery and
 * doRequestAsync call loadConfig again before reading config. Praise and comment calls look up the
 * logged-in UMSSDK user, register that user with MobSDK, wait for a mobUserId, then post through
 * doRequestAsync, which throttles each function and delivers results on the UI thread. Device
 * parameters are built once into a static map shared by all instances.
 */
package com.mob.cms.biz;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.mob.MobCommunicator;
import com.mob.MobSDK;
import com.mob.MobUser;
import com.mob.cms.Comment;
import com.mob.cms.News;
import com.mob.cms.QueryView;
import com.mob.commons.CMSSDK;
import com.mob.commons.authorize.DeviceAuthorizer;
import com.mob.jimu.biz.BizCallback;
import com.mob.tools.RxMob;
import com.mob.tools.utils.Data;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.UIHandler;
import com.mob.wrappers.UMSSDKWrapper;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class CmsClient {

	/**
	 * Shared serializer that requestText uses to turn parsed replies back into JSON text.
	 */
	protected static final Hashon hashon = new Hashon();

	private String baseUrl;
	private String deviceId;
	private MobCommunicator communicator;
	/**
	 * Holds timestamp, defHost, defPort, viewConfs and putConfs; filled by loadConfig and later
	 * merged with the server reply from the request callback.
	 */
	private HashMap<String, Object> config;
	/**
	 * Value of elapsedRealtime when timestamp was last set; getServerTime adds the time elapsed
	 * since then to timestamp.
	 */
	private long configElapsedTime;
	/**
	 * Maps a put function name to the earliest server time in ms at which its next request is
	 * allowed; seeded with 0 for each putConfs function.
	 */
	private HashMap<String, Long> frequencyRecords;
	/**
	 * Static and volatile so the parameter map is built once per process and seen by every
	 * instance and thread.
	 */
	private static volatile HashMap<String, Object> requestParams;

	public CmsClient() {
		// Starting URL; when nothing is cached, buildDefaultConfig derives defHost and defPort
		// from it, and loadConfig then rebuilds baseUrl from defHost.
		baseUrl = "http://api.cms.example/v2";
		communicator = new MobCommunicator(1024,
				"e0d237467a7a5e99683e3a7119890e6cd70519849a360d1f54be2f757ca7251268503a6d569da448502166827b4cef7979e52a7e27731d6357b12c78e8f11ac9",
				"37094facc7f90779691dede0592870622c22d4ea1951a1258c22d8a4038cdf4e269fd594c6142bc45e74fb30275a3a0b59a5375ac8700c95c75203c79993e3d6326991c5253a11b3296789550c878265a1f8148137d98cd6175ca410224f4c640d4588ce3cfdffdbf345ae764fda80d62880a818c0ab7b418969f426d5a9ac41");
		// Keeps the mobUserId cached in CmsPrefs current whenever the MobSDK user changes;
		// getMobUserId reads that cache.
		MobSDK.addUserWatcher(new MobUser.UserWatcher() {
			public void onUserStateChange(MobUser user) {
				CmsPrefs.setMobUserId(user.getMobUserId());
			}
		});
		// loadConfig is synchronized, so a createQuery call made while this thread runs waits
		// until the local config is in place.
		new Thread() {
			public void run() {
				loadConfig();
			}
		}.start();
	}

	/**
	 * Authorized once, then cached; synchronized so concurrent first calls do not authorize twice.
	 */
	private synchronized String getDeviceId() {
		if (deviceId == null) {
			deviceId = DeviceAuthorizer.authorize(new CMSSDK());
		}
		return deviceId;
	}

	private String getConfUrl() {
		return baseUrl + "/cms/conf";
	}

	/**
	 * 加载配置
	 */
	private synchronized void loadConfig() {
		// Runs only while config is null or empty, so the server configuration is requested on the
		// first call only and later calls return at once.
		if (config == null || config.isEmpty()) {
			config = new HashMap<String, Object>();
			config.putAll(buildDefaultConfig());
			config.put("timestamp", System.currentTimeMillis());
			configElapsedTime = SystemClock.elapsedRealtime();
			baseUrl = "http://" + config.get("defHost");
			// A record of 0 lets the first request of each throttled function through, because the
			// server time is always larger.
			frequencyRecords = new HashMap<String, Long>();
			ArrayList<HashMap<String, Object>> putConfs = (ArrayList<HashMap<String, Object>>) config
					.get("putConfs");
			if (putConfs != null) {
				for (HashMap<String, Object> conf : putConfs) {
					String function = (String) conf.get("function");
					if (function != null) {
						frequencyRecords.put(function, 0l);
					}
				}
			}
			HashMap<String, Object> params = getCommonParams();
			// The request is asynchronous, so the callback writes to config after loadConfig has
			// returned and released its lock.
			communicator.request(params, getConfUrl(), false, new MobCommunicator.Callback<Object>() {
				public void onResultOk(Object res) {
					HashMap<String, Object> serverConfig = (HashMap<String, Object>) res;
					// Persisted so that buildDefaultConfig returns this reply on the next start
					// instead of building defaults.
					CmsPrefs.setConfig(serverConfig);
					// The local time is set first; if the reply has its own timestamp, putAll
					// below overwrites it, so getServerTime counts from the server's value.
					config.put("timestamp", System.currentTimeMillis());
					configElapsedTime = SystemClock.elapsedRealtime();
					if (serverConfig != null) {
						// putAll replaces whole entries such as viewConfs and putConfs rather than
						// merging list items.
						config.putAll(serverConfig);
					}
				}

				@Override
				public void onResultError(Throwable t) {
					BizLog.getSharedLogger().w(t);
				}
			});
		}
	}

	/**
	 * 获取公共参数
	 * @return HashMap<String, Object>
	 */
	private HashMap<String, Object> getCommonParams() {
		// The local map shadows the static field and is published at the end; two threads arriving
		// together may both build one, and the last assignment is kept.
		if (requestParams == null || requestParams.size() == 0) {
			HashMap<String, Object> requestParams = new HashMap<String, Object>();
			DeviceHelper dh = DeviceHelper.getInstance(MobSDK.getContext());
			String appkey = MobSDK.getAppkey();
			String deviceId = getDeviceId();
			requestParams.put("appkey", appkey);
			requestParams.put("duid", deviceId);
			requestParams.put("plat", 1);
			requestParams.put("apppkg", dh.getPackageName());
			requestParams.put("appver", dh.getAppVersionName());
			requestParams.put("sdkver", com.mob.cms.CMSSDK.SDK_VERSION_CODE);
			requestParams.put("imei", dh.getIMEI());
			requestParams.put("mac", dh.getMacAddress());
			requestParams.put("carrier", dh.getCarrier());
			requestParams.put("model", dh.getModel());
			requestParams.put("factory", dh.getManufacturer());
			requestParams.put("networktype", dh.getNetworkTypeForStatic());
			requestParams.put("sysver", dh.getOSVersionName());
			requestParams.put("ismi", dh.getIMSI());
			CmsClient.requestParams = requestParams;
		}
		return requestParams;
	}

	/** 读取缓存的配置，没有则构建默认配置 */
	private HashMap<String, Object> buildDefaultConfig() {
		// A stored server config is returned as is; the defaults below are built only when nothing
		// is cached.
		HashMap<String, Object> config = CmsPrefs.getConfig();
		if (config == null) {
			config = new HashMap<String, Object>();
			config.put("timestamp", System.currentTimeMillis());
			try {
				// URL.getPort returns -1 when the URL has no explicit port, so the starting URL
				// yields defPort -1.
				URL url = new URL(baseUrl);
				config.put("defHost", baseUrl.substring("http://".length()));
				config.put("defPort", url.getPort());
			} catch (Throwable t) {
				// Fallback host and port, used when baseUrl cannot be parsed as a URL.
				config.put("defHost", "cms.sdk.example/v2");
				config.put("defPort", 80);
			}
			// One entry per view name; createQuery matches QueryView.getName against the "view"
			// key to pick the host.
			ArrayList<HashMap<String, Object>> viewConfs = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> viewConf = new HashMap<String, Object>();
			viewConf.put("view", "cms_category");
			viewConf.put("host", config.get("defHost"));
			viewConf.put("port", config.get("defPort"));
			viewConfs.add(viewConf);
			viewConf = new HashMap<String, Object>();
			viewConf.put("view", "cms_article");
			viewConf.put("host", config.get("defHost"));
			viewConf.put("port", config.get("defPort"));
			viewConfs.add(viewConf);
			viewConf = new HashMap<String, Object>();
			viewConf.put("view", "cms_article_comments");
			viewConf.put("host", config.get("defHost"));
			viewConf.put("port", config.get("defPort"));
			viewConfs.add(viewConf);

			viewConf = new HashMap<String, Object>();
			viewConf.put("view", "cms_article_praise");
			viewConf.put("host", config.get("defHost"));
			viewConf.put("port", config.get("defPort"));
			viewConfs.add(viewConf);            
			
			viewConf = new HashMap<String, Object>();
			viewConf.put("view", "cms_article_recommend");
			viewConf.put("host", config.get("defHost"));
			viewConf.put("port", config.get("defPort"));
			viewConfs.add(viewConf);

			config.put("viewConfs", viewConfs);

			// Entries per put function: getPutUrl appends action to host, and a frequency of 0
			// means isRequestAllowed never throttles it.
			ArrayList<HashMap<String, Object>> putConfs = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> putConf = new HashMap<String, Object>();
			putConf.put("function", "article_praise");
			putConf.put("action", "/article/praise");
			putConf.put("host", config.get("defHost"));
			putConf.put("port", config.get("defPort"));
			putConf.put("frequency", 0);
			putConf.put("zip", 0);
			putConfs.add(putConf);
			putConf = new HashMap<String, Object>();
			putConf.put("function", "article_comment");
			putConf.put("action", "/article/comment/add");
			putConf.put("host", config.get("defHost"));
			putConf.put("port", config.get("defPort"));
			putConf.put("frequency", 0);
			putConf.put("zip", 0);
			putConfs.add(putConf);            
			config.put("putConfs", putConfs);  
		}
		return config;
	}

	/**
	 * Returns null when no viewConfs entry matches the view's name.
	 */
	public Query createQuery(QueryView view) {
		loadConfig();
		String result = null;
		ArrayList<HashMap<String, Object>> viewConfs = (ArrayList<HashMap<String, Object>>) config
				.get("viewConfs");
		Query query = null;
		for (HashMap<String, Object> viewConf : viewConfs) {
			if (!view.getName().equals(viewConf.get("view"))) {
				continue;
			}
			String protocol = "http://";
			String viewHost = protocol + viewConf.get("host");
			result = viewHost + "/q/" + view.getName();
			query = new Query(result, this);
			// mobUserId is added only when one has been cached; the common device parameters are
			// always added.
			if (!TextUtils.isEmpty(getMobUserId())) {
				query.putExtra("mobUserId", getMobUserId());
			}
			query.putExtra(getCommonParams());
			break;
		}
		String preview = null;
		// The clipboard preview check applies only to NEWS queries that matched a view.
		if (query != null && view.equals(QueryView.NEWS)) {
			// Any failure while reading or checking the clipboard is caught here, and the query is
			// returned without a preview.
			try {
				final Object lock = new Object();
				final Object[] holder = new Object[1];
				// This thread holds lock while posting, and the handler must take the same lock,
				// so notifyAll cannot run before wait has released it.
				if (Looper.myLooper() != Looper.getMainLooper()) {
					// 剪贴板需在主线程读取，当前线程等待结果
					synchronized (lock) {
						UIHandler.sendEmptyMessage(0, new Handler.Callback() {
							public boolean handleMessage(Message msg) {
								synchronized (lock) {
									try {
										ClipboardManager cm = (ClipboardManager) MobSDK
												.getContext().getSystemService("clipboard");
										holder[0] = cm.getText();
									} catch (Throwable t) {
									} finally {
										// In finally, so the waiting thread is woken even when
										// reading the clipboard throws.
										lock.notifyAll();
									}
								}
								return true;
							}
						});
						try {
							lock.wait();
						} catch (Throwable t) {
						}
					}
				} else {
					// Already on the main thread, so the clipboard is read directly.
					ClipboardManager cm = (ClipboardManager) MobSDK.getContext().getSystemService(
							"clipboard");
					holder[0] = cm.getText();
				}
				CharSequence text = null;
				if (holder[0] != null) {
					text = (CharSequence) holder[0];
				}
				// 前32位为其余内容的MD5时视为预览参数
				if (text != null && text.length() >= 32) {
					String textStr = text.toString();
					// For a 40-character text, prev is the last 8 characters and the first 32 must
					// equal Data.MD5(prev); the whole text, hash included, becomes the preview
					// extra.
					String prev = textStr.substring(32, textStr.length());
					if (textStr.substring(0, 32).equals(Data.MD5(prev))) {
						preview = textStr;
						query.putExtra("preview", preview);
					}
				}
			} catch (Throwable t) {
			}
		}
		return query;
	}

	/**
	 * A null reply gives null, a list is wrapped as {"res": list} so the text is still a JSON
	 * object, a map is serialized directly, and any other value goes through String.valueOf.
	 */
	public final String requestText(String url, String params) throws Throwable {
		String result = null;
		Object jsonRes = communicator.requestSynchronized(url, params, false);
		if (jsonRes == null) {
			result = null;
		} else if (jsonRes instanceof ArrayList) {
			HashMap<String, Object> objMap = new HashMap<String, Object>();
			objMap.put("res", jsonRes);
			result = hashon.fromHashMap(objMap);
		} else if (jsonRes instanceof HashMap) {
			result = hashon.fromHashMap((HashMap) jsonRes);
		} else {
			result = String.valueOf(jsonRes);
		}
		return result;
	}

	/** 根据配置时间戳与开机时长推算当前时间，毫秒 */
	public long getServerTime() {
		// For example, a timestamp of 1,000,000 with 5,000 ms elapsed since configElapsedTime
		// gives 1,005,000.
		long n = SystemClock.elapsedRealtime() - configElapsedTime;
		long time = (Long) config.get("timestamp");
		return time + n;
	}

	/** 指定的操作是否允许发起网络请求 */
	private boolean isRequestAllowed(String function) {
		if (function != null) {
			// Stays -1 when the function has no putConfs entry, which denies the request; an
			// unparsable frequency becomes 0, which allows it.
			long frequency = -1;
			ArrayList<HashMap<String, Object>> putConfs = (ArrayList<HashMap<String, Object>>) config
					.get("putConfs");
			if (putConfs != null) {
				for (HashMap<String, Object> conf : putConfs) {
					if (!function.equals(conf.get("function"))) {
						continue;
					}
					try {
						frequency = Long.parseLong(String.valueOf(conf.get("frequency")));
					} catch (Throwable t) {
						frequency = 0;
					}
					break;
				}
			}

			if (frequency == 0) {
				return true;
			} else if (frequency > 0) {
				long now = getServerTime();
				// With frequency 3000, the first call sees record 0 < now, passes and stores
				// now+3000; another call within 3 s is refused.
				if (frequencyRecords.get(function) < now) {
					frequencyRecords.put(function, now + frequency);
					return true;
				}
			}
		}

		return false;
	}

	/** 返回指定操作的请求地址 */
	private String getPutUrl(String function) {
		String result = null;
		if (function != null) {
			ArrayList<HashMap<String, Object>> putConfs = (ArrayList<HashMap<String, Object>>) config
					.get("putConfs");
			if (putConfs != null) {
				for (HashMap<String, Object> conf : putConfs) {
					if (!function.equals(conf.get("function"))) {
						continue;
					}
					String viewHost = "http://" + conf.get("host");
					String actionName = String.valueOf(conf.get("action"));
					result = viewHost + actionName;
					return result;
				}
			}
		}
		return result;
	}

	/** 异步发起指定操作的请求，请求太频繁时返回错误 */
	private void doRequestAsync(final HashMap<String, Object> params, final String function,
			final BizCallback callback) {
		// Runs on a new thread. loadConfig comes first so that config and frequencyRecords exist
		// before getPutUrl and isRequestAllowed read them.
		RxMob.create(new RxMob.QuickSubscribe() {
			@Override
			protected void doNext(RxMob.Subscriber subscriber) throws Throwable {
				loadConfig();
				String url = getPutUrl(function);
				// Common parameters are merged into the caller's map and replace any keys with the
				// same names.
				params.putAll(getCommonParams());
				// A refused request is reported through onError as TooFrequentRequestsException,
				// without any network call.
				if (isRequestAllowed(function)) {
					try {
						Object obj = communicator.requestSynchronized(params, url, false);
						subscriber.onNext(obj);
					} catch (Throwable t) {
						subscriber.onError(t);
					}
				} else {
					subscriber.onError(new TooFrequentRequestsException());
				}
			}
		})
				.subscribeOnNewThreadAndObserveOnUIThread(new RxMob.Subscriber() {
					@Override
					public void onNext(Object result) {
						// Called on the UI thread, as set by
						// subscribeOnNewThreadAndObserveOnUIThread.
						callback.deliverOK(result);
					}

					@Override
					public void onError(Throwable t) {
						callback.deliverError(t);
					}
				});
	}

	/** 设置用户 */
	public static synchronized void setUserWithCallback(final String userId, String userName,
			String icon, HashMap<String, Object> userInfo, final BizCallback callback) {
		// Registered before setUser so the resulting state change is seen. It fires only for a
		// user whose id equals userId (or both are empty) and who has a non-empty mobUserId, then
		// delivers that id and removes itself. Until such a change arrives, the callback is not
		// called.
		MobSDK.addUserWatcher(new MobUser.UserWatcher() {
			public void onUserStateChange(MobUser user) {
				if ((((!TextUtils.isEmpty(userId)) && userId.equals(user.getId()))
						|| (TextUtils.isEmpty(userId) && TextUtils.isEmpty(user.getId())))
						&& (!TextUtils.isEmpty(user.getMobUserId()))) {
					callback.deliverOK(user.getMobUserId());
					MobSDK.removeUserWatcher(this);
				}
			}
		});
		MobSDK.setUser(userId, userName, icon, userInfo);
	}

	/** 获取当前用户的 mobUserId */
	public String getMobUserId() {
		return CmsPrefs.getMobUserId();
	}

	/** 点赞文章 */
	public void praiseArticle(final News news, final BizCallback callback) {
		// Praising requires a UMSSDK login; otherwise the callback gets an error at once.
		if (UMSSDKWrapper.hasLogin()) {
			UMSSDKWrapper.getLoginUser(new UMSSDKWrapper.CallbackWrapper() {
				@Override
				public void onSuccess(final UMSSDKWrapper.User user) {
					if (user == null) {
						callback.deliverError(new Throwable("Query user information failed"));
					} else {
						praiseArticleForUser(news, user.getUserId(), user.getNickname(),
								user.getAvatar(), callback);
					}
				}

				@Override
				public void onError(Throwable t) {
					callback.deliverError(t);
				}
			});
		} else {
			callback.deliverError(new Throwable("UMSSDK user not login"));
		}
	}

	/** 点赞文章 */
	public void praiseArticleForUser(final News news, String appUserId, String nickname,
			String avatar, final BizCallback callback) {
		// The result delivered here is the mobUserId found by setUserWithCallback.
		setUserWithCallback(appUserId, nickname, avatar, null, new BizCallback() {
			@Override
			public void onResultOk(Object result) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("articleId", news.id.get());
				// The mobUserId is added only when the result is a non-empty String;
				// doRequestAsync then adds the common parameters.
				if (result != null && result instanceof String && !TextUtils.isEmpty((String) result)) {
					params.put("mobUserId", result);
				}
				doRequestAsync(params, "article_praise", callback);
			}

			@Override
			public void onResultError(Throwable t) {
				callback.deliverError(t);
			}
		});
	}

	/** 评论文章 */
	public void commentArticle(final News news, final Comment comment, final BizCallback callback) {
		if (UMSSDKWrapper.hasLogin()) {
			UMSSDKWrapper.getLoginUser(new UMSSDKWrapper.CallbackWrapper() {
				@Override
				public void onSuccess(UMSSDKWrapper.User user) {
					if (user == null) {
						callback.deliverError(new Throwable("Query user information failed"));
					} else {
						// Fields the caller already set are kept; only null fields are filled from
						// the login user, and only with non-empty values.
						if (comment.appUserId.isNull() && !TextUtils.isEmpty(user.getUserId())) {
							comment.appUserId.set(user.getUserId());
						}
						if (comment.nickname.isNull() && !TextUtils.isEmpty(user.getNickname())) {
							comment.nickname.set(user.getNickname());
						}
						if (comment.avatar.isNull() && !TextUtils.isEmpty(user.getAvatar())) {
							comment.avatar.set(user.getAvatar());
						}
						submitComment(news, comment, callback);
					}
				}

				@Override
				public void onError(Throwable t) {
					callback.deliverError(t);
				}
			});
		} else {
			callback.deliverError(new Throwable("UMSSDK user not login"));
		}
	}

	/** 提交文章的评论 */
	public void submitComment(final News news, final Comment comment, final BizCallback callback) {
		// Can be called directly with the comment's user fields set by the caller; those fields
		// identify the MobSDK user.
		setUserWithCallback(comment.appUserId.get(), comment.nickname.get(), comment.avatar.get(), null,
				new BizCallback() {
					@Override
					public void onResultOk(Object result) {
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("articleId", news.id.get());
						if (result != null && result instanceof String
								&& !TextUtils.isEmpty((String) result)) {
							params.put("mobUserId", result);
						}
						// The text is sent under "content" with the article id, and throttled
						// under the article_comment function.
						params.put("content", comment.content.get());
						doRequestAsync(params, "article_comment", callback);
					}

					@Override
					public void onResultError(Throwable t) {
						callback.deliverError(t);
					}
				});
	}

}
