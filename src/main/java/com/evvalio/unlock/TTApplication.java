/*
 * Application subclass that, at process start, builds app-wide helpers into static fields for the
 * static getters to hand out: an HTTP client with 10-second timeouts, preferences, image loaders
 * and theme settings. A Handler made during class initialization turns showToast and
 * showUnLineDialog calls into messages, so the toast and dialog work runs on that Handler's thread
 * whichever thread asked for it. A flag file on disk lets only one relogin dialog be open at a
 * time. The base class gets its content URIs and ORM connection from getProcessDataConfig and
 * getConnectionSource.
 */
package com.evvalio.unlock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evvalio.constants.Config;
import com.evvalio.unlock.model.ormLite.DailyLockerOrmLiteHelper;
import com.evvalio.unlock.utils.AppThemeUtil;
import com.evvalio.unlock.utils.DialogManager;
import com.evvalio.unlock.utils.FileSpUtils;
import com.evvalio.unlock.utils.LogUtils;
import com.evvalio.unlock.utils.UniversalImageLoader;
import com.evvalio.unlock.utils.UserUtil;
import com.evvalio.unlock.utils.Utils;
import com.evvalio.unlock.youmeng.UmengPushUtils;
import com.j256.ormlite.support.ConnectionSource;
import com.jallerix.lm.ad.DRAgent;
import com.jallerix.lm.ad.LogUtil;
import com.obvelia.common.application.CommonWithProcessDataApp;
import com.obvelia.common.model.processData.entities.ProcessDataConfig;
import com.obvelia.common.utils.PhoneUtils;
import com.obvelia.common.utils.TextUtils;
import com.umeng.fb.push.FeedbackPush;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

import okhttp3.OkHttpClient;

public class TTApplication extends CommonWithProcessDataApp {
    private static PhoneUtils phoneUtils;
    private static TextUtils textUtil;
    private static SharedPreferences sharedPreferences;
    private static FileSpUtils mFileSpUtils;
    private static FinalBitmap mFinalBitmap;
    private static AppThemeUtil appThemeUtil;
    private static Toast mtoast;
    private static String mainloadUrlPath;


    private static TTApplication ttApplication;
    private static UniversalImageLoader imageLoader;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so the secondary dex files are loaded before onCreate or any
        // class stored in them is touched.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because the getters, the handler's toasts and showReLoginDialog all read
        // ttApplication.
        ttApplication = this;
        // A relogin flag left by an earlier process cannot belong to an open dialog.
        new File(Constant.FILE_FOR_RELOGIN_FLAG_PATH).delete();
		initFFmpegBinary(this);
        // Connect and read each give up after 10000 ms, which is 10 s; OkHttpUtils.initClient
        // makes this the client that library uses.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();

        OkHttpUtils.initClient(okHttpClient);

        // 网络回复推送服务
        FeedbackPush.getInstance(this).init(true);

        // Stored eagerly here; getPhoneUtils only builds it on demand if this has not run yet.
        phoneUtils = PhoneUtils.getInstance(this);
        textUtil = new TextUtils();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);


        mFileSpUtils = new FileSpUtils(this);
        mFinalBitmap = FinalBitmap.create(ttApplication);
        imageLoader = UniversalImageLoader.getInstance().init(getApplicationContext());
        // AppThemeUtil is set up with the same PhoneUtils singleton, and the instance that init
        // returns is the one kept.
        appThemeUtil = AppThemeUtil.getInstance().init(PhoneUtils.getInstance(this));


        if (Config.__DEBUG_3_5_8__) {
            Log.e("TTApplication", Utils.getCurrentProcessName(ttApplication));
        }

        // Turns the app's own LogUtils off, while the next calls turn logcat on for the ad
        // library's separate LogUtil.
        LogUtils.setLogSwitch(false);

        //友盟推送服务
        UmengPushUtils.getInstance().init(this);

        //添加广告
        LogUtil.setENABLE_LOGCAT(true);
        DRAgent.getInstance().init(getApplicationContext(),"YOUR_LM_AD_APP_KEY", true);
        // ALIBAICHUANKEY is an instance field initializer, so it already holds its value during
        // construction, before onCreate reads it here.
        FeedbackAPI.init(this, ALIBAICHUANKEY);
    }

    private String ALIBAICHUANKEY = "YOUR_BAICHUAN_APP_KEY";

    private void initFFmpegBinary(Context context) {
    }

    public static TTApplication getTTApplication() {
        return ttApplication;
    }

    /**
     * Falls back to building PhoneUtils from ttApplication when called before onCreate has set the
     * field.
     */
    public static PhoneUtils getPhoneUtils() {
        if (phoneUtils == null) {
            phoneUtils = PhoneUtils.getInstance(ttApplication);
        }
        return phoneUtils;
    }

    /**
     * Like the getters below, this returns whatever onCreate stored, and null before onCreate
     * runs.
     */
    public static TextUtils getTextUtil() {
        return textUtil;
    }

    public static FileSpUtils getFileSpUtils() {
        return mFileSpUtils;
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static FinalBitmap getFinalBitmap() {
        return mFinalBitmap;
    }

    /**
     * Built when the class initializes, so it uses the Looper of that thread; every request
     * arrives as a message with a what code.
     */
    private static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // An Activity in obj opens the relogin dialog, any other non-null obj only shows
                // the short reload toast, and a null obj is ignored.
                case WHAT_SHOW_UNLINE_DIALOG:
                    if (msg.obj != null) {
                        if (msg.obj instanceof Activity) {
                            showReLoginDialog(((Activity) msg.obj));
                        } else {
                            Toast.makeText(ttApplication, ttApplication.getString(R.string.reload), Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                case WHAT_SHOW_TOAST:
                    if (msg.obj != null) {
                        String show = msg.obj.toString();
                        // arg1 holds the length; any value other than LENGTH_SHORT gives a long
                        // toast.
                        if (msg.arg1 == Toast.LENGTH_SHORT) {
                            // One Toast is reused and setText swaps its message, so quick calls
                            // refresh a single toast instead of queuing several. The duration
                            // stays the one set when mtoast was first made: if the first call was
                            // SHORT, a later LONG request still shows briefly.
                            if (mtoast == null) {
                                mtoast = Toast.makeText(ttApplication, show, Toast.LENGTH_SHORT);
                            } else {
                                mtoast.setText(show);
                            }
                        } else {
                            if (mtoast == null) {
                                mtoast = Toast.makeText(ttApplication, show, Toast.LENGTH_LONG);
                            } else {
                                mtoast.setText(show);
                            }
                        }
                        mtoast.show();
                    }
                    break;
            }
        }
    };

    /**
     * Calls UserUtil.HandleHandyRegister every time, then opens the dialog only when no relogin
     * flag file exists, which keeps a second offline signal from stacking a second dialog.
     */
    public static void showReLoginDialog(final Activity activity) {
        UserUtil.HandleHandyRegister(activity);

        final File file = new File(Constant.FILE_FOR_RELOGIN_FLAG_PATH);
        if (!file.exists()) {
            try {
                // The flag is written before the dialog is built, so a call that arrives while it
                // is being set up finds the file and returns.
                file.createNewFile();
                DialogManager dialogManager = new DialogManager(activity, true, new DialogManager.setOnButtonClick() {
                    @Override
                    public void onButtonClick(AlertDialog dialog, int which) {
                        // Only which == 2 opens the login screen; every button press clears the
                        // flag and closes the dialog.
                        if (which == 2) {
                            UserUtil.startUserLoginActivity(activity);
                        }
                        file.delete();
                        dialog.dismiss();
                    }
                });

                dialogManager.setToastRes(ttApplication.getString(R.string.offline_noti), ttApplication.getString(R.string.reload)).
                        setButtonRes(ttApplication.getString(R.string.menu_exit), ttApplication.getString(R.string.reloading)).showDialog()
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                file.delete();
                            }
                        });


            } catch (Exception e) {
                // When building the dialog fails, the flag is removed so the next offline signal
                // can try again.
                file.delete();
                e.printStackTrace();
            }

        }

    }


    /**
     * These what codes are matched in handleMessage.
     */
    public static final int WHAT_SHOW_TOAST = 1010101;
    public static final int WHAT_SHOW_UNLINE_DIALOG = 1010102;


    public static Handler getHandler() {
        return handler;
    }

    public static String getMainloadUrlPath() {
        return mainloadUrlPath;
    }

    public static void setMainloadUrlPath(String urlpath) {
        mainloadUrlPath = urlpath;
    }


    public static void showToast(String show) {
        // Defaults to the short length.
        showToast(show, Toast.LENGTH_SHORT);
    }

    public static void showToast(String show, int lengthType) {
        // Packs what, the length as arg1, 0 as arg2 and the text as obj; handleMessage calls
        // toString on obj and reuses the shared toast.
        handler.sendMessage(handler.obtainMessage(WHAT_SHOW_TOAST, lengthType, 0, show));
    }

    public static void showUnLineDialog(Object o) {
        // o goes in obj, and its type chooses between dialog and toast in handleMessage.
        handler.sendMessage(handler.obtainMessage(WHAT_SHOW_UNLINE_DIALOG, o));
    }

    /**
     * 这个方法用放到原宽度720横向分辨率的手机等比例缩放
     *
     * @param px
     * @return
     */
    public static int getScale(int px) {
        // Multiplies px by getWScale(720) and truncates: if that factor were 1.5, getScale(100)
        // gives 150, and a product of 149.9 gives 149.
        return (int) (px * getPhoneUtils().getWScale(720));
    }

    /**
     * 这个方法方法等比例缩放
     *
     * @param px
     * @return
     */
    public static int get480Scale(int px) {
        // Hands the whole computation to PhoneUtils.get480WScale.
        return getPhoneUtils().get480WScale(px);
    }


    @Override
    public ProcessDataConfig getProcessDataConfig() {
        return new ProcessDataConfig(
                "content://" + BuildConfig.APPLICATION_ID + ".ProcessDataContentProvider/sp/",
                "content://" + BuildConfig.APPLICATION_ID + ".ProcessDataContentProvider/db/");
    }

    @Override
    public ConnectionSource getConnectionSource() {
        // Reuses the connection source of the DailyLockerOrmLiteHelper singleton rather than
        // opening a new one.
        return DailyLockerOrmLiteHelper.getInstance(this).getConnectionSource();
    }


    public static UniversalImageLoader getImageLoader() {
        return imageLoader;
    }

    public static AppThemeUtil getAppThemeUtil() {
        return appThemeUtil;
    }

}
