/*
 * Requests the newest, hottest and topic listings over HTTP and hands the raw response text to a
 * LockCallBack without parsing it. The newest and hottest loaders share one persisted page
 * counter, so each call to either one advances it. Without a network, only loadNewData shows a
 * toast; the other two loaders return silently and their callback never fires.
 */
package com.evvalio.unlock.ttvideo.logic;

import android.content.Context;

import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.obvelia.common.utils.NetUtils;

import org.json.JSONObject;

public class NewHotLock {
	private Context context;
	private static NewHotLock instance;
	private int currHotPage = 1;

	public interface LockCallBack {
		public void onSuccess(String jsonData);

		public void onFail(String error);
	}

	public NewHotLock(Context c) {
		this.context = c;
	}

	/**
	 * Lazily creates one shared instance; later calls return it and ignore their Context argument.
	 */
	public static NewHotLock getInstance(Context c) {
		if (instance == null) {
			instance = new NewHotLock(c);
		}
		return instance;
	}

	public void loadNewData(final LockCallBack callBack) {
		// The page is advanced and saved before the network check, so it moves on even when no
		// request is sent.
		currHotPage = getCurrHotPage();
		String url = "http://www.themehub.example/ums3-client3/app/newest/p1/o" + currHotPage;
		if (!NetUtils.getInstance(context).hasNetWork()) {
			TTApplication.showToast("网络异常,请检查网络");
		} else {
			CtrAsyncHttpResponse.ExecuteHttpRequest(context, url,
					RequestType.GET, new HttpResponseCallback() {

						@Override
						public void onSuccess(String jsonData) {
							callBack.onSuccess(jsonData);
						}

						@Override
						public void onFailure(String error) {
							callBack.onFail(error);
						}

						@Override
						public JSONObject onCreate() {
							return null;
						}
					});

		}
	}

	public void loadZhuanTi(final LockCallBack callBack) {
		if (NetUtils.getInstance(context).hasNetWork()) {
			CtrAsyncHttpResponse.ExecuteHttpRequest(context, "http://www.themehub.example/ums3-client3/app/f/topic.json", RequestType.GET, new HttpResponseCallback() {

				@Override
				public JSONObject onCreate() {
					return null;
				}

				@Override
				public void onSuccess(String jsondata) {
					callBack.onSuccess(jsondata);
				}

				@Override
				public void onFailure(String error) {
					callBack.onFail(error);
				}
			});
		}
	}

	public void loadHotData(final LockCallBack callBack) {
		currHotPage = getCurrHotPage();
		String url = "http://www.themehub.example/ums3-client3/app/m/hottest/p1/o" + currHotPage;
		if (NetUtils.getInstance(context).hasNetWork()) {
			CtrAsyncHttpResponse.ExecuteHttpRequest(context, url,
					RequestType.GET, new HttpResponseCallback() {

						@Override
						public void onSuccess(String jsonData) {
							callBack.onSuccess(jsonData);
						}

						@Override
						public void onFailure(String error) {
							callBack.onFail(error);
						}

						@Override
						public JSONObject onCreate() {
							return null;
						}
					});

		}
	}

	/**
	 * Reads the stored "hot_page_nums" (default "0"), advances it and writes it back. A stored 0
	 * gives 1 and 8 gives 9, while 9 wraps to 0, so pages cycle 1 to 9 and then 0. A non-numeric
	 * stored value makes parseInt throw to the caller.
	 */
	private int getCurrHotPage() {
		String page = TTApplication.getProcessDataSPOperator().getValueByKey("hot_page_nums", "0");
		int pagenums = Integer.parseInt(page);
		if (pagenums >= 9) {
			pagenums = 0;
		} else {
			pagenums += 1;
		}
		TTApplication.getProcessDataSPOperator().putValue("hot_page_nums", String.valueOf(pagenums));
		return pagenums;
	}
}
