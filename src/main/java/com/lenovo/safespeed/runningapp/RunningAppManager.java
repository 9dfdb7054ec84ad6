/*
 * Lists background processes and totals their memory per package. getRunningAppInfo fetches the
 * launcher package list, and getRunningProcesses uses it to keep less-than-foreground processes
 * that pass the whitelist, hidden-kill and wallpaper filters, keyed by pid in ascending order.
 * Each kept pid's PSS is then added into a HashMap keyed by package name whose values are
 * int[]{pid, bytes, launcher flag}. cancelScan, called from another thread, stops that summing
 * loop early and leaves a partial map.
 */
package com.lenovo.safespeed.runningapp;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

import com.lenovo.safespeed.util.AppCategory;
import com.lenovo.safespeed.util.DemandAppManager;
import com.lenovo.safespeed.whitelist.WhiteListManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class RunningAppManager {



    private static final String TAG = "RunningAppManager";
    private Context mContext;
    /**
     * Set to false by cancelScan and reset by each getRunningAppInfo call; volatile so a
     * change made on one thread is seen by the others.
     */
    private volatile boolean scanContinue = true;

    public RunningAppManager(Context context) {
        mContext = context;
    }

    public void cancelScan() {
        scanContinue = false;
    }

    /**
     * Returns the total PSS of one process in bytes, or 0 when no info comes back or the value is
     * not positive. For example, 2048 KB becomes 2097152; the result is an int, so it holds PSS
     * only up to 2097151 KB.
     */
    private int getMemInfoForPid(Context context, int processId) {
        int memoryInfo = 0;
        int[] pids = new int[] {
            processId
        };
        ActivityManager am = (ActivityManager)context.getSystemService(context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memoryInfoes = am.getProcessMemoryInfo(pids);
        if (memoryInfoes.length > 0) {
            Debug.MemoryInfo pidMemoryInfo = memoryInfoes[0];
            // PSS 以 KB 为单位，换算成字节；无效值按 0 处理。
            memoryInfo = pidMemoryInfo.getTotalPss();
            if (memoryInfo > 0) {
                memoryInfo = memoryInfo * 1024;
            } else {
                memoryInfo = 0;
            }
        }
        return memoryInfo;
    }

    /**
     * Builds the pid-to-package map of candidate processes, keyed by pid in ascending order. The
     * launcher list decides which set of filters each package goes through.
     */
    private TreeMap<Integer,String> getRunningProcesses(Context context, ArrayList<String> runnlingLauncherPackageNameList) {
        Log.i(TAG, System.currentTimeMillis() + " getRunningProcesses start");
        //TreeMap 按key自动排序,这里按pid的值的从小到大排序。
        TreeMap<Integer,String> runningAppList = new TreeMap<Integer, String>();
        // 使用此接口来判断当前运行的程序是否是壁纸程序。
        AppCategory appCategory = new AppCategory(context);

        WhiteListManager whiteListManager = new WhiteListManager(context);
        // 调用接口获取当前的白名单列表。
        ArrayList<String> whiteList = whiteListManager.getUserWhiteList(context);
        // 获取白名单中联想预置高优先级应用列表
        ArrayList<String> lenovoHighLevelList = DemandAppManager.getLenovoHighLevelPkg(context);
        // 获取非白名单应用中当用户主动杀掉时不该杀的白名单
        ArrayList<String> lenovoWhiteListNotKillForHidden = DemandAppManager.getWhiteListNotKillForHidden(context);
        final ActivityManager am = (ActivityManager)context.getSystemService(context.ACTIVITY_SERVICE);
        // 获取当前运行的所有进程列表。
        final List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        // 循环当前运行的进程列表，并判断。
        for(int i = 0; i < procList.size(); i++){
            final ActivityManager.RunningAppProcessInfo appProcessInfo = procList.get(i);
            // A larger importance value means a less important process, so foreground processes
            // are skipped and only those ranked below foreground are considered.
            if(appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                String[] pkgNames = appProcessInfo.pkgList;
                // A process can carry several packages, and each qualifying one is put under the
                // same pid, so a later package replaces an earlier one. For example, pid 1200
                // hosting packages a and b that both pass leaves 1200 mapped to b.
                for(int j = 0; j < pkgNames.length; j++){
                    final String pkgName = pkgNames[j];
                    // 区分启动器程序和非启动器程序。
                    if (runnlingLauncherPackageNameList.contains(pkgName)) {
                        // 在运行的程序是启动器程序时：
                         if (!whiteList.contains(pkgName)&&!lenovoHighLevelList.contains(pkgName)) {
                             // 如果在白名单进程中 则不加入到运行程序列表
                                //最后把进程的pid 和包名存入到runningAppList,在key中按从小到大排序。
                                runningAppList.put(appProcessInfo.pid, pkgName);
                         }
                    } else {
                        // 在运行的程序是非启动器程序时：判断过滤掉用户主动杀程序时不应该杀的程序
                        if(!lenovoWhiteListNotKillForHidden.contains(pkgName)){
                            // Only packages outside the launcher list reach this wallpaper check.
                            boolean isWallpaper = appCategory.checkBindWallpaper(pkgName);
                            // 过滤壁纸程序。
                            if (!isWallpaper) {
                                //最后把进程的pid 和包名存入到runningAppList,在key中按从小到大排序。
                                runningAppList.put(appProcessInfo.pid, pkgName);
                            }
                        }
                    }
                }
            }
        }
        Log.i("DESIGN", System.currentTimeMillis() + " getRunningProcesses end");
        return runningAppList;
    }

    /**
     * Resetting the flag here means a cancelScan made before this call has no effect; only a
     * cancel made during the loop stops it.
     */
    public HashMap getRunningAppInfo() {
        scanContinue = true;
        Log.i(TAG, System.currentTimeMillis() + " getRunningAppInfo start");
        // 哈希表用于key唯一键和存储value值。
        HashMap hashMap = new HashMap();
        AppCategory appCategory = new AppCategory(mContext);
        // 获取启动器中的应用包名列表
        ArrayList<String> launcherPackageNameList = appCategory.getInstalledAppInLauncher();
        // 获取当前运行进程的pid和包名列表，排序方法为key从小到大
        final TreeMap<Integer,String> treeMap=getRunningProcesses(mContext, launcherPackageNameList);
        Set<Map.Entry<Integer, String>> set = treeMap.entrySet();
        Iterator<Map.Entry<Integer, String>> iterator = set.iterator();
        // The flag is read before each entry, so a cancel keeps the entries already summed and
        // returns them.
        while (iterator.hasNext()&&scanContinue) {
            Map.Entry<Integer, String> mapentry = iterator.next();
            int pid = mapentry.getKey();
            String pkgName = mapentry.getValue();
            int LauncherFlag = 0;
            // Marks packages that appear in the launcher list with 1 and all others with 0.
            if (launcherPackageNameList.contains(pkgName)) {
                LauncherFlag = 1;
            } else {
                LauncherFlag = 0;
            }
            int memeroySize = getMemInfoForPid(mContext, pid);
            // 同一包名的多个进程，内存累加
            if (hashMap.get(pkgName) != null) {
                memeroySize += ((int[])hashMap.get(pkgName))[1];
            }
            hashMap.put(pkgName, new int[] {
                pid, memeroySize, LauncherFlag
            });
        }
        Log.i(TAG, System.currentTimeMillis() + " getRunningAppInfo end");
        return hashMap;
    }

}
