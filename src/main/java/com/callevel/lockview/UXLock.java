/*
 * Runs the lock screen activity. It reads the selected theme's .ux file from disk and wraps it in
 * a LockScreenView that renders it. The render engine's callbacks (onStart, onStop, onEvent,
 * onPause2) are turned into app launches, sound playback, saved state and unlock requests. Unlock
 * requests arrive as broadcasts in onUnlockIntent. handleUnlockEvent either shows a password
 * dialog or calls stopRenderView, which stops rendering and finishes. createLockView must run
 * first: it calls initManagers and then restoreSavedState, which loads the sounds. The static
 * isForeground and layerId fields outlive any single instance and are read through static
 * accessors.
 */
package com.callevel.lockview;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.UnlockPasswordDilog;
import com.evvalio.unlock.diy.DiyDialog;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.threadexecute.ThreadExecute;
import com.evvalio.unlock.upgrade.showDialog;
import com.evvalio.utils.EngineUtils;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.SettingsStore;
import com.evvalio.utils.ShareLauncher;
import com.evvalio.utils.UxPackageLoader;
import com.obvelia.ux.funlocker.JsInvokeAction;
import com.obvelia.ux.funlocker.RenderEventListener;
import com.obvelia.ux.funlocker.RenderInfo;
import com.obvelia.ux.funlocker.RenderInfoListener;
import com.obvelia.ux.funlocker.RenderState;
import com.callevel.action.locker.LockActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UXLock extends LockActivity implements SoundPool.OnLoadCompleteListener,
        RenderEventListener, RenderInfoListener {

    private final String TAG = "UXLock";

    /**
     * Set true in onCreate and onResume and false in onPause and onDestroy; other code reads it
     * through unregisterReceivers.
     */
    private static boolean isForeground = false;

    private String currentUxName;
    UxPackageLoader resourceUtil;
    private UnlockActionRegistry actionRegistry;
    private EngineUtils appLauncher;
    private com.evvalio.utils.PhoneUtils displayUtil;
    private SettingsStore prefManager;
    private ThreadExecute threadExecutor;
    private UnlockPasswordDilog passwordDialog;
    private boolean isCharging;
    private DiyDialog diyDialog;
    private String savedValue;
    private String homeClass;
    private String homePackage;
    showDialog railwayDialog;
    String uxFilePath = null;

    public LockScreenView mergeView;
    boolean ringEnabled = false;
    /**
     * Last key code passed to onLockKey; stays -1 until a key arrives and is shared by all
     * instances.
     */
    private static int layerId = -1;
    /**
     * Index handed to resetAudioMediaPlayOver by delayedRunnable.
     */
    private final int stateIdle = 2;
    /**
     * Message code that keeps exitHandler's repeating cycle going.
     */
    private final int msgRelease = 10;

    public static int getLayerId() {
        return layerId;
    }

    public void setLayerId(int id) {
        layerId = id;
    }

    @Override
    protected void onLockKey(int keycode) {
        super.onLockKey(keycode);
        // The key code is stored only after the base class has handled the key.
        setLayerId(keycode);
    }

    @Override
    public void onLockEvent(int value, int direction, int eventCode) {
        super.onLockEvent(value, direction, eventCode);
        // The event is forwarded to the renderer after the base handling; renderer failures are
        // printed and ignored.
        if (mergeView != null && mergeView.renderView != null) {
            try {
                mergeView.renderView.shakeView(value, direction, eventCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onError(Exception error) {
        super.onError(error);
        if (AppConfig.debugMode) {
            Log.e(TAG, "get exception is : ", error);
        }
        // Any error reported by the base class closes the lock screen; the error is logged only in
        // debug mode.
        finish();
    }

    @Override
    public void onTimeChanged() {
        super.onTimeChanged();
        if (mergeView != null && mergeView.renderView != null) {
            try {
                mergeView.renderView.updateTime(EngineUtils.getCurrentTimeString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches on the intent action. A plain unlock event goes through handleUnlockEvent, which
     * may ask for a password. The "_jinji" variant stops rendering directly and finishes if
     * stopping throws. Power and battery intents only update isCharging.
     */
    @Override
    public void onUnlockIntent(Intent intent) {
        super.onUnlockIntent(intent);
        String action = intent.getAction();
        PhoneUtils.log(TAG, 100, "action is : " + action);
        if (action.equals("ki.tpad.broadcast.unlock_event")) {
            handleUnlockEvent();
        } else if (action.equals("ki.tpad.broadcast.unlock_event_jinji")) {
            try {
                stopRenderView();
            } catch (Exception e) {
                finish();
            }
        } else if (action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
            isCharging = true;
        } else if (action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
            isCharging = false;
        } else if (action.equals("android.intent.action.BATTERY_CHANGED")) {
            // Status codes follow BatteryManager: 2 (charging) and 5 (full) count as charging; 1
            // (unknown), 3 (discharging) and 4 (not charging) do not. Other values leave
            // isCharging unchanged, and a missing extra defaults to 1.
            int status = intent.getIntExtra("status", 1);
            switch (status) {
                case 1:
                case 3:
                case 4:
                    isCharging = false;
                    break;
                case 2:
                case 5:
                    isCharging = true;
                    break;
                default:
                    break;
            }
        }

        // Runs for every action, so even an unlock broadcast pushes the current charging state to
        // LockScreenView.
        LockScreenView.setBatteryStatus(isCharging);
    }

    /**
     * A negative render result sends the same unlock broadcast that onUnlockIntent handles, so a
     * failed render ends in the normal unlock path.
     */
    @Override
    public void onRenderInfo(RenderInfo arg0) {
        if (arg0.getRenderRet() < 0) {
            sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
        }
    }

    @Override
    public boolean isEnabled() {
        return isScreenOpen();
    }

    /**
     * Called with the password check result. Success dismisses the dialog, ignoring an
     * IllegalArgumentException from dismiss, and then stops rendering. Failure resets and restarts
     * the renderer so the lock screen is shown again.
     */
    public void onPasswordResult(boolean success) {
        if (success) {
            if (passwordDialog != null) {
                try {
                    passwordDialog.dismiss();
                } catch (IllegalArgumentException e) {
                }
            }
            stopRenderView();
        } else {
            mergeView.resetRenderView();
            mergeView.startRender();
        }
    }

    /**
     * An empty path does nothing. For example, "/photo/a.jpg" becomes "/photo" + separator +
     * "diy_a.jpg". It is then prefixed with FILE_UXLOCK_UX and the theme name in use before going
     * to setPlayPhoto. Paths without the "/photo/" prefix are only prefixed.
     */
    @Override
    public void onPause2(String arg0) {
        if (!arg0.equals("")) {
            if (arg0.startsWith("/photo/")) {
                String str = arg0.split("/photo/")[1];
                arg0 = new StringBuffer("/photo").append(File.separator).append("diy_").append(str).toString();
            }
            String paths = new StringBuffer(Constant.FILE_UXLOCK_UX).append(prefManager.getUsingSetting()).append(arg0).toString();
            mergeView.renderView.setPlayPhoto(paths);
        }

    }

    @Override
    public void onResume2(String arg0) {
    }

    /**
     * The URL travels as share_text_content, and the current theme name fills both icon and
     * display name. The other constructor arguments are passed to DiyDialog unchanged.
     */
    public void shareDiy(String url) {
        Intent intent = new Intent();
        intent.putExtra("diy_share_url", "");
        intent.putExtra("diy_share_taskid", "");
        intent.putExtra("ux_type", "1000");
        intent.putExtra("share_text_content", url);
        intent.putExtra("currIconName", currentUxName);
        intent.putExtra("currShowName", currentUxName);
        diyDialog = new DiyDialog(this, 2131361814, displayUtil,
                2131231005, 2131231005,
                2131230904, intent);
        diyDialog.show();
    }

    /**
     * A missing file only shows a toast. Otherwise a file URI with the APK MIME type is viewed,
     * leaving installation to whatever activity handles that type.
     */
    public void installApk(String path) {
        if (!new File(path).exists()) {
            displayUtil.showToast(2131230935);
        } else {
            Uri uri = Uri.fromFile(new File(path));
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(install);
        }
    }

    /**
     * Sizes the buffer from available() and reads once. Returns null when the file is missing or
     * reading fails. On OutOfMemoryError it first starts unlock handling and then returns null.
     * createLockView treats both null and zero length as a missing theme.
     */
    public byte[] readFileBytes(String path) {
        byte[] result = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            result = new byte[inputStream.available()];
            inputStream.read(result);
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError err) {
            handleUnlockEvent();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Handles an engine command string, checked in order. For example, "playvoice3" posts message
     * 2 with arg1 = 3 to messageHandler, but only when ringEnabled. A string containing "deblock"
     * broadcasts unlock. Anything else runs every registered action whose name occurs anywhere in
     * the string, so several can fire. After that, each exact appNames match sends the whole
     * string to constantAppsAction.
     */
    @Override
    public void onStart(String arg0) {
        if (arg0 != null) {
            if (arg0.contains("playvoice")) {
                if (ringEnabled) {
                    Message msg = messageHandler.obtainMessage(2);
                    msg.arg1 = Integer.parseInt(arg0.split("playvoice")[1]);
                    messageHandler.sendMessage(msg);
                }
            } else if (arg0.contains("deblock")) {
                sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
            } else {
                for (UnlockAction action : actionRegistry.getActions()) {
                    if (arg0.contains(action.getName())) {
                        action.perform(arg0);
                    }
                }
                for (String arr : actionRegistry.appNames) {
                    if (arr.equals(arg0)) {
                        actionRegistry.constantAppsAction.perform(arg0);
                    }
                }
            }
        }
    }

    /**
     * The parameter is a package name, optionally followed by "_@&_" and a download URL. For
     * example, "pkg_@&_url" yields packageName "pkg" and download_url "url".
     */
    @Override
    public void onStop(String pkgName) {
        PhoneUtils.log(TAG, 100, "JS_StartThirdApp() pkgName is : " + pkgName);
        String download_url = "";
        String packageName;
        if (pkgName.contains("_@&_")) {
            String[] pkgNames = pkgName.split("_@&_");
            packageName = pkgNames[0];
            download_url = pkgNames[1];
        } else {
            packageName = pkgName;
        }
        PhoneUtils.log(TAG, 100, "JS_StartThirdApp : " + pkgName);
        String str = displayUtil.getAppLabel(packageName);
        // A label from getAppLabel means the app is launched by that label and the screen unlocks.
        // The named packages that follow get special handling instead.
        if (str != null) {
            appLauncher.launchAppByLabel(str);
            sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
        } else if (packageName.equals("com.netease.railwayticket")) {
            appLauncher.vibrate();
            // This dialog's buttons use clickListener, which dismisses it and restarts rendering,
            // so the screen stays locked.
            railwayDialog = displayUtil.createDialog(UXLock.this
                            .getString(2131230906), 2131231209,
                    2131230904, clickListener);
            railwayDialog.show();
        } else if (packageName.equals("com.evvalio.utils.AnyShareUtils")) {
            ShareLauncher.launchAnyShare(this);
            sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
        } else if (packageName.equals("com.evvalio.unlock.lockshare")) {
            appLauncher.vibrate();
            shareDiy(download_url);
        } else {
            // Opens the download URL when there is one, then unlocks. If no activity can open the
            // URL, the exception skips the broadcast, and the renderer is reset while the screen
            // stays locked.
            try {
                if (!download_url.equals("")) {
                    appLauncher.openUrl(download_url);
                }
                sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
            } catch (ActivityNotFoundException e) {
                if (mergeView != null && mergeView.renderView != null) {
                    try {
                        mergeView.renderView.resetView();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Stores the engine's state string under the current theme name; restoreSavedState feeds it
     * back to the renderer on the next creation.
     */
    @Override
    public void onEvent(String arg0) {
        prefManager.putStringPref(currentUxName, arg0);
    }

    /**
     * Returns the view to show, or null after calling finish. A MAIN launch that redirectToHome
     * diverts to the home app never builds a view. The theme name comes from the using setting,
     * with the "curr_use" database value as a fallback. A name ending in "DIY" clears the setting,
     * stops MyLockScreenService and finishes.
     */
    @Override
    protected View createLockView() {
        View v = null;
        if (!redirectToHome()) {
            finish();
        } else {
            initManagers();
            currentUxName = prefManager.getUsingSetting();
            if (currentUxName != null && currentUxName.endsWith("DIY")) {
                prefManager.putSystemString("is_using_setting", "");
                stopService(new Intent(getApplicationContext(), MyLockScreenService.class));
                finish();
                return v;
            }

            if(currentUxName == null || currentUxName.equals("")) {
                currentUxName = prefManager.getDbValue("curr_use");
            }

            if (currentUxName != null && !currentUxName.equals("")) {
                // For a theme named "abc" this gives FILE_UXLOCK_UX + "abc" + separator +
                // "abc.ux", the theme folder's file of the same name.
                uxFilePath = new StringBuilder(Constant.FILE_UXLOCK_UX).append(
                        currentUxName).append(File.separator).append(currentUxName)
                        .append(".ux").toString();
                if (!new File(uxFilePath).exists()) {
                    Toast.makeText(getApplicationContext(), "请检查锁屏文件是否存在！", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    byte[] buff = readFileBytes(uxFilePath);
                    if (buff != null) {
                        if (buff.length > 0) {
                            mergeView = new LockScreenView(buff, this,
                                    displayUtil, JsInvokeAction.FLAG_ACTION_CALLEVEL);
                            mergeView.renderView.setEngineCallBack(this);
                            try {
                                mergeView.renderView.updateTime(com.evvalio.utils.EngineUtils
                                        .getCurrentTimeString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            mergeView.disableLogging();
                            // Must follow construction, because restoreSavedState reads
                            // mergeView.renderView and the renderer has to exist before state and
                            // sounds are loaded.
                            restoreSavedState();
                            v = mergeView;
                        } else {
                            Log.e(TAG, "buff is : " + buff);
                            Log.e(TAG, "buff.length is : " + buff.length);
                            Toast.makeText(getApplicationContext(), "请检查锁屏文件是否存在！", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "请检查锁屏文件是否存在！", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            } else {
                finish();
            }
        }
        return v;
    }

    /**
     * Reads the "ring" flag that gates playvoice commands. It then restores the theme's saved
     * state, defaulting to "0", and finally loads sounds through initSoundPlayback.
     */
    public void restoreSavedState() {
        if (mergeView != null) {
            ringEnabled = dbManager.getBoolValueByKeyFromSqlite("ring", "false");
            savedValue = prefManager.getStringPref(currentUxName, "0");
            try {
                mergeView.renderView.restoreValue(savedValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initSoundPlayback();

        } else {
            Log.e(TAG, "mMegerView is null ");
        }

    }

    /**
     * Returns true for any launch whose action is not MAIN, including a null intent or action, and
     * the lock view is then built. For a MAIN launch it always returns false, so createLockView
     * finishes. Before that it brings a home app forward unless one is already behind this
     * activity.
     */
    public boolean redirectToHome() {
        boolean ret = false;
        Intent intent = getIntent();
        String action = "";
        if (intent != null) {
            if (intent.getAction() == null) {
                action = "";
            } else {
                action = intent.getAction();
            }
        }
        if (action.equals("android.intent.action.MAIN")) {
            if (prefManager == null) {
                prefManager = SettingsStore.getInstance(getApplicationContext());
            }
            homePackage = prefManager.getDbValue("default_home_pkg");
            homeClass = prefManager.getDbValue("default_home_cls");
            // Without a cached home app, the first HOME/DEFAULT activity outside the package
            // com.evvalio.unlock is chosen. Its package and class are cached in the database for
            // later launches.
            if (homePackage.equals("")) {
                PackageManager pm = getPackageManager();
                Intent mLauncherIntent = new Intent(Intent.ACTION_MAIN);
                mLauncherIntent.addCategory(Intent.CATEGORY_HOME);
                mLauncherIntent.addCategory(Intent.CATEGORY_DEFAULT);
                List<ResolveInfo> list = pm.queryIntentActivities(mLauncherIntent, 0);
                for (int i = 0; i < list.size(); i++) {
                    ResolveInfo item = list.get(i);
                    if (item != null && item.activityInfo != null && item.activityInfo.packageName != null && !item.activityInfo.packageName.equals("com.evvalio.unlock")) {
                        homePackage = item.activityInfo.packageName;
                        homeClass = item.activityInfo.name;
                        prefManager.setIntValue("default_home", 1);
                        prefManager.updateDbValue("default_home_pkg", homePackage);
                        prefManager.updateDbValue("default_home_cls", homeClass);
                        break;
                    }
                }
            }
            try {
                ActivityManager am = (android.app.ActivityManager) this.getSystemService("activity");
                // Inspects the task just below the current one. If its top activity belongs to the
                // home package, or is this lock activity, nothing is launched. With fewer than two
                // tasks the exception is caught and the home launch still happens.
                List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(2);
                String secTopActivityName = list.get(1).topActivity.getClassName();
                if (list.get(1).topActivity.getPackageName().equals(homePackage)) {
                    return ret;
                }
                if (secTopActivityName.equals("com.callevel.lockview.UXLock")) {
                    return ret;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Launches the chosen home component; if that fails, or no home app was found, system
            // settings is opened instead.
            if (!homePackage.equals("")) {
                Intent mLauncherIntent = new Intent(Intent.ACTION_MAIN);
                mLauncherIntent.addCategory(Intent.CATEGORY_HOME);
                mLauncherIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mLauncherIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                mLauncherIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                mLauncherIntent.setComponent(new ComponentName(homePackage, homeClass));
                try {
                    startActivity(mLauncherIntent);
                } catch (Exception e) {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            } else {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        } else {
            ret = true;
        }
        return ret;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Window features are set before super.onCreate, because requestWindowFeature fails once
        // content has been set. With the full-screen setting off the status bar stays visible, and
        // handleUnlockEvent then pads the password dialog by its height.
        if (isScreenOpen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        super.onCreate(bundle);
        soundLoaded = false;
        isForeground = true;
    }

    @Override
    public void onEventWithValue(String arg0, int arg1) {
        PhoneUtils.log(TAG, 100, "JS_PlayMedia() path is : " + arg0);
    }

    /**
     * Reads the "is_FullScreen" flag, default false. It controls the window flags, the dialog
     * padding and isEnabled.
     */
    public boolean isScreenOpen() {
        DataBaseInfoManager mDbInfoManager = DataBaseInfoManager.getInstance(getApplicationContext());
        return mDbInfoManager.getBoolValueByKeyFromSqlite("is_FullScreen", "false");
    }


    /**
     * Drops references and releases the renderer. When ringEnabled is true, it also sends
     * msgRelease to releaseHandler, which frees the theme's sounds once, 2 s later; otherwise the
     * sound pool is released at once.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        actionRegistry = null;
        isForeground = false;
        appLauncher = null;
        displayUtil = null;
        uxFilePath = null;
        if (passwordDialog != null) {
            passwordDialog.release();
        }
        passwordDialog = null;
        if (ringEnabled) {
            releaseHandler.sendEmptyMessage(msgRelease);
        } else if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (mergeView != null) {
            mergeView.releaseResources();
        }
        mergeView = null;
        System.gc();
    }

    public static boolean unregisterReceivers() {
        return isForeground;
    }

    SoundPool soundPool;
    /**
     * Maps each successfully loaded sample id to itself; filled by onLoadComplete and read by
     * delayedRunnable and SoundPlayHandler.
     */
    Map soundIds;
    /**
     * Music stream volume captured in initManagers; playback lowers the volume to 70% of it, and
     * the completion listener restores it.
     */
    int originalVolume;
    AudioManager audioManager2 = null;

    /**
     * A status of 0 means the sample loaded; failed loads never enter soundIds.
     */
    @Override
    public void onLoadComplete(SoundPool arg0, int arg1, int arg2) {
        if (arg2 == 0) {
            this.soundIds.put(arg1, arg1);
        }
    }

    /**
     * Pauses analytics and the renderer. A visible password dialog is dismissed, and its reference
     * is cleared only if dismiss did not throw.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {
        }
        if (mergeView != null) {
            try {
                mergeView.resetRenderView();
                mergeView.pauseRender();
            } catch (Exception e) {
                if (AppConfig.debugMode) {
                    Log.e(TAG, "Exception");
                }
            }
        }
        if (passwordDialog != null && (passwordDialog.isShowing())) {
            try {
                passwordDialog.dismiss();
                passwordDialog = null;
            } catch (IllegalArgumentException e) {
                if (AppConfig.debugMode) {
                    Log.e(TAG, "IllegalArgumentException");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {
        }
        isForeground = true;
        // Rendering restarts only when a renderer exists, which it does only after createLockView
        // has succeeded.
        if (mergeView != null && mergeView.renderView != null) {
            try {
                mergeView.startRender();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run before anything that uses the helpers; createLockView calls it once redirectToHome
     * allows the lock view.
     */
    public void initManagers() {
        actionRegistry = new UnlockActionRegistry(this);
        appLauncher = new EngineUtils(this);
        prefManager = SettingsStore.getInstance(this);
        resourceUtil = new UxPackageLoader(this);
        displayUtil = new com.evvalio.utils.PhoneUtils(this);
        audioManager2 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        originalVolume = audioManager2.getStreamVolume(AudioManager.STREAM_MUSIC);
        threadExecutor = new ThreadExecute();
    }

    /**
     * Creates a SoundPool with up to 20 streams on the music stream. It loads sounds 1 to
     * UxPackageLoader.soundCount from the theme, and each finished load arrives in onLoadComplete.
     */
    public void initLockView() {
        soundPool = new SoundPool(20,
                AudioManager.STREAM_MUSIC, 1);
        soundPool.setOnLoadCompleteListener(this);
        soundIds = new HashMap();
        soundIds.clear();
        for (int i = 1; i <= UxPackageLoader.soundCount; i++) {
            soundPool.load(resourceUtil.getSoundPath(i), 1);
        }
    }

    /**
     * Prefers the app-private file "general_curr_ux_name.ux" when it exists and otherwise uses the
     * theme's .ux path. Load errors are ignored. soundLoaded becomes true only after the pool is
     * created, and SoundPlayHandler checks it before handling sounds.
     */
    public void initSoundPlayback() {
        String audioPath = getFileStreamPath("general_curr_ux_name.ux").getPath();
        if (resourceUtil == null) {
            resourceUtil = new UxPackageLoader(getApplicationContext());
        }
        if (!getFileStreamPath("general_curr_ux_name.ux").exists()) {
            try {
                resourceUtil.loadUx(mergeView.renderView, uxFilePath);
            } catch (Exception e) {

            }
        } else {
            try {
                resourceUtil.loadUx(mergeView.renderView, audioPath);
            } catch (Exception e) {
            }
        }
        initLockView();
        soundLoaded = true;
    }

    boolean soundLoaded = false;

    /**
     * Finishes the activity whether or not setting RENDER_STOP succeeded.
     */
    public void stopRenderView() {
        if (mergeView != null && mergeView.renderView != null) {
            try {
                mergeView.renderView.setRenderState(RenderState.RENDER_STOP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
        PhoneUtils.log(TAG, 102, "stopRenderView");
    }

    /**
     * Creates dbManager lazily if it is missing. When "lock_password_set" is true, a password
     * dialog is shown; its result comes back through onPasswordResult.
     */
    public void handleUnlockEvent() {
        if (dbManager == null) {
            dbManager = new DataBaseInfoManager(getApplicationContext());
        }
        if (dbManager.getBoolValueByKeyFromSqlite("lock_password_set",
                "false")) {
            int paddingTop = 0;
            boolean isScreenOpen = isScreenOpen();
            if (!isScreenOpen) {
                paddingTop = displayUtil.getStatusBarHeight();
            }
            try {
                // Any earlier dialog is dismissed first, so at most one password dialog exists.
                if (passwordDialog != null) {
                    passwordDialog.dismiss();
                    passwordDialog = null;
                }
                passwordDialog = new UnlockPasswordDilog(UXLock.this,
                        2131361807, displayUtil.getDisplayMetrics().widthPixels,
                        displayUtil.getDisplayMetrics().heightPixels, paddingTop);
                passwordDialog.show();
                // The keyguard dialog window type lets the dialog appear above the lock screen; it
                // is sized to the full display metrics.
                passwordDialog.getWindow().setType(
                        WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
                passwordDialog.getWindow().setGravity(Gravity.CENTER);

            } catch (Exception e) {
                if (mergeView != null) {
                    try {
                        mergeView.resetRenderView();
                        mergeView.startRender();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

        } else {
            try {
                stopRenderView();
            } catch (Exception e) {
                finish();
            }

        }
    }

    /**
     * Button handler for the railway dialog built in onStop. It dismisses the dialog and restarts
     * rendering, so the screen stays locked.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (railwayDialog != null && (railwayDialog.isShowing())) {
                railwayDialog.dismiss();
            }
            mergeView.resetRenderView();
            mergeView.startRender();
        }
    };

    /**
     * Delay in milliseconds between repeats of msgRelease.
     */
    private int releaseHanlerInterval = 3500;
    final Handler releaseHandler = new ReleaseHandler(this);
    Handler exitHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case msgRelease:
                    // Each msgRelease runs delayedRunnable through threadExecutor and then
                    // re-sends msgRelease after releaseHanlerInterval, so the cycle repeats every
                    // 3500 ms.
                    threadExecutor.execute(delayedRunnable, 100);
                    exitHandler.sendEmptyMessageDelayed(msgRelease, releaseHanlerInterval);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks the renderer for a sound index and plays the matching sample. Only indexes from 1 to
     * soundIds.size() are looked up; others leave rawId at 0 and nothing plays.
     */
    Runnable delayedRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                if (audioManager2 == null) {
                    audioManager2 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    originalVolume = audioManager2.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                int mInt = mergeView.renderView
                        .resetAudioMediaPlayOver(stateIdle);
                if (mInt != 0) {
                    int rawId = 0;
                    if (mInt > 0 && mInt <= soundIds.size()) {
                        rawId = (Integer) soundIds.get(mInt);
                    }
                    if (rawId != 0) {
                        // Lowers music volume to 70% of originalVolume, truncated to an int. For
                        // example, 15 becomes 10 and 10 becomes 7.
                        audioManager2.setStreamVolume(AudioManager.STREAM_MUSIC,
                                (int) (originalVolume * 0.7f),
                                AudioManager.FLAG_PLAY_SOUND);
                        int soundid = soundPool.play(rawId, 1, 1, 0, 0, 1);
                        // On SDK levels up to Honeycomb, a listener is installed to restore
                        // originalVolume.
                        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            cb = new UXLockSoundPlayerCompletion(soundid);
                            soundPool.setOnLoadCompleteListener(cb);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private UXLockSoundPlayerCompletion cb;

    /**
     * Load-complete listener that sets the music stream back to originalVolume when the callback's
     * id equals the id given to its constructor.
     */
    public class UXLockSoundPlayerCompletion implements SoundPool.OnLoadCompleteListener {
        private int soundID;

        public UXLockSoundPlayerCompletion(int id) {
            soundID = id;
        }

        @Override
        public void onLoadComplete(SoundPool arg0, int arg1, int arg2) {
            if (arg1 == soundID) {
                audioManager2.setStreamVolume(AudioManager.STREAM_MUSIC,
                        originalVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        }
    }

    /**
     * Receives the playvoice messages posted by onStart.
     */
    public final Handler messageHandler = new SoundPlayHandler(this);

    /**
     * Static nested handler that reaches the activity through an explicit reference instead of an
     * implicit outer one.
     */
    private static class SoundPlayHandler extends Handler {
        UXLock activity;

        public SoundPlayHandler(UXLock activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Works only after initSoundPlayback has created the pool and set soundLoaded.
                    if (activity.soundPool != null && activity.soundLoaded) {
                        int sound = msg.arg1;
                        sound = activity.mergeView.renderView
                                .resetAudioMediaPlayOver(sound);
                        try {
                            // An index outside 0 to size is clamped to 0. Failed lookups or
                            // unboxing are swallowed by the catch below.
                            if (sound > activity.soundIds.size() || sound < 0) {
                                sound = 0;
                            }
                            sound = (Integer) activity.soundIds.get(sound);
                            if (sound != 0) {
                                int stream = activity.audioManager2
                                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                                int volume = activity.audioManager2
                                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                                // Current volume as a fraction of the maximum; for example, 6 of
                                // 15 gives 0.4. When it differs from originalVolume / maxVolume,
                                // the current stream volume becomes the new originalVolume.
                                float volumenCurrent = (float) stream
                                        / (float) volume;
                                if (volumenCurrent != activity.originalVolume / activity.displayUtil.maxVolume) {
                                    activity.originalVolume = stream;
                                }
                                activity.soundPool.play(sound, 1, 1, 0, 0, 1);
                            }
                        } catch (Exception e) {

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
