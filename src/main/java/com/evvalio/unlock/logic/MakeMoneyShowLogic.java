/*
 * Decides whether the make-money feature and ads are shown by combining a flag kept in
 * process-shared preferences with a remote packing config read through the online config agent.
 * Callers get the singleton and call getShowMakeMoneyFlag, which answers through a Callback within
 * the same call. The ad flag is fixed to true, so the remote read happens only while the stored
 * make-money flag is false. Once a matching config stores true, later calls return true for both
 * without fetching.
 */
package com.evvalio.unlock.logic;

import android.content.Context;
import android.util.Log;

import com.evvalio.constants.Config;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.LogType;
import com.evvalio.unlock.obj.PackingConfig;
import com.evvalio.unlock.utils.LogUtils;
import com.obvelia.common.utils.GsonUtils;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.json.JSONObject;

public class MakeMoneyShowLogic {
    /**
     * Created lazily on the first getInstance call and holds no state of its own; the flags live
     * in the process-shared preferences.
     */
    private static MakeMoneyShowLogic instance = null;
    public static final String KEY_SHOW_MAKE_MONEY_FLAG = "key_show_make_money_flag";
    public static final String KEY_SHOW_AD_FLAG = "key_show_ad_flag";

    public static MakeMoneyShowLogic getInstance() {
        if (instance == null) {
            instance = new MakeMoneyShowLogic();
        }
        return instance;
    }

    private MakeMoneyShowLogic() {
    }

    //是否显示广告，下面写死为true，就一直都显示广告
    public boolean isShowAd() {
        return true;
    }

    /**
     * Reads false until getShowMakeMoneyFlag has stored a value from a matching remote config.
     */
    public boolean isShowMakeMoney() {
        return TTApplication.getProcessDataSPOperator().getValueByKey(KEY_SHOW_MAKE_MONEY_FLAG, false);
    }

    /**
     * 获取 showMakeMoney showAd 的标识
     * @param context 上下文
     * @param callback 获取到标识后回调
     */
    public void getShowMakeMoneyFlag(Context context, Callback callback) {
        boolean showMakeMoney = isShowMakeMoney();
        boolean showAd = isShowAd();
        if (Config.__DEBUG_3_6_12__) {
            Log.e(MakeMoneyShowLogic.class.getSimpleName(), "showMakeMoney: " + showMakeMoney + " , showAd: " + showAd);
        }
        //只要有一个标识为false，那么就必须读取一次友盟配置
        if (!showMakeMoney || !showAd) {
            // Both default to true before the remote read, so every path that does not reach a
            // matching config reports both as shown: an absent parameter, bad JSON, a missing key,
            // a null parse, or another version code.
            showMakeMoney = true;
            showAd = true;
            String pak = OnlineConfigAgent.getInstance().
                    getConfigParams(context, "packing_config");
            if (LogUtils.isLogSwitch()) {
                LogUtils.getInstance().printf("log_file_task", "友盟打包配置", "友盟打包配置", LogType.INFO, ""+pak);
            }
            if (Config.__DEBUG_3_5_8__) {
                Log.e("友盟打包配置", "" + pak);
            }
            if( GsonUtils.isGoodJson(pak)) {
                try {
                    JSONObject object = new JSONObject(pak);
                    if (object.has("huawei".trim())) {
                        PackingConfig config = GsonUtils.loadAs(object.getString("huawei".trim()), PackingConfig.class);
                        // 只有配置版本为 603 时才使用友盟的配置
                        if (config != null && config.getVersionCode() == 603) {
                            // Flags are persisted only here. Example: a parsed config with version
                            // code 603, make-money false and ad true stores false/true and calls
                            // back (false, true). The next call fetches again because the stored
                            // make-money flag is still false.
                            TTApplication.getProcessDataSPOperator().putValue(KEY_SHOW_MAKE_MONEY_FLAG, config.isSHOW_MAKE_MONEY());
                            TTApplication.getProcessDataSPOperator().putValue(KEY_SHOW_AD_FLAG, config.isSHOW_AD());
                            showMakeMoney = config.isSHOW_MAKE_MONEY();
                            showAd = config.isSHOW_AD();
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are swallowed, leaving both results at true.
                    e.printStackTrace();
                }
            }
        }
        // The callback runs synchronously on the caller's thread; with a null callback the result
        // is dropped, though the flags may already be persisted.
        if( callback != null){
            callback.onComplete(showMakeMoney, showAd);
        }
    }

    public interface Callback{
        void onComplete(boolean showMakeMoney, boolean showAd);
    }
}
