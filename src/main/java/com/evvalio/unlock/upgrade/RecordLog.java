/*
 * Builds the ConnectNetMessage the app sends when it talks to its server. Each call to
 * getAllMessageConnectNet makes a new message and fills it from PhoneUtils device queries,
 * ClientUtils file reads, string resources, and flags stored in DataBaseInfoManager and
 * SettingsStore. It then returns the message, which also stays in the connectNetMessage field
 * until the next call.
 */
package com.evvalio.unlock.upgrade;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.ConnectNetMessage;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.obj.Firmware;
import com.evvalio.utils.ClientUtils;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.SettingsStore;

import java.io.File;

public class RecordLog {

    private final String TAG = "RecordLog";
    private Context context;
    private PhoneUtils phoneInfo;
    private ConnectNetMessage connectNetMessage;
    private ClientUtils clientUtils;

    public RecordLog(Context context) {
        super();
        this.context = context;
        phoneInfo = new PhoneUtils(this.context);
        clientUtils = ClientUtils.getInstance(context);
    }

    /**
     * 获取全部联网交互需要的数据.
     */
    public ConnectNetMessage getAllMessageConnectNet() {
        connectNetMessage = new ConnectNetMessage();

        String version = phoneInfo.getAppVersion(context.getPackageName());
        connectNetMessage.setVersion(version);

        String imei = phoneInfo.getImei();
        connectNetMessage.setImei(imei);

        String imsi = phoneInfo.getImsi();
        connectNetMessage.setImsi(imsi);

        String lang = phoneInfo.getLanguage();
        connectNetMessage.setLanguage(lang);

        String desty = phoneInfo.getDeviceType();
        connectNetMessage.setDesty(desty);

        // A NullPointerException from getMobileType becomes an empty mobile type, so the rest of
        // the message is still built.
        String mobileType = null;
        try{
            mobileType = phoneInfo.getMobileType();
        }catch(NullPointerException e){
            mobileType = "";
        }
        
        connectNetMessage.setMobileType(mobileType);

        String mac = phoneInfo.getMac();
        connectNetMessage.setMac(mac);
        if (AppConfig.DEBUG_MAC) {
            Log.e(TAG, "mac is : " + connectNetMessage.getMac());
        }

        String networkType = "";
        // When Wi-Fi is connected the type is the literal "WIFI"; otherwise PhoneUtils supplies
        // the value.
        boolean isWifi = phoneInfo.isWifiConnected();
        if (isWifi) {
            networkType = "WIFI";
        } else {
            networkType = phoneInfo.getNetworkType();
        }
        connectNetMessage.setNetworkType(networkType);

        String fmPkgName = "";
        // When a file exists at Constant.fmfile, its first line takes precedence over the bundled
        // fm.txt asset as the fm package name.
        File fmFile = new File(Constant.fmfile);
        if (fmFile.exists()) {
            fmPkgName = clientUtils.readFirstLine(Constant.fmfile);
        } else {
            fmPkgName = clientUtils.readAssetText("fm.txt");
        }
        if (AppConfig.DEBUG_FM) {
            Log.e(TAG, "fm value is : " + fmPkgName);
        }

        connectNetMessage.setFmPkgName(fmPkgName);

        // The download method string comes from ClientUtils checking that same package name for a
        // launcher activity.
        int downloadMethod = clientUtils.hasLauncherActivity(fmPkgName);
        connectNetMessage.setDownloadMethod(downloadMethod);

        String visitorStoreSource = context.getString(R.string.local_client_zx);
        connectNetMessage.setVistorStoreSource(visitorStoreSource);

        String storeType = context.getString(R.string.local_store_type);
        connectNetMessage.setStoreType(storeType);

        // dailyup
        boolean switchState = DataBaseInfoManager.getInstance(context).getBoolValueByKeyFromSqlite("dailyup", "false");
        // Each stored switch is sent as "1" when true and "0" otherwise: dailyup fills the auto
        // switch and lock_password_set fills the safety switch.
        if (switchState) {
            connectNetMessage.setAutoSwitch("1");
        } else {
            connectNetMessage.setAutoSwitch("0");
        }

        // lock_password_set
        switchState = DataBaseInfoManager.getInstance(context).getBoolValueByKeyFromSqlite("lock_password_set", "false");
        if (switchState) {
            connectNetMessage.setSafetySwitch("1");
        } else {
            connectNetMessage.setSafetySwitch("0");
        }

        String clientType = context.getString(R.string.local_clientType);
        connectNetMessage.setClientType(clientType);

        // 发送手机型号信息，去掉手机型号中的空格
        String phoneModel = android.os.Build.MODEL;
        // Only the first two space-separated parts are kept, joined by an underscore: "XY Z1"
        // becomes "XY_Z1", and "A B C" becomes "A_B".
        if (phoneModel.contains(" ")) {
            String[] modelSplit = phoneModel.split(" ", -1);
            phoneModel = modelSplit[0] + "_" + modelSplit[1];
        }
        connectNetMessage.setPhoneModel(phoneModel);

        String flagInstall = DataBaseInfoManager.getInstance(context).getValueByKeyFromSqlite("client_fir_install_flag", "");
        // A missing or empty client_fir_install_flag marks the client as new with "1"; any stored
        // value gives "0".
        if (flagInstall == null || flagInstall.equals("")) {
            connectNetMessage.setIsNew("1");
        } else {
            connectNetMessage.setIsNew("0");
        }

        String gender = SettingsStore.getInstance(context).getSystemString("client_user_gender");
        if (gender == null) {
            gender = "";
        }
        connectNetMessage.setGender(gender);
        return connectNetMessage;
    }

    /**
     * 获取新版联网请求需要的终端信息, 与 getAllMessageConnectNet 取自同样的来源.
     */
    public Firmware getFirmware() {
        Firmware firmware = new Firmware();
        firmware.setClientVersion(phoneInfo.getAppVersion(context.getPackageName()));
        firmware.setImei(phoneInfo.getImei());
        firmware.setImsi(phoneInfo.getImsi());

        File fmFile = new File(Constant.fmfile);
        if (fmFile.exists()) {
            firmware.setFm(clientUtils.readFirstLine(Constant.fmfile));
        } else {
            firmware.setFm(clientUtils.readAssetText("fm.txt"));
        }

        firmware.setOs(Build.VERSION.RELEASE);
        String phoneModel = Build.MODEL;
        if (phoneModel.contains(" ")) {
            String[] modelSplit = phoneModel.split(" ", -1);
            phoneModel = modelSplit[0] + "_" + modelSplit[1];
        }
        firmware.setModel(phoneModel);

        String operators;
        try {
            operators = phoneInfo.getMobileType();
        } catch (NullPointerException e) {
            operators = "";
        }
        firmware.setOperators(operators);

        firmware.setResolution(context.getResources().getDisplayMetrics().widthPixels + "*"
                + context.getResources().getDisplayMetrics().heightPixels);
        firmware.setNetEnv(phoneInfo.isWifiConnected() ? "WIFI" : phoneInfo.getNetworkType());
        firmware.setPkg(context.getPackageName());
        return firmware;
    }

}
