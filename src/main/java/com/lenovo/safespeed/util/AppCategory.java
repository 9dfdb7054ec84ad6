/*
 * Answers package-manager questions about installed apps: whether a package is tied to the
 * wallpaper-binding permission, and which packages provide input methods, launcher activities or
 * home screens. Each list method runs a fresh system query on every call and returns a raw
 * ArrayList of package-name strings, one entry per matching component, so a package with several
 * matches appears more than once.
 */
package com.lenovo.safespeed.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

public class AppCategory {

    private Context mContext;
    /**
     * Taken once from the context in the constructor; every query in this class goes through it.
     */
    private PackageManager pm;

    public AppCategory(Context mContext) {
        super();
        this.mContext = mContext;
        this.pm = mContext.getPackageManager();
    }

    // check whether the package holds or requires the BIND_WALLPAPER permission
    public boolean checkBindWallpaper(String pkgName) {
        // This one package is reported false before any permission or service check is made.
        if ("com.google.android.apps.maps".equals(pkgName)) {
            return false;
        }
        if (pm.checkPermission(android.Manifest.permission.BIND_WALLPAPER, pkgName) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            try {
                // Fallback for packages not granted the permission: GET_SERVICES fills in the
                // declared services, and a match means some service requires callers to hold
                // BIND_WALLPAPER, as wallpaper services do. An unknown package ends in false.
                PackageInfo pmPackageInfo = pm.getPackageInfo(pkgName,
                        PackageManager.GET_SERVICES);
                ServiceInfo[] serviceInfo = pmPackageInfo.services;
                if (serviceInfo != null) {
                    for (ServiceInfo info : serviceInfo) {
                        String permission_service = info.permission;
                        if ((permission_service != null)
                                && (permission_service
                                        .equals(android.Manifest.permission.BIND_WALLPAPER))) {
                            return true;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return false;
        }
    }
    
    // 查询已安装的输入法应用
    public ArrayList getInputMethod() {
        ArrayList inputPkgList = new ArrayList();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // One entry per input method, so a package offering two methods is added twice.
        List<InputMethodInfo> inputList = imm.getInputMethodList();
        for (int i = 0; i < inputList.size(); i++) {
            InputMethodInfo imi = inputList.get(i);
            inputPkgList.add(imi.getPackageName());
        }
        return inputPkgList;
    }

    /**
     * 获取手机上安装的所有应用pkg
     * 
     * @return
     */
    public ArrayList getInstalledAppInLauncher() {
        ArrayList list = new ArrayList();
        List<ResolveInfo> infos = null;
        // ACTION_MAIN with CATEGORY_LAUNCHER matches the activities shown in the app drawer; apps
        // without such an activity are not listed.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        infos = pm.queryIntentActivities(mainIntent, 0);
        for (int i = 0; i < infos.size(); i++) {
            ActivityInfo launchActivityInfo = infos.get(i).activityInfo;
            final String pkgName = launchActivityInfo.packageName;
            list.add(pkgName);
        }
        return list;
    }

    /**
     * 获取手机上安装的所有启动器pkg
     * 
     * @return
     */
    public ArrayList getInstalledLauncher() {
        ArrayList list = new ArrayList();
        List<ResolveInfo> infos = null;
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        // CATEGORY_HOME matches home-screen apps, so this returns the packages able to act as the
        // device launcher.
        mainIntent.addCategory(Intent.CATEGORY_HOME);
        infos = pm.queryIntentActivities(mainIntent, 0);
        for (int i = 0; i < infos.size(); i++) {
            ActivityInfo launchActivityInfo = infos.get(i).activityInfo;
            final String pkgName = launchActivityInfo.packageName;
            list.add(pkgName);
        }
        return list;
    }



}
