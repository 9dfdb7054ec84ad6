/*
 * Lists lock screens installed under the ux folder by scanning the file system instead of the
 * network. analysisData ignores its argument. It puts the lock screen in use first, then every
 * other installed one, then a placeholder for any download in progress. loadData completes at once
 * with no request, and the cache methods read and store nothing. A click opens either local
 * details or, for the download placeholder, online details.
 */
package com.evvalio.unlock.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.obj.LockItem;
import com.evvalio.unlock.obj.UXDownloadBean;
import com.evvalio.unlock.ui.activity.DailyLockerMainActivity;
import com.evvalio.unlock.ui.activity.LocalDetailsActivity;
import com.evvalio.unlock.ui.activity.OnlineDetailsActivity;
import com.evvalio.unlock.utils.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地锁屏列表model
 */
public class LocalLockItemModel extends LoadDataModel<LockItem> {


    public LocalLockItemModel(Activity activity) {
        // The empty cache name matches the no-op cache methods below.
        super(activity, "");
    }

    @Override
    public String getUrl(int pageIndex) {
        return "";
    }

    @Override
    public List<LockItem> analysisData(String jsonData) {
        List<LockItem> localLockScreenList = new ArrayList<>();
        // The lock screen in use is added first, and only when its .ux file exists and its name
        // doesn't end in "DIY".
        String currUseName = TTApplication.getFileSpUtils().getCurrUseUnlockName();
        // For this entry the .jpg preview is tried before the .png; the loop below checks .png
        // first.
        String path = Constant.FILE_UXLOCK_UX + currUseName + "/image/" + currUseName + ".jpg";
        String uxPath = Constant.FILE_UXLOCK_UX + currUseName + File.separator + currUseName + ".ux";
        if (new File(uxPath).exists() && !currUseName.endsWith("DIY")) {
            File file = new File(path);
            if (file.exists()) {
                localLockScreenList.add(new LockItem(currUseName, Uri.decode(Uri.fromFile(file).toString())));
            } else {
                path = Constant.FILE_UXLOCK_UX + currUseName + "/image/" + currUseName + ".png";
                file = new File(path);
                if (file.exists()) {
                    localLockScreenList.add(new LockItem(currUseName, Uri.decode(Uri.fromFile(file).toString())));
                } else {
                    // An empty preview string is used when neither image file exists.
                    localLockScreenList.add(new LockItem(currUseName, ""));
                }
            }
        }
        List<String> list = TTApplication.getPhoneUtils().getUnlockListFromTcard(Constant.FILE_UXLOCK_UX);
        if (list != null && list.size() > 0) {
            for (String str : list) {
                // The entry in use was already added above, so it is skipped here to avoid a
                // duplicate.
                if (str.equals(currUseName)) {
                    continue;
                }

                String uxpath = Constant.FILE_UXLOCK_UX + str + File.separator + str + ".ux";
                path = Constant.FILE_UXLOCK_UX + str + "/image/" + str + ".png";

                // DIY entries are skipped; the two paths computed above go unused for them.
                if (str.endsWith("DIY")) {
                    continue;
                }

                if (new File(uxpath).exists()) {
                    // The preview falls back from .png to .jpg, then to the first file in the
                    // image folder. For "Rain" with only "cover.webp", that file is renamed to
                    // "Rain.webp" so the next scan finds it by name. listFiles gives no guaranteed
                    // order.
                    if (!new File(path).exists()) {
                        path = Constant.FILE_UXLOCK_UX + str + "/image/" + str + ".jpg";
                        if (!new File(path).exists()) {
                            path = null;
                            File[] files = new File(Constant.FILE_UXLOCK_UX + str + "/image/").listFiles();
                            if (files != null && files.length > 0) {
                                File file = files[0];
                                if (file.exists()) {
                                    String fileName = file.getName();
                                    String prefix = fileName.substring(fileName.lastIndexOf(".") + 1);
                                    File newFile = new File(Constant.FILE_UXLOCK_UX + str + "/image/" + str + "." + prefix);
                                    file.renameTo(newFile);
                                    path = newFile.getAbsolutePath();
                                }
                            }
                        }
                    }

                    if (path != null) {

                        localLockScreenList.add(new LockItem(str, Uri.decode(Uri.fromFile(new File(path)).toString())));
                    } else {
                        localLockScreenList.add(new LockItem(str, ""));
                    }
                } else {
                    // A folder without its .ux file is deleted from storage as a side effect of
                    // building the list.
                    FileHelper.deleteDir(Constant.FILE_UXLOCK_UX + str);
                }
            }
        }

        // The download placeholder, if any, is always appended last.
        LockItem downloadingLockScreen = getDownloadingLockScreen();
        if(downloadingLockScreen != null){
            localLockScreenList.add(downloadingLockScreen);
        }
        return localLockScreenList;
    }

    @Override
    public void itemClick(LockItem item) {
        Activity activity = getActivity();
        if (item != null && activity != null) {
            String lockScreenName = item.getTitle();
            if (!TextUtils.isEmpty(lockScreenName)) {
                // The "↓" prefix marks the placeholder built by getDownloadingLockScreen. Its
                // details come from the URL saved under sp_key_current_lock_url, not from local
                // files.
                if(lockScreenName.startsWith("↓")){
                    String onLineUrl = TTApplication.getFileSpUtils().getSpForStr("sp_key_current_lock_url", "");
                    Intent intent = new Intent(activity, OnlineDetailsActivity.class);
                    intent.putExtra("url",onLineUrl);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }else {
                    Intent intent = new Intent(activity, LocalDetailsActivity.class);
                    // The name is sent both as a plain extra and as a one-element list.
                    intent.putExtra("currNameForZh", lockScreenName);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(lockScreenName);
                    intent.putStringArrayListExtra("localCurrZhName", list);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        }
    }

    @Override
    public void loadData(Context context, String url, Callback callback) {
        // Loading is marked over before the callback, so this list never asks for another page.
        // The callback receives 0 and an empty string.
        setLoadOver(true);
        if (callback != null) {
            callback.onComplete(0, "");
        }
    }

    @Override
    public String getJsonDataFromCache() {
        return null;
    }

    @Override
    public void saveJsonDataToCache(String jsonData) {

    }

    /**
     * 获取正在下载的锁屏对象
     * @return 正在下载的锁屏，没有时为null
     */
    private LockItem getDownloadingLockScreen(){
        // Returns a placeholder only when the download service, its current bean, the save name
        // and the download URL are all non-null. A save name "Rain.ux " becomes the title "↓Rain".
        // replace removes every ".ux" in the name, and the preview is empty.
        LockItem lockScreen = null;
        if(DailyLockerMainActivity.getDownloadService() != null){
            UXDownloadBean uxDownloadBean = DailyLockerMainActivity.getDownloadService().getCurrentUXDownloadBean();
            if(uxDownloadBean != null && uxDownloadBean.getSaveName() != null && uxDownloadBean.getDownloadUrl() != null ){
                lockScreen = new LockItem("↓" + uxDownloadBean.getSaveName().replace(".ux", "").trim(), "");
            }
        }
        return lockScreen;
    }
}
