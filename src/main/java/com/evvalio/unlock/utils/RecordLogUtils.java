/*
 * Reports user-behaviour events to a remote logging service as fire-and-forget HTTP POSTs. Each
 * RecordByPost method pairs one endpoint with a builder. The builder copies the device, SIM,
 * version and network values from mConnectNetMessage, which the one-argument constructor loads
 * once, into a string map. It then adds event-specific origin, destination or info fields and
 * hands the map to postRequest. The callbacks only log, and only when the debug flag in Config is
 * on, so a failed report is dropped. The two switch-log methods instead go through
 * CtrAsyncHttpResponse with an encrypted POST whose JSON body is built in the callback's onCreate.
 */
package com.evvalio.unlock.utils;

import android.content.Context;
import android.util.Log;

import com.evvalio.constants.Config;
import com.evvalio.unlock.ConnectNetMessage;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.upgrade.RecordLog;
import com.obvelia.common.model.net.NetResponseCallback;
import com.obvelia.common.model.net.NetStringOperator;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 
 * @Description: 记录各种用户行为日志
 *
 */
public class RecordLogUtils {

	/**
	 * Process-wide instance handed out by getInstance; it holds the Context from the first call
	 * only.
	 */
	private static RecordLogUtils mRecordLogUtils;
	private Context mContext;
	private RecordLog mRecordLog;
	/**
	 * Source of the device, SIM, version and network values read by every parameter builder below.
	 */
	private ConnectNetMessage mConnectNetMessage;	//参数实体化
	private static final String TAG = RecordLogUtils.class.getSimpleName();

	/**
	 * Lazy singleton: the first caller's Context builds the instance, and every later call returns
	 * that same instance whatever context it passes.
	 */
	public static RecordLogUtils getInstance(Context mContext) {
		if (mRecordLogUtils == null) {
			mRecordLogUtils = new RecordLogUtils(mContext);
		}
		return mRecordLogUtils;
	}

	public RecordLogUtils(Context mContext) {
		this.mContext = mContext;
		mRecordLog = new RecordLog(mContext);
		// Loaded once here; every InitParams builder reads its base fields from this object.
		mConnectNetMessage = mRecordLog.getAllMessageConnectNet();
	}
	
	/**
	 * Creates only the RecordLog; the device and network message object is not loaded by this
	 * constructor.
	 */
	public RecordLogUtils(Context mContext,boolean noLog) {
		this.mContext = mContext;
		mRecordLog = new RecordLog(mContext);
	}

	/**
	 * 首次安装客户端日志记录
	 * @return
	 */
	public Map<String, String> InitParams(){
		// Eight base keys are shared by every builder (imei, imsi, clientVersion, resolution,
		// model, fm, netEnv, operators); this first-install variant adds gender as info1.
		Map<String, String> params = new HashMap<String, String>();

		params.put("imei", mConnectNetMessage.getImei());
		params.put("imsi", mConnectNetMessage.getImsi());
		params.put("clientVersion", mConnectNetMessage.getVersion());
		params.put("resolution", mConnectNetMessage.getDesty());
		params.put("model", mConnectNetMessage.getPhoneModel());
		params.put("fm", mConnectNetMessage.getFmPkgName());
		params.put("netEnv", mConnectNetMessage.getNetworkType());
		params.put("operators", mConnectNetMessage.getMobileType());
		params.put("info1", mConnectNetMessage.getGender());
		return params;
	}
	
	
	/**
	 * 分享 下载锁屏内容日志
	 * @return
	 */
	public Map<String, String> InitParamsDownloadLock(String id ) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("imei", mConnectNetMessage.getImei());
		params.put("imsi", mConnectNetMessage.getImsi());
		params.put("clientVersion", mConnectNetMessage.getVersion());
		params.put("resolution", mConnectNetMessage.getDesty());
		params.put("model", mConnectNetMessage.getPhoneModel());
		params.put("fm", mConnectNetMessage.getFmPkgName());
		params.put("netEnv", mConnectNetMessage.getNetworkType());
		params.put("operators", mConnectNetMessage.getMobileType());
		// The downloaded content id travels as destination; no origin is sent for this event.
		params.put("destination", id);
		return params;
	}
	  
	/**
	 *  启用客户端日志记录
	 * @return
	 */
	public Map<String, String> InitParamsForOpenClient(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("imei", mConnectNetMessage.getImei());
		params.put("imsi", mConnectNetMessage.getImsi());
		params.put("clientVersion", mConnectNetMessage.getVersion());
		params.put("resolution", mConnectNetMessage.getDesty());
		params.put("model", mConnectNetMessage.getPhoneModel());
		params.put("fm", mConnectNetMessage.getFmPkgName());
		params.put("netEnv", mConnectNetMessage.getNetworkType());
		params.put("operators", mConnectNetMessage.getMobileType());
		// Here info1 and info2 carry the auto and safety switch values, whereas the first-install
		// builder puts gender in info1.
		params.put("info1",mConnectNetMessage.getAutoSwitch());
		params.put("info2", mConnectNetMessage.getSafetySwitch());
		return params;
	}
	
	/**
	 * 商店打开 用户数量日志记录
	 * @return
	 */
	public Map<String, String> InitParamsForVirstorNums( String mid){
		Map<String, String> params = new HashMap<String, String>();
		params.put("imei", mConnectNetMessage.getImei());
		params.put("imsi", mConnectNetMessage.getImsi());
		params.put("clientVersion", mConnectNetMessage.getVersion());
		params.put("resolution", mConnectNetMessage.getDesty());
		params.put("model", mConnectNetMessage.getPhoneModel());
		params.put("fm", mConnectNetMessage.getFmPkgName());
		params.put("netEnv", mConnectNetMessage.getNetworkType());
		params.put("operators", mConnectNetMessage.getMobileType());
		params.put("destination", mid);
		// Origin comes from UserUtil.getUid() rather than from a caller argument, so both the
		// visitor and store-detail reports carry it.
		params.put("origin", UserUtil.getUid());
		return params;
	}

	
	/**
	 * 发送的参数
	 * @return
	 */

	public Map<String, String> InitParams(String uid,String id ) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("imei", mConnectNetMessage.getImei());
		params.put("imsi", mConnectNetMessage.getImsi());
		params.put("clientVersion", mConnectNetMessage.getVersion());
		params.put("resolution", mConnectNetMessage.getDesty());
		params.put("model", mConnectNetMessage.getPhoneModel());
		params.put("fm", mConnectNetMessage.getFmPkgName());
		params.put("netEnv", mConnectNetMessage.getNetworkType());
		params.put("operators", mConnectNetMessage.getMobileType());
		// The caller supplies both ends: uid as origin and the work id as destination.
		params.put("origin", uid);
		params.put("destination", id);
		return params;
	}

	
	/**
	 * 赚钱 发送的日志参数封装
	 * @param mid
	 * @param id
	 * @return
	 */
	public Map<String, String> InitParamsMakeMoneyMode( String mid,String id ){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("imei", mConnectNetMessage.getImei());
		params.put("imsi", mConnectNetMessage.getImsi());
		params.put("clientVersion", mConnectNetMessage.getVersion());
		params.put("resolution", mConnectNetMessage.getDesty());
		params.put("model", mConnectNetMessage.getPhoneModel());
		params.put("fm", mConnectNetMessage.getFmPkgName());
		params.put("netEnv", mConnectNetMessage.getNetworkType());
		params.put("operators", mConnectNetMessage.getMobileType());

		
		// info1 carries the auto switch here as well; the CPA callers add info2 after this
		// returns.
		params.put("info1",mConnectNetMessage.getAutoSwitch());
		params.put("origin", mid);
		params.put("destination", id);
		// Logged on every call, independent of the debug flag that gates the callback logs.
		Log.e(TAG, "当前cpa下载的日志提交参数 "+params.toString());
		return params;
	}
	
	
	/**
	 * 除去空格
	 * 
	 * @param str
	 * @return
	 */
	public String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// The \s* branch already matches every whitespace run (and empty positions, which are
			// replaced with nothing), so " a b\n" becomes "ab"; null input returns an empty
			// string.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}
	
	
	/**
	 * 记录用户第一次安装客户端
	 */
	public void RecordByPostFirInstall() {
		String ah = "http://unlock-service.example/ums3-log/client/install";
	
		// The response is only logged; nothing is retried or stored, so a failed report is lost.
		postRequest(ah, InitParams(), new NetResponseCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "首次安裝客戶端记录成功: " + result);
				}
			}

			@Override
			public void onFailure(String exception) {
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "首次安裝客戶端记录失败: " + exception);
				}
			}
		});
	}

	
	/**
	 * 用戶开启客户端记录
	 */
	public void RecordByPostOPenClient(){
		String ah = "http://unlock-service.example/ums3-log/client/activate";
		// Uses the open-client builder so the auto and safety switch states are reported with the
		// activation.
		postRequest(ah, InitParamsForOpenClient(), new NetResponseCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "啟用客戶端记录成功: " + result);
				}
			}
			
			@Override
			public void onFailure(String exception) {
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "啟用客戶端记录失败: " + exception);
				}
			}
		});
		
	}
	
	/**
	 * 用户访问数量统计
	 */
	public void RecordByPostVirstorNums(String mid){
		String ah = "http://unlock-service.example/ums3-log/store/uservisitor";
		// Same parameter set as RecordByPostOPenOnlineInfo; only the endpoint differs.
		postRequest(ah, InitParamsForVirstorNums(mid), new NetResponseCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "用戶訪問量记录成功: " + result);
				}
			}

			@Override
			public void onFailure(String exception) {
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "用戶訪問量记录失败: " + exception);
				}
			}
		});
		
	}
	
	/**
	 * 商店详情 打开记录
	 * @param mid
	 */
	public void RecordByPostOPenOnlineInfo(String mid){
		String ah = "http://unlock-service.example/ums3-log/store/detail";
		postRequest(ah, InitParamsForVirstorNums(mid), new NetResponseCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "打開商店詳情记录成功: " + result);
				}
			}
			
			@Override
			public void onFailure(String exception) {
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "打開商店詳情记录失败: " + exception);
				}
			}
		});
	}
	

	/**
	 * 用户作品被打开次数
	 * @param uid
	 * @param id
	 */
	public void RecordByPostProductOPenNums(String uid,String id){
		String ah = "http://unlock-service.example/ums3-log/store/workvisitor";
		// uid becomes origin and id destination through the two-argument InitParams overload.
		postRequest(ah, InitParams(uid,id), new NetResponseCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "用户作品被打开次数记录成功: " + result);
				}
			}

			@Override
			public void onFailure(String exception) {
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "锁屏内容下载记录失败: " + exception);
				}
			}
		});
	}
	
	
	
	/**
	 * 锁屏内容下载
	 * @param id
	 */
	public void RecordByPostLockContentDownload(String id){
		String ah = "http://unlock-service.example/ums3-log/store/detaildown";
		
		// The content id is sent as destination through InitParamsDownloadLock.
		postRequest(ah, InitParamsDownloadLock(id), new NetResponseCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "锁屏内容下载记录成功: " + result);
				}
			}

			@Override
			public void onFailure(String exception) {
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "锁屏内容下载记录失败: " + exception);
				}
			}
		});
		
	}
	
	/**
	 * 赚钱，cpa 任务下载次数
	 * @param uid 用户 ID
	 * @param mid 任务ID
	 * @param idstr 作为 info2 提交
	 */
	public void RecordByPostCPADownload(String uid,String mid,String idstr){
		// Argument order shifts: uid fills the builder's mid (origin) and mid fills its id
		// (destination); e.g. uid "u1", mid "m7", idstr "x" posts origin=u1, destination=m7,
		// info2=x.
		Map<String, String> params=InitParamsMakeMoneyMode(uid, mid);
		// The shared builder sets no info2, so it is added to the returned map here.
		params.put("info2",idstr); 
		String ah="http://unlock-service.example/ums3-log/store/cpataskdown?";
		postRequest(ah, params, new NetResponseCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "cpa 下載日誌記錄成功 "+result);
				}
			}
			
			@Override
			public void onFailure(String exception) {
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "cpa 下載日誌記錄失敗 "+exception);
				}	
			}
		});
	}
	
	/**
	 * 赚钱，进入cpa界面访问次数
	 */
	public void RecordByPostCPAAccess(String uid,String mid,String idstr){
		String ah="http://unlock-service.example/ums3-log/store/cpataskvisitor?";
		// Same parameters as RecordByPostCPADownload; only the endpoint differs.
		Map<String, String> params=InitParamsMakeMoneyMode(uid, mid);
		params.put("info2",idstr); 
		postRequest(ah, params, new NetResponseCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "cpa 界面访问  成功 "+result);
				}
			}
			
			@Override
			public void onFailure(String exception) {
				if (Config.__DEBUG_3_5_0__) {
					Log.e(TAG, "cpa 界面访问 失敗 "+exception);
				}	
			}
		});
	}
	
	
	/**
	 * 賺錢開關變更統計
	 */
	public void makeMoneySwitchLog(int mode2){
		// Bypasses postRequest: CtrAsyncHttpResponse sends an encrypted POST and asks the callback
		// for its body through onCreate; success and failure are logged regardless of the debug
		// flag.
		CtrAsyncHttpResponse.ExecuteHttpRequest(
				TTApplication.getTTApplication(), "http://www.unlock-service.example/ums3-client2/account/info/mode.json", RequestType.POST_ENCRYPTION,
				new HttpResponseCallback() {

					@Override
					public void onSuccess(String jsondata) {
						Log.e(TAG, "日志记录成功" + jsondata);

					}

					@Override
					public void onFailure(String error) {
						Log.e(TAG, "日志记录失败" + error);
					}

					@Override
					public JSONObject onCreate() {
						JSONObject JO = null;
						// The body comes from pramsClientMakeMoneyMode with the new switch value
						// passed in.
						JO = AnyscParamsUtils.pramsClientMakeMoneyMode(mode2);
						Log.e(TAG, "賺錢開關參數："+JO.toString());
						return JO;
					}

				});
	}
	
	
	/**
	 * 中間頁賺錢開關統計
	 */
	public static void unlockMakeMoneySwitchLog(int mode2){
		// Static, so it can be called without an instance; it posts to the same endpoint as
		// makeMoneySwitchLog but builds its body with pramsClientMakeMoneyMode2.
		CtrAsyncHttpResponse.ExecuteHttpRequest(
				TTApplication.getTTApplication(), "http://www.unlock-service.example/ums3-client2/account/info/mode.json", RequestType.POST_ENCRYPTION,
				new HttpResponseCallback() {

					@Override
					public void onSuccess(String jsondata) {
						Log.e(TAG, "日志记录成功" + jsondata);

					}

					@Override
					public void onFailure(String error) {
						Log.e(TAG, "日志记录失败" + error);
					}

					@Override
					public JSONObject onCreate() {
						JSONObject JO = null;
						JO = AnyscParamsUtils.pramsClientMakeMoneyMode2(mode2);
						Log.e(TAG, "中间页賺錢開關參數："+JO.toString());
						return JO;
					}

				});
	}
	
	
	/**
	 * Shared transport for every RecordByPost method: it issues the request through
	 * NetStringOperator on the application instance, passing method code 1 with the string map as
	 * parameters.
	 */
	private void postRequest(String url, Map<String, String> params, NetResponseCallback<String> responseCallback) {
		// 1 = POST
		NetStringOperator.getInstance(TTApplication.getInstance()).request(1, url, params, responseCallback);
	}
}
