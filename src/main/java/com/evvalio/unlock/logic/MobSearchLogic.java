/*
 * Fetches the list of hot search terms from the store server and reports a searched term back to
 * it, both through the app's asynchronous HTTP helper. A context-holding singleton serves both
 * requests. Hot terms arrive on a GetHotCallBack as MobSearchHot objects built from the strings in
 * the response's data array, while the upload ignores its outcome.
 */
package com.evvalio.unlock.logic;

import android.content.Context;

import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.MobSearchHot;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.CtrAsyncHttpResponse;
import com.obvelia.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobSearchLogic {
	private Context context;
	List<MobSearchHot> datalist;
	/**
	 * Keeps the context of the first caller; contexts passed to later getInstance calls are
	 * ignored.
	 */
	public static MobSearchLogic instance = null;
	public static MobSearchLogic getInstance(Context c){
		if(instance == null)
			instance = new MobSearchLogic(c);
		
		return instance;
	}
	
	public MobSearchLogic(Context context) {
		super();
		this.context = context;
	}

	public void GetSearchHotData(final GetHotCallBack callBack){
		// The list is replaced on each call, so it holds only entries appended from the latest
		// request's response.
		datalist = new ArrayList<MobSearchHot>();
		CtrAsyncHttpResponse.ExecuteHttpRequest(context,"http://www.lockerapp.example/bossLocker-store/search/hottest.json",
				RequestType.GET, new HttpResponseCallback()
				{
					@Override
					public JSONObject onCreate()
					{
						// The GET request supplies no parameter object.
						return null;
					}

					@Override
					public void onSuccess(String jsonData)
					{
						if (GsonUtils.isGoodJson(jsonData)){
							JSONObject mJson;
							try {
								mJson = new JSONObject(jsonData);
							
								if (mJson.has("result")) {
									String zt = mJson.getString("result");
									// Only the result code "000" leads to the list. A "000"
									// response without a data array throws and is reported through
									// onFail; any other code calls neither callback method.
									if (zt.equals("000")) {
										JSONArray mCardArray = mJson.getJSONArray("data");
										if(mCardArray.length() > 0){
												for(int i =0; i< mCardArray.length();i++){
													datalist.add(new MobSearchHot(mCardArray.getString(i)));
												}
											// onSuccess fires only when at least one entry was
											// added, so an empty data array produces no callback
											// at all.
											if(datalist.size() > 0)
												callBack.onSuccess(datalist);
										}
									}
								}
							} catch (Exception e) {
								callBack.onFail(e.getMessage());

							}	
						}
					}

					@Override
					public void onFailure(String error)
					{
						callBack.onFail(error);
					}
				});
	}
	
	public interface GetHotCallBack
	{
		public void onSuccess(List<MobSearchHot> hotList);
		/**
		 * The default is empty, so implementers may leave failures unhandled.
		 */
		public default void onFail(String error) {
		}
	}
	
	public void uploadDataToServer(final String searchName){
		CtrAsyncHttpResponse.ExecuteHttpRequest(context,"http://www.lockerapp.example/bossLocker-store/search/save.json",
				RequestType.POST_ENCRYPTION, new HttpResponseCallback()
				{
					@Override
					public JSONObject onCreate()
					{
						// The common request parameters get searchName added; if that put fails,
						// the common set is still sent without it.
						JSONObject pramsMap = AnyscParamsUtils.pramsNromal();
						try {
							pramsMap.put("searchName", searchName);
						} catch (JSONException e) {
							
							e.printStackTrace();
						}
						return pramsMap;
					}

					// The upload is fire-and-forget: both the response and the failure are
					// ignored.
					@Override
					public void onSuccess(String jsonData)
					{
					}

					@Override
					public void onFailure(String error)
					{

					}
				});
	}

}
