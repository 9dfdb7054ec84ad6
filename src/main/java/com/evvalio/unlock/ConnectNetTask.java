/*
 * Runs one of several server calls off the UI thread, picked by the executeNum given at
 * construction. Each constructor stores the extra values its kind of call needs, together with a
 * ConnectNetMessage of device and app details that is read from RecordLog or passed in.
 * doInBackground builds a list of form fields, posts it through NetUtils and returns the server's
 * text, or null when nothing came back. onPostExecute then branches on the same code; most
 * branches only log, and feedback shows a toast on failure. The store check writes a static flag
 * that every instance shares, and the last two methods read and reset it.
 */
package com.evvalio.unlock;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.upgrade.RecordLog;
import com.evvalio.utils.ClientUtils;
import com.evvalio.utils.SettingsStore;
import com.evvalio.utils.NetUtils;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.WallpaperUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

/**
 * The first execute argument must be non-null; only the share and feedback branches actually post
 * to it. The progress type is Integer, but nothing in this class calls publishProgress.
 */
public class ConnectNetTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = "ConnectNetTask";

    /**
     * These codes choose the branch in both doInBackground and onPostExecute. A value that matches
     * no case does no work and the task returns null.
     */
    public static final int EXECUTE_CLICK_BC_GOSEE = 2;
    private static final int EXECUTE_ENTER_STORE = 3;
    private static final int EXECUTE_CLICK_SHARE_BTN = 6;
    public static final int EXECUTE_USER_SUBMIT_FEEDBACK = 7;
    private static final int EXECUTE_STORE_DOWNLOAD_DECOMPRESS_OVER = 8;
    public static final int EXECUTE_BC_AD_FOR_RECORD = 9;
    public static final int EXECUTE_CLICK_LOCKSCREEN_AD_ICON = 11;
    public static final int EXECUTE_CLICK_LOCKSCREEN_SMS_ICON = 12;
    public static final int EXECUTE_CLICK_LOCKSCREEN_CALL_ICON = 13;
    public static final int EXECUTE_CLICK_LOCKSCREEN_CAMERA_ICON = 14;

    /**
     * Applies a wallpaper locally and makes no network call.
     */
    private static final int EXECUTE_SET_WALLPAPER = 100;

    private Context mContext = null;
    private int executeNum = -1;
    private NetUtils netUtils = null;
    /**
     * Holds version, IMEI, IMSI, language, network and other device details. Every posting branch
     * reads it, so it must be non-null for any code except EXECUTE_SET_WALLPAPER.
     */
    private ConnectNetMessage mConnectNetMessage = null;
    /**
     * The broadcast id and link address are sent only by the EXECUTE_CLICK_BC_GOSEE branch, as
     * "bcid" and "url".
     */
    private String broadcast_id = null;
    private String broadcast_linkadr = null;
    private ClientUtils mClientUtils = null;
    private RecordLog mRecordLog = null;

    // share record parameters
    private String TempName = null;
    /**
     * The template and product names are sent only by the share branch, as "diy_temp_name" and
     * "app".
     */
    private String ProduName = null;
    // feedback parameters
    private String editFir = null;
    /**
     * The two feedback texts become the "opinition" and "contact" fields.
     */
    private String editSec = null;

    /**
     * Sent as the "app" field only in the EXECUTE_STORE_DOWNLOAD_DECOMPRESS_OVER report.
     */
    private String ConIdName = null;
    /**
     * Static, so the result of the last EXECUTE_ENTER_STORE check is visible to every instance
     * until setOpenStoreRecordLogFlag clears it.
     */
    private static boolean openStore = false;

    /**
     * For calls that need only the shared device details, such as the ad record, the lock screen
     * icon reports and the wallpaper. This constructor leaves mClientUtils null, so
     * EXECUTE_ENTER_STORE needs one of the constructors that creates it.
     */
    public ConnectNetTask(Context context, int executeNum) {
	mContext = context;
	this.executeNum = executeNum;
	mRecordLog = new RecordLog(context);
	netUtils = new NetUtils(context);
	mConnectNetMessage = mRecordLog.getAllMessageConnectNet();
    }

    /**
     * Adds the ConIdName used by the decompress-over report. Like the first constructor, it
     * creates no ClientUtils.
     */
    public ConnectNetTask(Context context, int executeName, String ConIdName) {
	mContext = context;
	this.executeNum = executeName;
	mRecordLog = new RecordLog(context);
	mConnectNetMessage = mRecordLog.getAllMessageConnectNet();
	this.ConIdName = ConIdName;
	netUtils = new NetUtils(context);
    }

    /**
     * Captures the broadcast id and link for the go-see click. It also creates a ClientUtils, so
     * tasks built here can also run the store check.
     */
    public ConnectNetTask(Context context, int executeNum,
	    String broadcast_id, String broadcast_linkadr) {
	mContext = context;
	netUtils = new NetUtils(context);
	mClientUtils = new ClientUtils(context);
	this.executeNum = executeNum;
	this.broadcast_id = broadcast_id;
	mRecordLog = new RecordLog(context);
	mConnectNetMessage = mRecordLog.getAllMessageConnectNet();
	this.broadcast_linkadr = broadcast_linkadr;
    }

    /**
     * Stores the share template and product names. The IMEI that is posted comes from
     * mConnectNetMessage, read through RecordLog.
     */
    public ConnectNetTask(Context context, int executeName,
	    String TempName, String ProduName, String imei) {
	mContext = context;
	netUtils = new NetUtils(context);
	mClientUtils = new ClientUtils(context);
	this.executeNum = executeName;
	mRecordLog = new RecordLog(context);
	mConnectNetMessage = mRecordLog.getAllMessageConnectNet();
	this.TempName = TempName;
	this.ProduName = ProduName;
    }

    /**
     * Takes the caller's ConnectNetMessage instead of reading one through RecordLog, so no
     * RecordLog or ClientUtils is created here.
     */
    public ConnectNetTask(Context context, ConnectNetMessage om,
	    int executeName, String Fir, String Sec) {
	mContext = context;
	this.executeNum = executeName;
	this.mConnectNetMessage = om;
	this.editFir = Fir;
	this.editSec = Sec;
	netUtils = new NetUtils(context);
    }

    @Override
    protected String doInBackground(String... params) {
	String str = null;
	// The first argument is checked even in branches that build their own URL from resources. If
	// it is null, every branch is skipped and null is returned.
	if (params[0] != null) {
	    String url = params[0];
	    StringBuffer mStringBuffer = null;
	    List<NameValuePair> list = null;
	    switch (executeNum) {
	    case EXECUTE_CLICK_BC_GOSEE:
		// The target is the default server path followed by an endpoint path, both read from
		// string resources. The URL passed to execute is ignored here.
		mStringBuffer = new StringBuffer();
		mStringBuffer
			.append(mContext
				.getString(R.string.myphone_default_server_path))
			.append(mContext
				.getString(R.string.myphone_server_aplpath_clickad));
		list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("v", mConnectNetMessage.getVersion()));
		list.add(new BasicNameValuePair("r", mConnectNetMessage.getDesty()));
		list.add(new BasicNameValuePair("imei", mConnectNetMessage.getImei()));
		list.add(new BasicNameValuePair("imsi", mConnectNetMessage.getImsi()));
		list.add(new BasicNameValuePair("fm", mConnectNetMessage.getFmPkgName()));
		list.add(new BasicNameValuePair("l", mConnectNetMessage.getLanguage()));
		list.add(new BasicNameValuePair("net", mConnectNetMessage.getNetworkType()));
		list.add(new BasicNameValuePair("op", mConnectNetMessage.getMobileType()));
		// "app" is filled from the system setting "is_using_setting" through SettingsStore at the
		// moment of posting, not from the message.
		list.add(new BasicNameValuePair("app", SettingsStore.getInstance(mContext).getSystemString("is_using_setting")));
		list.add(new BasicNameValuePair("bcid", broadcast_id));
		list.add(new BasicNameValuePair("url", broadcast_linkadr));
		// On either exception the failure is logged and str stays null, which onPostExecute only
		// prints.
		try {
		    str = netUtils.postForm(mStringBuffer.toString(), list);
		} catch (ClientProtocolException e) {
		    PhoneUtils.log(TAG, 102, "connectNetThreadGoSee 2 error!");
		} catch (IOException e) {
		    PhoneUtils.log(TAG, 102, "connectNetThreadGoSee 2 error!");
		}
		break;

	    case EXECUTE_ENTER_STORE:

		// checkServerStatus decides the result. The static flag keeps it for
		// getOpenStoreRecordLogFlag, and the method returns it as the text "true" or "false".
		openStore = mClientUtils.checkServerStatus(mConnectNetMessage);
		str = openStore ? "true" : "false";
		break;

	    case EXECUTE_CLICK_SHARE_BTN:
		list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("diy_temp_name", TempName));
		list.add(new BasicNameValuePair("app", ProduName));
		list.add(new BasicNameValuePair("imei", mConnectNetMessage.getImei()));
		list.add(new BasicNameValuePair("imsi", mConnectNetMessage.getImsi()));
		list.add(new BasicNameValuePair("v", mConnectNetMessage.getVersion()));
		list.add(new BasicNameValuePair("fm", mConnectNetMessage.getFmPkgName()));
		list.add(new BasicNameValuePair("r", mConnectNetMessage.getDesty()));
		list.add(new BasicNameValuePair("net", mConnectNetMessage.getNetworkType()));
		list.add(new BasicNameValuePair("op", mConnectNetMessage.getMobileType()));
		try {
		    // Unlike most branches, this one posts to the URL given to execute.
		    str = netUtils.postForm(url, list);
		} catch (ClientProtocolException e) {
		    PhoneUtils.log(TAG, 102, "connectNetClickShare 6 error!");
		} catch (IOException e) {
		    PhoneUtils.log(TAG, 102, "connectNetClickShare 6 error!");
		}
		break;

	    case EXECUTE_USER_SUBMIT_FEEDBACK:
		list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("opinition", editFir));
		list.add(new BasicNameValuePair("contact", editSec));
		// Packs the device details into one comma-separated key:value string sent as the single
		// field "params". For example, version 2.1 and IMEI 123 start it as "v:2.1,imei:123,...".
		// A null detail appears as the text "null" because Java string concatenation converts it
		// that way.
		String params_utf8 = "v:"
			+ mConnectNetMessage.getVersion()
			+ ",imei:" + mConnectNetMessage.getImei()
			+ ",imsi:" + mConnectNetMessage.getImsi()
			+ ",l:" + mConnectNetMessage.getLanguage()
			+ ",r:" + mConnectNetMessage.getDesty()
			+ ",op:" + mConnectNetMessage.getMobileType()
			+ ",net:" + mConnectNetMessage.getNetworkType()
			+ ",fm:" + mConnectNetMessage.getFmPkgName()
			+ ",dm:" + mConnectNetMessage.getDownloadMethod()
			+ ",f:" + mConnectNetMessage.getVistorStoreSource()
			+ ",st:" + mConnectNetMessage.getStoreType()
			+ ",as:" + mConnectNetMessage.getAutoSwitch()
			+ ",sl:" + mConnectNetMessage.getSafetySwitch()
			+ ",ct:" + mConnectNetMessage.getClientType()
			+ ",model:" + mConnectNetMessage.getPhoneModel()
			+ ",curr_app:" + SettingsStore.getInstance(mContext).getSystemString("is_using_setting");
		list.add(new BasicNameValuePair("params", params_utf8));
		// Preset to "error" because both exceptions below are swallowed without logging. "error"
		// is then the only failure marker onPostExecute sees, while a normal return replaces it
		// with the server's text.
		str = "error";
		try {
		    str = netUtils.postForm(url, list);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		break;
	    case EXECUTE_STORE_DOWNLOAD_DECOMPRESS_OVER:
		// Builds the report URL from the server path and the resource named
		// commit_message_online_apk_url.
		mStringBuffer = new StringBuffer();
		mStringBuffer
			.append(mContext
				.getString(R.string.myphone_default_server_path))
			.append(mContext
				.getString(R.string.commit_message_online_apk_url));
		list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("imei", mConnectNetMessage.getImei()));
		list.add(new BasicNameValuePair("imsi", mConnectNetMessage.getImsi()));
		list.add(new BasicNameValuePair("l", mConnectNetMessage.getLanguage()));
		list.add(new BasicNameValuePair("v", mConnectNetMessage.getVersion()));
		list.add(new BasicNameValuePair("fm", mConnectNetMessage.getFmPkgName()));
		list.add(new BasicNameValuePair("r", mConnectNetMessage.getDesty()));
		list.add(new BasicNameValuePair("app", ConIdName));
		list.add(new BasicNameValuePair("net", mConnectNetMessage.getNetworkType()));
		list.add(new BasicNameValuePair("op", mConnectNetMessage.getMobileType()));
		// Each posted field is logged one by one before the request, with "app" taken from
		// ConIdName.
		PhoneUtils.log(TAG, 102, "imei is : "
			+ mConnectNetMessage.getImei());
		PhoneUtils.log(TAG, 102, "imsi is : "
			+ mConnectNetMessage.getImsi());
		PhoneUtils.log(TAG, 102, "lan is : "
			+ mConnectNetMessage.getLanguage());
		PhoneUtils.log(TAG, 102, "version is : "
			+ mConnectNetMessage.getVersion());
		PhoneUtils.log(TAG, 102, "fm is : "
			+ mConnectNetMessage.getFmPkgName());
		PhoneUtils.log(TAG, 102, "desty is : "
			+ mConnectNetMessage.getDesty());
		PhoneUtils.log(TAG, 102, "app is : " + ConIdName);
		PhoneUtils.log(TAG, 102, "net is : "
			+ mConnectNetMessage.getNetworkType());
		PhoneUtils.log(TAG, 102, "op is : "
			+ mConnectNetMessage.getMobileType());
		try {
		    str = netUtils.postForm(mStringBuffer.toString(), list);
		} catch (ClientProtocolException e) {
		    // Errors here are logged under the tag "UpdateDataReceiver" instead of TAG, and
		    // unconditionally, unlike the ad branches.
		    Log.e("UpdateDataReceiver", "get exception is : "
			    + e.getMessage());
		} catch (IOException e) {
		    Log.e("UpdateDataReceiver", "get exception is : "
			    + e.getMessage());
		}
		break;
	    case EXECUTE_BC_AD_FOR_RECORD:
		// Same field set as the go-see click minus bcid and url, posted to the endpoint named
		// myphone_server_apl_getad.
		mStringBuffer = new StringBuffer();
		mStringBuffer
			.append(mContext
				.getString(R.string.myphone_default_server_path))
			.append(mContext
				.getString(R.string.myphone_server_apl_getad));
		list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("v", mConnectNetMessage.getVersion()));
		list.add(new BasicNameValuePair("r", mConnectNetMessage.getDesty()));
		list.add(new BasicNameValuePair("imei", mConnectNetMessage.getImei()));
		list.add(new BasicNameValuePair("imsi", mConnectNetMessage.getImsi()));
		list.add(new BasicNameValuePair("fm", mConnectNetMessage.getFmPkgName()));
		list.add(new BasicNameValuePair("l", mConnectNetMessage.getLanguage()));
		list.add(new BasicNameValuePair("net", mConnectNetMessage.getNetworkType()));
		list.add(new BasicNameValuePair("op", mConnectNetMessage.getMobileType()));
		list.add(new BasicNameValuePair("app", SettingsStore.getInstance(mContext).getSystemString("is_using_setting")));
		// Exceptions are logged only when AppConfig.DEBUG_AD is set. Otherwise a failure is silent
		// and str stays null.
		try {
		    str = netUtils.postForm(mStringBuffer.toString(), list);
		} catch (ClientProtocolException e) {
		    if (AppConfig.DEBUG_AD) {
			Log.e(TAG, "EXECUTE_BC_AD_FOR_RECORD ClientProtocolException 1 error!");
		    }
		} catch (IOException e) {
		    if (AppConfig.DEBUG_AD) {
			Log.e(TAG, "EXECUTE_BC_AD_FOR_RECORD IOException 1 error!");
		    }
		}
		break;
	    case EXECUTE_CLICK_LOCKSCREEN_AD_ICON:
		// Same fields and error handling as the ad record branch. Only the endpoint resource,
		// getLockscreenImage, differs.
		mStringBuffer = new StringBuffer();
		mStringBuffer
			.append(mContext
				.getString(R.string.myphone_default_server_path))
			.append(mContext
				.getString(R.string.getLockscreenImage));
		list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("v", mConnectNetMessage.getVersion()));
		list.add(new BasicNameValuePair("r", mConnectNetMessage.getDesty()));
		list.add(new BasicNameValuePair("imei", mConnectNetMessage.getImei()));
		list.add(new BasicNameValuePair("imsi", mConnectNetMessage.getImsi()));
		list.add(new BasicNameValuePair("fm", mConnectNetMessage.getFmPkgName()));
		list.add(new BasicNameValuePair("l", mConnectNetMessage.getLanguage()));
		list.add(new BasicNameValuePair("net", mConnectNetMessage.getNetworkType()));
		list.add(new BasicNameValuePair("op", mConnectNetMessage.getMobileType()));
		list.add(new BasicNameValuePair("app", SettingsStore.getInstance(mContext).getSystemString("is_using_setting")));
		try {
		    str = netUtils.postForm(mStringBuffer.toString(), list);
		} catch (ClientProtocolException e) {
		    if (AppConfig.DEBUG_AD) {
			Log.e(TAG, "EXECUTE_BC_AD_FOR_RECORD ClientProtocolException 1 error!");
		    }
		} catch (IOException e) {
		    if (AppConfig.DEBUG_AD) {
			Log.e(TAG, "EXECUTE_BC_AD_FOR_RECORD IOException 1 error!");
		    }
		}
		break;
	    case EXECUTE_CLICK_LOCKSCREEN_SMS_ICON:
		// Same form as the ad record branch, posted to the endpoint named recordSms.
		mStringBuffer = new StringBuffer();
		mStringBuffer
			.append(mContext
				.getString(R.string.myphone_default_server_path))
			.append(mContext
				.getString(R.string.recordSms));
		list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("v", mConnectNetMessage.getVersion()));
		list.add(new BasicNameValuePair("r", mConnectNetMessage.getDesty()));
		list.add(new BasicNameValuePair("imei", mConnectNetMessage.getImei()));
		list.add(new BasicNameValuePair("imsi", mConnectNetMessage.getImsi()));
		list.add(new BasicNameValuePair("fm", mConnectNetMessage.getFmPkgName()));
		list.add(new BasicNameValuePair("l", mConnectNetMessage.getLanguage()));
		list.add(new BasicNameValuePair("net", mConnectNetMessage.getNetworkType()));
		list.add(new BasicNameValuePair("op", mConnectNetMessage.getMobileType()));
		list.add(new BasicNameValuePair("app", SettingsStore.getInstance(mContext).getSystemString("is_using_setting")));
		try {
		    str = netUtils.postForm(mStringBuffer.toString(), list);
		} catch (ClientProtocolException e) {
		    if (AppConfig.DEBUG_AD) {
			Log.e(TAG, "EXECUTE_CLICK_LOCKSCREEN_SMS_ICON ClientProtocolException 1 error!");
		    }
		} catch (IOException e) {
		    if (AppConfig.DEBUG_AD) {
			Log.e(TAG, "EXECUTE_CLICK_LOCKSCREEN_SMS_ICON IOException 1 error!");
		    }
		}
		break;
	    case EXECUTE_CLICK_LOCKSCREEN_CALL_ICON:
		// Same form as the ad record branch, posted to the endpoint named recordCall.
		mStringBuffer = new StringBuffer();
		mStringBuffer
			.append(mContext
				.getString(R.string.myphone_default_server_path))
			.append(mContext
				.getString(R.string.recordCall));
		list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("v", mConnectNetMessage.getVersion()));
		list.add(new BasicNameValuePair("r", mConnectNetMessage.getDesty()));
		list.add(new BasicNameValuePair("imei", mConnectNetMessage.getImei()));
		list.add(new BasicNameValuePair("imsi", mConnectNetMessage.getImsi()));
		list.add(new BasicNameValuePair("fm", mConnectNetMessage.getFmPkgName()));
		list.add(new BasicNameValuePair("l", mConnectNetMessage.getLanguage()));
		list.add(new BasicNameValuePair("net", mConnectNetMessage.getNetworkType()));
		list.add(new BasicNameValuePair("op", mConnectNetMessage.getMobileType()));
		list.add(new BasicNameValuePair("app", SettingsStore.getInstance(mContext).getSystemString("is_using_setting")));
		try {
		    str = netUtils.postForm(mStringBuffer.toString(), list);
		} catch (ClientProtocolException e) {
		    if (AppConfig.DEBUG_AD) {
			Log.e(TAG, "EXECUTE_CLICK_LOCKSCREEN_CALL_ICON ClientProtocolException 1 error!");
		    }
		} catch (IOException e) {
		    if (AppConfig.DEBUG_AD) {
			Log.e(TAG, "EXECUTE_CLICK_LOCKSCREEN_CALL_ICON IOException 1 error!");
		    }
		}
		break;
		
	    case EXECUTE_CLICK_LOCKSCREEN_CAMERA_ICON:
		// Same form as the ad record branch, posted to the endpoint named recordCamera.
		mStringBuffer = new StringBuffer();
		mStringBuffer
			.append(mContext
				.getString(R.string.myphone_default_server_path))
			.append(mContext
				.getString(R.string.recordCamera));
		list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("v", mConnectNetMessage.getVersion()));
		list.add(new BasicNameValuePair("r", mConnectNetMessage.getDesty()));
		list.add(new BasicNameValuePair("imei", mConnectNetMessage.getImei()));
		list.add(new BasicNameValuePair("imsi", mConnectNetMessage.getImsi()));
		list.add(new BasicNameValuePair("fm", mConnectNetMessage.getFmPkgName()));
		list.add(new BasicNameValuePair("l", mConnectNetMessage.getLanguage()));
		list.add(new BasicNameValuePair("net", mConnectNetMessage.getNetworkType()));
		list.add(new BasicNameValuePair("op", mConnectNetMessage.getMobileType()));
		list.add(new BasicNameValuePair("app", SettingsStore.getInstance(mContext).getSystemString("is_using_setting")));
		try {
		    str = netUtils.postForm(mStringBuffer.toString(), list);
		} catch (ClientProtocolException e) {
		    if (AppConfig.DEBUG_AD) {
			Log.e(TAG, "EXECUTE_CLICK_LOCKSCREEN_CALL_ICON ClientProtocolException 1 error!");
		    }
		} catch (IOException e) {
		    if (AppConfig.DEBUG_AD) {
			Log.e(TAG, "EXECUTE_CLICK_LOCKSCREEN_CALL_ICON IOException 1 error!");
		    }
		}
		break;
		
	    case EXECUTE_SET_WALLPAPER:
		// Runs the wallpaper change on the background thread. "success" is returned whenever
		// applyCurrentWallpaper returns without throwing.
		WallpaperUtils.getInstance(mContext).applyCurrentWallpaper();
		str = "success";
		break;
	    default:
		break;
	    }
	}
	return str;
    }

    /**
     * Runs on the UI thread with the value doInBackground returned. Only the feedback branch shows
     * anything to the user; the others write debug logs behind AppConfig flags or through
     * PhoneUtils.log.
     */
    @Override
    protected void onPostExecute(String str) {
	switch (executeNum) {
	case EXECUTE_CLICK_BC_GOSEE:
	    PhoneUtils.log(TAG, 100, "connectNetThreadGoSee is : " + str);
	    
	    break;

	case EXECUTE_CLICK_SHARE_BTN:
	    if (AppConfig.DEBUG_LOG)
			Log.e(TAG, "when click Share button record log to server");
	    break;

	case EXECUTE_USER_SUBMIT_FEEDBACK:
	    // "error" is the value preset in doInBackground, so it means the post threw.
	    if (str.equals("error")) {
		// The message is given as a numeric string resource id, so its text comes from the app's
		// resources.
		Toast.makeText(mContext, 2131230924, Toast.LENGTH_SHORT).show();
	    } else {
		if (AppConfig.DEBUG_LOG)
		    Log.e(TAG, "user commit opnition to server success!");
	    }
	    break;
	case EXECUTE_STORE_DOWNLOAD_DECOMPRESS_OVER:
	    // Treats both null, which is left when the post threw, and the text "error" as failure.
	    // Both outcomes only change which debug line is written.
	    if (str == null || str.equals("error")) {
		if (AppConfig.DEBUG_LOG)
		    Log.e(TAG,
			    "user download apk and decompress commit opnition to server error!");
	    } else {
		if (AppConfig.DEBUG_LOG)
		    Log.i(TAG,
			    "user download apk and decompress commit opnition to server success!");
	    }
	    break;
	// The ad and icon branches log the same message whatever str holds.
	case EXECUTE_BC_AD_FOR_RECORD:
	    if (AppConfig.DEBUG_AD) {
			Log.e(TAG, "EXECUTE_BC_AD_FOR_RECORD success!!!");
	    }
	    break;
	case EXECUTE_CLICK_LOCKSCREEN_AD_ICON:
	    if (AppConfig.DEBUG_AD) {
		Log.e(TAG, "EXECUTE_CLICK_LOCKSCREENT_AD_ICON success!!!");
	    }
	    break;
	case EXECUTE_CLICK_LOCKSCREEN_SMS_ICON:
	    if (AppConfig.DEBUG_AD) {
		Log.e(TAG, "EXECUTE_CLICK_LOCKSCREEN_SMS_ICON success!!!");
	    }
	    break;
	case EXECUTE_CLICK_LOCKSCREEN_CALL_ICON:
	    if (AppConfig.DEBUG_AD) {
		Log.e(TAG, "EXECUTE_CLICK_LOCKSCREEN_CALL_ICON success!!!");
	    }
	    break;
	case EXECUTE_CLICK_LOCKSCREEN_CAMERA_ICON:
	    if (AppConfig.DEBUG_AD) {
		Log.e(TAG, "EXECUTE_CLICK_LOCKSCREEN_CAMERA_ICON success!!!");
	    }
	    break;
	case EXECUTE_SET_WALLPAPER:
	    if (AppConfig.DEBUG_WALLPAPER) {
		Log.e(TAG, "set wallpaper success!!!");
	    }
	    break;
	default:
	    break;
	}
    }

    @Override
    protected void onPreExecute() {
	super.onPreExecute();
    }

    /**
     * Logs the first progress value. It would run only if publishProgress were called, which this
     * class does not do.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
	PhoneUtils.log(TAG, 102, "value is : " + values[0].intValue());
    }

    /**
     * Reads the static flag, so any instance reports the result of the latest EXECUTE_ENTER_STORE
     * check from whichever task ran it.
     */
    public boolean getOpenStoreRecordLogFlag() {
	return openStore;
    }

    /**
     * Clears the shared flag for all instances until the next store check sets it again.
     */
    public void setOpenStoreRecordLogFlag() {
	openStore = false;
    }

}
