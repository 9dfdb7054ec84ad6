/*
 * Applies a wallpaper or video lock screen by starting the locker services and the full-screen
 * locker activity. It also sets the system wallpaper, saves images from URLs to the gallery, and
 * keeps a local cache of downloaded wallpapers. Cached wallpapers go from a JSON list, through an
 * image chosen by screen width and a Glide bitmap load, to saveAllWallpaper, which writes a JPEG
 * plus a sidecar .txt JSON under Constant.FILE_UXLOCK_WALLPAPER. getWallInFile reads those
 * sidecars back newest first, and delWallInFile prunes the oldest. Glide loads finish
 * asynchronously, so outcomes are reported by toasts from callbacks rather than return values.
 */
package com.evvalio.unlock.ttwallpaper.logic;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.service.TodoService;
import com.evvalio.unlock.ttwallpaper.obj.WallPaperBean;
import com.evvalio.unlock.ttwallpaper.obj.WallPaperLock;
import com.evvalio.unlock.utils.FileHelper;
import com.evvalio.unlock.utils.FileSpUtils;
import com.google.gson.reflect.TypeToken;
import com.obvelia.common.utils.FileUtils;
import com.obvelia.common.utils.GsonUtils;
import com.obvelia.lock.funlocker.system.FunLockerMainActivity;
import com.obvelia.lock.funlocker.system.FunLockerService;
import com.obvelia.lock.system.ui.views.LockLayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperPicLogic {
    /**
     * Overwritten by every getInstance call, so it always holds the most recently built object.
     */
    private static WallpaperPicLogic instance;
    private Context context;
    private FileSpUtils mFileSpUtils;
    /**
     * Kept as a field so each Glide callback in saveDownWallData can look up its own bean by index
     * after the loop has moved on.
     */
    List<WallPaperBean> lists;
    String wallurl;
    private List<WallPaperLock> lockList;
    private List<WallPaperLock> delList;
    private LockLayer lockLayer;
    /**
     * Only created inside getWallInFile; delWallInFile relies on that call having run first, since
     * it calls getWallInFile before using this helper.
     */
    private FileHelper mFileHelper;

    public WallpaperPicLogic(Context context) {
        this.context = context;

    }

    public static WallpaperPicLogic getInstance(Context context) {
        // Each call builds a new object bound to the given context; openAlbum needs that context
        // to be an Activity.
        instance = new WallpaperPicLogic(context);
        return instance;
    }

    public void SetLock() {
        String currNameForZh = "壁纸锁屏";
        mFileSpUtils = new FileSpUtils(context);
        //开启服务
        FunLockerService.startLockerService(context);
        //发送事件
        context.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
        //告诉系统，锁在使用中
        TTApplication.getProcessDataSPOperator().putValue("is_using", true);
        //保存当前使用的锁名
        TTApplication.getProcessDataSPOperator().putValue("curr_use", currNameForZh);

        // Mirrors the active lock name into the settings file kept by FileSpUtils, alongside the
        // curr_use value in process storage.
        mFileSpUtils.setKeyToSetting("is_using_setting", currNameForZh);

        Intent intent = new Intent();
        intent.putExtra("listener_confirm", true);  // 确认需要监听service标志
        intent.setClass(context, TodoService.class);
        context.startService(intent);
        //判断是否是第一次使用锁
        boolean isFirstApply = TTApplication.getProcessDataSPOperator().getValueByKey("firstApply", true);
        //进入完整锁屏界面
        Intent startIntent = new Intent(context, FunLockerMainActivity.class);
        // firstApply is read before it is stored as false below, so the activity sees true only on
        // the very first apply and false afterwards.
        startIntent.putExtra("firstApply", isFirstApply);
        startIntent.putExtra("lock_type", "wallpaper");
        context.startActivity(startIntent);

        //修改变量值
        TTApplication.getProcessDataSPOperator().putValue("firstApply", false);
        //从网页过来的只清除标记，不弹提示
        if (TTApplication.getProcessDataSPOperator().getValueByKey("WALLPAPER_LOCKER_OR_WEBVIEW", "").equals("web")) {
            // A request flagged as coming from the web view only has its flag cleared, so that
            // path shows no toast.
            TTApplication.getProcessDataSPOperator().putValue("WALLPAPER_LOCKER_OR_WEBVIEW", "");

        } else {
            TTApplication.showToast(context.getString(R.string.already_apply_wait));

        }
    }

    /**
     * Same sequence as SetLock, but it records the caller's name as the active lock and sends
     * lock_type "video". It always shows the toast and never touches the
     * WALLPAPER_LOCKER_OR_WEBVIEW flag.
     */
    public void SetVideoLock(String wallName) {
        String currNameForZh = wallName;
        mFileSpUtils = new FileSpUtils(context);
        //开启服务
        FunLockerService.startLockerService(context);
        //发送事件
        context.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
        //告诉系统，锁在使用中
        TTApplication.getProcessDataSPOperator().putValue("is_using", true);
        //保存当前使用的锁名

        TTApplication.getProcessDataSPOperator().putValue("curr_use", currNameForZh);

        mFileSpUtils.setKeyToSetting("is_using_setting", currNameForZh);

        Intent intent = new Intent();
        intent.putExtra("listener_confirm", true);  // 确认需要监听service标志
        intent.setClass(context, TodoService.class);
        context.startService(intent);
        //判断是否是第一次使用锁
        boolean isFirstApply = TTApplication.getProcessDataSPOperator().getValueByKey("firstApply", true);
        //进入完整锁屏界面
        Intent startIntent = new Intent(context, FunLockerMainActivity.class);
        startIntent.putExtra("firstApply", isFirstApply);
        startIntent.putExtra("lock_type", "video");
        context.startActivity(startIntent);

        //修改变量值
        TTApplication.getProcessDataSPOperator().putValue("firstApply", false);

        TTApplication.showToast(context.getString(R.string.already_apply_wait));
    }

    public void SetWallPaper(String url) {
        // Captured final so the asynchronous Glide callback can use it once the bitmap arrives.
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    try {
                        // Runs in the callback, so failures here are reported by the inner catch
                        // and not by the outer one.
                        wallpaperManager.setBitmap(resource);
                        TTApplication.showToast(("壁纸应用成功"));
                    } catch (IOException e) {
                        e.printStackTrace();
                        TTApplication.showToast(("壁纸应用失败"));
                    }
                }
            });

        } catch (Exception e) {
            // Covers only errors thrown while starting the load; download and decode results
            // arrive later through the callback.
            e.printStackTrace();
            TTApplication.showToast(("壁纸应用失败"));
        }

    }

    /**
     * Loads the URL as a bitmap and, once it is ready, hands it to SaveBitToAlbum with the given
     * name; the method returns before the save happens.
     */
    public void GetUrlToBitmap(String url, String name) {
        try {
            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (SaveBitToAlbum(resource, name)) {
                        TTApplication.showToast(("照片保存成功"));
                    } else {
                        TTApplication.showToast(("照片保存失败"));
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            TTApplication.showToast(("照片保存失败"));
        }

    }

    /**
     * Writes the bitmap as FILE_UXLOCK_WALLPAPER + name + "/" + name + ".jpg", adds it to the
     * system gallery and asks the media scanner to index it. Returns true only if JPEG compression
     * succeeded.
     */
    public boolean SaveBitToAlbum(Bitmap bmp, String name) {
        boolean result = false;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            TTApplication.showToast("没有存储空间！");

        } else {
            String SAVE_PIC_PATH;
            if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {//判断SD卡是否已挂载
                SAVE_PIC_PATH = Constant.FILE_UXLOCK_WALLPAPER;//存放照片的文件夹
            } else {
                SAVE_PIC_PATH = "/mnt/sdcard/";//SD卡默认路径
            }
            if (TextUtils.isEmpty(name)) {
                // An empty or null name falls back to "wallpaper", giving the directory
                // "wallpaper" and the file "wallpaper.jpg".
                name = "wallpaper";
            }
            // SAVE_PIC_PATH is concatenated directly, so it must end with a separator; for name
            // "sea" this gives the directory <base>sea and the file <base>sea/sea.jpg.
            String storePath = SAVE_PIC_PATH + name;

            File appDir = new File(storePath);
            String fileName = name + ".jpg";
            File file = new File(appDir, fileName);
            // Rejects names that resolve outside the wallpaper base, such as "../x" or names
            // containing separators that climb out, before any directory is created.
            if (!isInsideDir(SAVE_PIC_PATH, appDir) || !isInsideDir(SAVE_PIC_PATH, file)) {
                Log.e("wallpaperlog", ">>>>>>>>>>>存到相册路径无效" + name);
                return result;
            }
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            try {
                FileOutputStream fos = new FileOutputStream(file);
                //通过io流的方式来压缩保存图片
                boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
                fos.close();

                //把文件插入到系统图库
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);

                //保存图片后发送广播通知更新数据库
                Uri uri = Uri.fromFile(file);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                if (isSuccess) {
                    result = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("wallpaperlog", ">>>>>>>>>>>存到相册异常2" + e.toString());
            }
        }

        return result;
    }


    /**
     * Lets the user pick an image, with results delivered to the hosting Activity's
     * onActivityResult under request code 12321. ACTION_OPEN_DOCUMENT exists only from API 19, so
     * older devices use ACTION_GET_CONTENT.
     */
    private void openAlbum() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        ((Activity) context).startActivityForResult(intent, 12321);
    }

    //解析壁纸数据，按屏幕宽度选图并保存小图
    public void saveDownWallData(String infoJson, int width) {
        //这里是判断是否为合法的json数据,当是个非法的json数据时，该方法会return false,过滤这种数据就不会导致程序闪退
        if (GsonUtils.isGoodJson(infoJson)) {
            // Any parse or indexing error, such as an item with too few images, lands in the catch
            // below and stops the remaining items from being queued.
            try {
                //解析数据
                lists = GsonUtils.loadAs(infoJson, new TypeToken<List<WallPaperBean>>() {
                }.getType());
                if (lists != null && lists.size() > 0) {
                    for (int i = 0; i < lists.size(); i++) {
                        // Widths 360, 540, 720, 1080 and 1440 pick images 0 to 4; for example a
                        // width of 1080 takes getImages().get(3). Any other width falls back to
                        // image 2, the 720 entry.
                        if (width == 360) {
                            wallurl = lists.get(i).getImages().get(0).getUrl();
                        } else if (width == 540) {
                            wallurl = lists.get(i).getImages().get(1).getUrl();
                        } else if (width == 720) {
                            wallurl = lists.get(i).getImages().get(2).getUrl();
                        } else if (width == 1080) {
                            wallurl = lists.get(i).getImages().get(3).getUrl();
                        } else if (width == 1440) {
                            wallurl = lists.get(i).getImages().get(4).getUrl();
                        } else {
                            wallurl = lists.get(i).getImages().get(2).getUrl();
                        }

                        // Copies the loop index into a final local so each asynchronous callback
                        // saves against its own bean.
                        final int finalI = i;
                        Glide.with(context).load(wallurl).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                saveAllWallpaper(resource, lists.get(finalI));
                            }

                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    //保存小图图片
    private void saveAllWallpaper(Bitmap bitmap, WallPaperBean item) {
        // Does nothing when external storage is not mounted, so that download is silently dropped.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String SAVE_PIC_PATH = Constant.FILE_UXLOCK_WALLPAPER;
            if (TextUtils.isEmpty(item.getTitle())) {
                // Sets the title on the bean itself, so the directory, the JPEG and the sidecar
                // all use "wallpaper" when the title was empty.
                item.setTitle("wallpaper");
            }
            String storePath = SAVE_PIC_PATH + item.getTitle();

            File appDir = new File(storePath);
            // All three paths are checked before anything is created, so a title that escapes the
            // base leaves no partial files.
            if (!isInsideDir(SAVE_PIC_PATH, appDir)
                    || !isInsideDir(SAVE_PIC_PATH, new File(appDir, item.getTitle() + ".jpg"))
                    || !isInsideDir(SAVE_PIC_PATH, new File(storePath + File.separator + item.getTitle() + ".txt"))) {
                Log.e("wallpaperlog", ">>>>>>路径无效>>>>>" + item.getTitle());
                return;
            }
            // Files are written only when the title's directory is new; a title already on disk
            // keeps its first download and is logged as existing.
            if (!appDir.exists()) {
                appDir.mkdirs();

                String fileName = item.getTitle() + ".jpg";
                File file = new File(appDir, fileName);
                Log.e("wallpaperlog", ">>>>>fileName>>>>>>" + fileName);
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    //通过io流的方式来压缩保存图片
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("wallpaperlog", ">>>>>>>>>>>存到壁纸模块异常" + e.toString());
                }

                JSONObject object = new JSONObject();
                try {
                    object.put("title", item.getTitle());
                    object.put("content", item.getContent());
                    object.put("url_click", item.getUrl_click());
                    // The save time in milliseconds is what getWallInFile sorts on, so newer
                    // downloads list first.
                    object.put("time", System.currentTimeMillis());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String txtpath = storePath + File.separator + item.getTitle() + ".txt";
                // The sidecar sits next to the JPEG as <base><title>/<title>.txt, the exact path
                // getWallInFile reads back.
                FileUtils.saveStrToFile(txtpath, object.toString());
            } else {
                Log.e("wallpaperlog", ">>>>>>已经存在>>>>>" + item.getTitle());
            }
        }
    }

    /**
     * Treats each entry in the wallpaper base as a title directory and parses its
     * <name>/<name>.txt sidecar into a WallPaperLock. Returns them sorted newest first, or null
     * when the base is empty or unreadable or an error occurs.
     */
    public List<WallPaperLock> getWallInFile(String fun_type) {
        mFileHelper = new FileHelper(context);
        lockList = new ArrayList<>();
        String filePath = Constant.FILE_UXLOCK_WALLPAPER;
        try {
            File file = new File(filePath);
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String clientId = files[i].getName();
                    String info = FileUtils.getStringFromTxt(filePath + clientId + File.separator + clientId + ".txt");
                    if (TextUtils.isEmpty(info)) {
                        // A directory with a missing or empty sidecar is deleted outright, so
                        // half-written downloads are cleaned up while listing.
                        mFileHelper.deleteDir(filePath + clientId);
                        continue;
                    }
                    WallPaperLock item;
                    try {
                        item = GsonUtils.loadAs(info, new TypeToken<WallPaperLock>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A sidecar that fails to parse is skipped but, unlike an empty one, its
                        // directory is kept.
                        continue;
                    }
                    if (item != null) {
                        lockList.add(item);
                    }
                }
                // Descending by time; with times 5 and 9 the entry with 9 comes first, and equal
                // times keep their relative order because the sort is stable.
                Collections.sort(lockList, new Comparator<WallPaperLock>() {
                    @Override
                    public int compare(WallPaperLock t, WallPaperLock t1) {
                        // Newer time sorts first.
                        return t.getTime() > t1.getTime() ? -1 : t.getTime() == t1.getTime() ? 0 : 1;
                    }
                });

                return lockList;
            } else {
                // With no entries, "del" does nothing, while "lock" unlocks the lock layer and
                // ends this app's own process; any other value just falls through to return null.
                if (!fun_type.equals("del"))
                    if (fun_type.equals("lock")) {
                        lockLayer = LockLayer.getInstance(context);
                        lockLayer.unlock();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("wallpaperlog", ">>>>>>>>>>>壁纸模块file读取异常" + e.toString());
        }

        return null;
    }

    /**
     * Keeps the 101 newest wallpapers on disk and deletes the directories of older ones, using the
     * newest-first order from getWallInFile.
     */
    public void delWallInFile() {
        delList = getWallInFile("del");
        String filePath = Constant.FILE_UXLOCK_WALLPAPER;
        try {
            // 超过100个删除很久的
            if (delList != null && delList.size() > 0) {
                if (delList.size() > 100) {
                    // The loop stops above index 100, so indices 0 to 100 survive; with 105
                    // entries it deletes indices 104 down to 101, four directories.
                    for (int j = delList.size() - 1; j > 100; j--) {
                        String delfile = delList.get(j).getTitle();
                        // Entries with an empty title, or whose directory would resolve outside
                        // the base, are left alone rather than deleted.
                        if (TextUtils.isEmpty(delfile) || !isInsideDir(filePath, new File(filePath + delfile))) {
                            continue;
                        }
                        mFileHelper.deleteDir(filePath + delfile);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("wallpaperlog", ">>>>>>>>>>>壁纸模块file删除异常" + e.toString());
        }

    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before comparing. The trailing
     * separator keeps a sibling like <base>2 from matching <base>, and the base itself is never
     * counted as inside. An IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(String baseDir, File target) {
        try {
            String basePath = new File(baseDir).getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
