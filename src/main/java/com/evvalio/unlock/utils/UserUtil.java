package com.evvalio.unlock.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.EditText;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.RequestType;
import com.evvalio.unlock.interfaces.HttpResponseCallback;
import com.evvalio.unlock.obj.HandyRegisterReturn;
import com.evvalio.unlock.obj.User;
import com.google.gson.Gson;
import com.obvelia.common.application.CommonWithProcessDataApp;
import com.obvelia.common.utils.StringUtils;

import org.json.JSONObject;

/**
 * 用户: 本地保存的账号信息, 匿名注册, 抵用金
 */
public class UserUtil {

    /**
     * 匿名注册或获取用户信息的回调
     */
    public interface CommitSharedInfoCallBack {
        void onSuccess(User body);

        void onFailed(String errorMess);
    }

    /**
     * 从服务器获取抵用金的回调
     */
    public interface OnGetAvailListener {
        void onSuccess(int availMoney);

        void onFailed(String msg);
    }

    private static SharedPreferences getSp() {
        return PreferenceManager.getDefaultSharedPreferences(CommonWithProcessDataApp.getInstance());
    }

    /**
     * @return 本地保存的用户, 没有时为一个空的用户(不会为 null)
     */
    public static User getUserFromLocal(Context context) {
        return getUser();
    }

    private static User getUser() {
        String json = getSp().getString(Constant.SP_KEY_OBJ_USER, "");
        User user = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                user = new Gson().fromJson(json, User.class);
            } catch (Exception e) {
                user = null;
            }
        }
        return user == null ? new User() : user;
    }

    public static void setUserToLocal(User user) {
        getSp().edit().putString(Constant.SP_KEY_OBJ_USER, user == null ? "" : new Gson().toJson(user)).commit();
    }

    /**
     * 退出登录时清除本地的用户信息
     */
    public static void EmptyLocalSettingValue() {
        getSp().edit().remove(Constant.SP_KEY_OBJ_USER).commit();
    }

    public static String getUid() {
        String uid = getUser().getId();
        return uid == null ? "" : uid;
    }

    public static String getToken() {
        String token = getUser().getToken();
        return token == null ? "" : token;
    }

    /**
     * @return 本地是否已有注册过的用户(有id和token)
     */
    public static boolean isCompleteUser() {
        return !TextUtils.isEmpty(getUid()) && !TextUtils.isEmpty(getToken());
    }

    /**
     * @param gender 0 女, 1 男
     * @return 性别文字, 未填写时为 null
     */
    public static String getGenderString(Integer gender) {
        if (gender == null) {
            return null;
        }
        switch (gender) {
            case 0:
                return "女";
            case 1:
                return "男";
            default:
                return null;
        }
    }

    public static int getAvailCoinFromLocal() {
        return getSp().getInt(Constant.SP_KEY_AVAIL_COIN, 0);
    }

    public static String getStringCoinFromLocal() {
        return String.valueOf(getAvailCoinFromLocal());
    }

    public static void addAvailCoinToLocal(int coin) {
        getSp().edit().putInt(Constant.SP_KEY_AVAIL_COIN, getAvailCoinFromLocal() + coin).commit();
    }

    /**
     * @return 本地用户绑定的手机号
     */
    public static String getBindMobile() {
        return getUser().getMobile();
    }

    /**
     * 手机号须为 1 开头的 11 位数字, 不是时提示
     */
    public static boolean CheckPhoneNumsIsVaild(EditText editText) {
        String nums = editText.getText().toString();
        if (!StringUtils.isNumeric(nums) || !nums.startsWith("1")) {
            TTApplication.showToast(CommonWithProcessDataApp.getInstance().getString(R.string.phone_nums_is_not_valid));
            return false;
        }
        if (nums.length() != 11) {
            TTApplication.showToast(CommonWithProcessDataApp.getInstance().getString(R.string.phone_nums_too_long_or_small));
            return false;
        }
        return true;
    }

    /**
     * 开启锁屏赚钱时跳过绑定手机号: 提示绑定的期限
     */
    public static void OpenLockScreenFirMakemoneyShowTips(Context context) {
        TTApplication.showToast(context.getString(R.string.bind_phone_tips_make_money));
    }

    public static void startUserLoginActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.evvalio.unlock.ui.activity.LoginHomeActivity");
        activity.startActivity(intent);
    }

    public static void InitUser(Context context) {
        InitUser(context, null);
    }

    /**
     * 本地没有用户时先匿名注册
     */
    public static void InitUser(Context context, CommitSharedInfoCallBack callBack) {
        if (isCompleteUser()) {
            if (callBack != null) {
                callBack.onSuccess(getUser());
            }
            return;
        }
        handyRegister(context, callBack);
    }

    /**
     * 账号在服务器上失效时重新匿名注册
     */
    public static void HandleHandyRegister(Activity activity) {
        handyRegister(activity, null);
    }

    private static void handyRegister(Context context, final CommitSharedInfoCallBack callBack) {
        CtrAsyncHttpResponse.ExecuteHttpRequest(context, Constant.HANDY_REGISTER_FOR_TIANHAO, RequestType.POST_ENCRYPTION, new HttpResponseCallback() {
            @Override
            public JSONObject onCreate() {
                return AnyscParamsUtils.pramsHandyRegister();
            }

            @Override
            public void onSuccess(String result) {
                HandyRegisterReturn registerReturn = null;
                try {
                    registerReturn = new Gson().fromJson(result, HandyRegisterReturn.class);
                } catch (Exception e) {
                    registerReturn = null;
                }
                if (registerReturn != null && registerReturn.getResult() == 0 && registerReturn.getUser() != null) {
                    setUserToLocal(registerReturn.getUser());
                    if (callBack != null) {
                        callBack.onSuccess(registerReturn.getUser());
                    }
                } else if (callBack != null) {
                    callBack.onFailed(result);
                }
            }

            @Override
            public void onFailure(String error) {
                if (callBack != null) {
                    callBack.onFailed(error);
                }
            }
        });
    }

    /**
     * 从服务器获取可用抵用金, 并保存到本地
     */
    public static void getAvailFromServer(Context context, final OnGetAvailListener listener) {
        CtrAsyncHttpResponse.ExecuteHttpRequest(context, Constant.COMMIT_FOR_SEARCH_AVAIL_COIN, RequestType.POST_ENCRYPTION, new HttpResponseCallback() {
            @Override
            public JSONObject onCreate() {
                return AnyscParamsUtils.pramsNromal();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    int avail = new JSONObject(result).getInt("avail");
                    getSp().edit().putInt(Constant.SP_KEY_AVAIL_COIN, avail).commit();
                    if (listener != null) {
                        listener.onSuccess(avail);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFailed(result);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
            }
        });
    }
}
