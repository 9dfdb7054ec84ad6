/*
 * Builds JSON request bodies for server calls. Most builders start from pramsNromal, which carries
 * uid, token, a nested firmware object and appId "1", then add their own fields.
 * pramsHandyRegister and pramsClientUpdate start empty with firmware only, and pramsModifyAccount
 * starts from the Gson form of a User. Firmware is read fresh through RecordLog on each build.
 * When a put throws JSONException, the trace is printed and the partly filled object is still
 * returned.
 */
package com.evvalio.unlock.utils;

import android.util.Log;

import com.evvalio.constants.Config;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.obj.Firmware;
import com.evvalio.unlock.obj.Order_Data;
import com.evvalio.unlock.obj.User;
import com.evvalio.unlock.upgrade.RecordLog;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.common.utils.Md5Utils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于获取参数的入口类，此类接收原型参数进行转换 不用直接调用各个工具类的转换器
 */
public class AnyscParamsUtils {
	private static final String TAG = AnyscParamsUtils.class.getSimpleName();

	public static Firmware getFirmware() {
		// Creates a new RecordLog on every call, using the application object as its context.
		return 	 new RecordLog(TTApplication.getTTApplication()).getFirmware();
	}

	public static JSONObject conversionFirmwareType(Firmware mFirmware) {
		// Flattens ten Firmware getters into one JSON object under fixed key names.
		JSONObject map = new JSONObject();
		try {
			map.put("clientVersion", mFirmware.getClientVersion());
			map.put("imei", mFirmware.getImei());
			map.put("imsi", mFirmware.getImsi());
			map.put("fm", mFirmware.getFm());
			map.put("os", mFirmware.getOs());
			map.put("model", mFirmware.getModel());
			map.put("operators", mFirmware.getOperators());
			map.put("resolution", mFirmware.getResolution());
			map.put("netEnv", mFirmware.getNetEnv());
			map.put("pkg", mFirmware.getPkg());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	public static JSONObject pramsNromal() {
		JSONObject map = new JSONObject();
		try {
			// uid and token are read from UserUtil at build time, so each body reflects the login
			// state current at that moment.
			map.put("uid", UserUtil.getUid());
			map.put("token", UserUtil.getToken());
			map.put("firmware", conversionFirmwareType(getFirmware()));
			map.put("appId", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	// 日志输出时去掉token
	private static String toLogString(JSONObject map) {
		// Copies the object through a toString round trip, so removing the token leaves the
		// caller's object untouched; on a parse error it returns an empty string.
		try {
			JSONObject copy = new JSONObject(map.toString());
			copy.remove("token");
			return copy.toString();
		} catch (JSONException e) {
			return "";
		}
	}

	public static JSONObject  pramsHandyRegister() {
		JSONObject map = new JSONObject();
		try {
			map.put("firmware", conversionFirmwareType(getFirmware()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	public static JSONObject  pramsDetail(String id) {
		JSONObject map = pramsNromal();
		try {
			// id is added on top of the normal fields.
			map.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	public static  JSONObject  pramsBuy(Order_Data data, String check) {
		JSONObject map = pramsNromal();
		try {
			// Order_Data is serialized by Gson and reparsed, so it nests as an object rather than
			// a quoted string.
			map.put("data", new JSONObject(GsonUtils.toJson(data)));
			map.put("check", check);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	public static JSONObject pramsModifyAccount(User user) {
		// json stays null and is returned as null if the Gson output for the user cannot be
		// parsed.
		JSONObject json=null;
		try {
			json = new JSONObject(GsonUtils.toJson(user));
			json.put("uid", UserUtil.getUid());
			 // Here firmware is stored as a Gson JSON string, not as the nested object that
			 // conversionFirmwareType builds.
			 json.put("firmware", GsonUtils.toJson(getFirmware()));
			json.put("appId", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return 	json;
	}

	public static JSONObject  pramsChangePassword(String oldpwd,String newpwd) {
		JSONObject json=pramsNromal();
		try {
			// Both passwords are sent as MD5 hashes from Md5Utils.
			json.put("pwd", Md5Utils.getMD5String(oldpwd));
			json.put("newpwd", Md5Utils.getMD5String(newpwd));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return  json;
	}
	
	public static JSONObject pramsConfirmPassword(String code,String phonenums,String resetPassword){
		JSONObject map = pramsNromal();
		try {
			map.put("code", code);
			map.put("mobile", phonenums);
			// Code, mobile and password are added to the normal fields as given.
			map.put("password", resetPassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	public static JSONObject pramsCommitUserInfo(String gender,String birthyear,String birthmonth,String birthday,String inviterid){
		JSONObject map = pramsNromal();
		try {
			map.put("gender", gender);
			map.put("birthyear", birthyear);
			map.put("birthmonth", birthmonth);
			map.put("birthday", birthday);
			// The inviter id goes under the key "invition".
			map.put("invition", inviterid);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(Config.__DEBUG_3_5_0__)Log.e(TAG, "用戶個人信息完善 ： "+toLogString(map));
		return map;
		
	}
	
	
	public static JSONObject pramsLoginUserInfo(String phonenums,String password){
		JSONObject map = pramsNromal();
		try {
			map.put("mobile", phonenums);
			map.put("pwd", password);
			// A second freshly built firmware object replaces the one pramsNromal already put.
			map.put("firmware", conversionFirmwareType(getFirmware()));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
		
	}
	
	public static JSONObject pramsConfirmVerifyCode(String code,String phonenums){
		JSONObject map = pramsNromal();
		try {
			map.put("code", code);
			map.put("mobile", phonenums);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(Config.__DEBUG_3_5_0__)Log.e(TAG, "確認驗證碼： "+toLogString(map));
		return map;
		
	}
	
	public static JSONObject pramsGetVerifyCode(String phonenums){
		JSONObject map = pramsNromal();
		try {
			map.put("mobile", phonenums);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(Config.__DEBUG_3_5_0__)Log.e(TAG, "获取手机验证码： "+toLogString(map));
		return map;
		
	}
	
		public static JSONObject pramsCommitByBindThirdAccount(String nickname,String icon,String communityUid){
		JSONObject map = pramsNromal();
		try {
			String nick="";
			try {
				// A null nickname becomes empty, so getBytes below does not throw.
				if(nickname==null)nickname="";
				// Encodes with the platform default charset and decodes as UTF-8; on Android the
				// default is UTF-8, so the text normally comes back unchanged.
				nick=new String(nickname.getBytes(), "UTF-8");
				map.put("nickname", nick);
				map.put("icon", icon);
				// The two community fields are added only for a non-empty communityUid, and
				// communityLoginSuc is then always true.
				if(communityUid!=null&&!communityUid.equals("")){//此处表示友盟社区登录成功，需提交此字段通知服务器
					map.put("communityUid", communityUid);
					map.put("communityLoginSuc",true);
				}
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// If UTF-8 is reported unsupported, the nickname is put unconverted.
				map.put("nickname", nickname);
				map.put("icon", icon);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(Config.__DEBUG_3_5_0__)Log.e(TAG, "用户绑定第三方账号时第三方用户信息的提交 ： "+toLogString(map));
		return map;
		
	}

	
	public static JSONObject pramsClientUpdate(String versionId , String upFlow ) {
		// Starts empty, so this body carries no uid, token or appId.
		JSONObject map = new JSONObject();
		try {
			 map.put("firmware", conversionFirmwareType(getFirmware()));
			 map.put("loginName", versionId);
			 // upFlow must not be null, since toLowerCase runs on it outside any null check.
			 map.put("type", upFlow.toLowerCase());
		} catch (JSONException e) {
			e.printStackTrace();
			if(Config.__DEBUG_3_6_12__)Log.e(TAG, "e is : " +e.getMessage());
		}
		// Logs the whole map, which holds no token in this case.
		if(Config.__DEBUG_3_5_0__)Log.e(TAG, "客户端升级信息更新 ： "+map.toString());
		return map;
	}
	
	public static JSONObject pramsClientMakeMoneyMode(int moneyMode){
		JSONObject map = pramsNromal();
		try {
			// mode is stored as a JSON number, not a string.
			map.put("mode", moneyMode);
		} catch (JSONException e) {
			e.printStackTrace();
			if(Config.__DEBUG_3_6_12__)Log.e(TAG, "e is : " +e.getMessage());
		}
		return map;
		
	}
	
	public static JSONObject pramsClientMakeMoneyMode2(int moneyMode2){
		JSONObject map = pramsNromal();
		try {
			map.put("mode2", moneyMode2);
		} catch (JSONException e) {
			e.printStackTrace();
			if(Config.__DEBUG_3_6_12__)Log.e(TAG, "e is : " +e.getMessage());
		}
		return map;
		
	}
	
	public static JSONObject  pramsSerachTastData(String id) {
		JSONObject map = pramsNromal();
		try {
			// The id is sent under the key "tid".
			map.put("tid", id);
		} catch (JSONException e) {
			e.printStackTrace();
			if(Config.__DEBUG_3_6_12__)Log.e(TAG, "e is : " +e.getMessage());
		}
		return map;
	}
}
