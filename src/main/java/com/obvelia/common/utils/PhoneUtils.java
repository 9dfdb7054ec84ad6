package com.obvelia.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Device helper: sizes scaled from a design width to the screen's, network state, the app's
 * version, other apps, toasts.
 */
public class PhoneUtils {

    private static PhoneUtils instance;
    private final Context context;

    private PhoneUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PhoneUtils getInstance(Context context) {
        // one instance per application (a test host starts a new one for each test)
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PhoneUtils(context);
        }
        return instance;
    }

    public DisplayMetrics getPhoneScreen() {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * @return screen width / designWidth
     */
    public float getWScale(int designWidth) {
        return (float) getPhoneScreen().widthPixels / designWidth;
    }

    /**
     * @return screen height / designHeight
     */
    public float getHScale(int designHeight) {
        return (float) getPhoneScreen().heightPixels / designHeight;
    }

    /** px of a 480-wide design on this screen */
    public int get480WScale(int px) {
        return (int) (px * getWScale(480));
    }

    /** px of a 720-wide design on this screen */
    public int get720WScale(int px) {
        return (int) (px * getWScale(720));
    }

    /** px of a 1080-wide design on this screen */
    public int get1080WScale(int px) {
        return (int) (px * getWScale(1080));
    }

    public float px2sp(float px) {
        return px / getPhoneScreen().scaledDensity;
    }

    /** whole sp for px of a 720-wide design */
    public int getScaleTextSize(int px) {
        return (int) px2sp(px * getWScale(720));
    }

    /** whole sp for px of a 1080-wide design */
    public int get1080ScaleTextSize(int px) {
        return (int) px2sp(px * getWScale(1080));
    }

    /**
     * @return the image resource at its own pixel size times the two scales
     */
    public Drawable getNewDrawable(int resId, float wScale, float hScale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (bitmap == null) {
            return context.getResources().getDrawable(resId);
        }
        int w = Math.max(1, (int) (bitmap.getWidth() * wScale));
        int h = Math.max(1, (int) (bitmap.getHeight() * hScale));
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, w, h, true));
    }

    public void DisplayToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void DisplayToast(int resId) {
        DisplayToast(context.getString(resId));
    }

    private NetworkInfo getNetworkInfo(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getNetworkInfo(type);
    }

    /** whether WiFi is connected */
    public boolean isPhoneCurrWifiOpen() {
        NetworkInfo info = getNetworkInfo(context, ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /** whether mobile data is connected */
    public boolean isPhoneCurrNetworkOpen(Context context) {
        NetworkInfo info = getNetworkInfo(context, ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    /** whether any network is connected */
    public boolean hasNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return whether the storage holding path has more than size bytes free
     */
    public boolean isCanDownload(long size, String path) {
        File dir = new File(path);
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            return false;
        }
        return new StatFs(dir.getPath()).getAvailableBytes() > size;
    }

    /** the app's versionName */
    public String getPhoneAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** the app's versionName */
    public String getCurrVersion() {
        return getPhoneAppVersion();
    }

    /** today as "yyyy-MM-dd" */
    public String getPhoneCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * GETs url; not on the main thread.
     *
     * @return the body as UTF-8 text, or null when the request fails
     */
    public String getStringFromUrl(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * @return the names of the lock-screen folders (each holding its name + ".ux") in dir, by
     * name; empty when dir is missing
     */
    public List<String> getUnlockListFromTcard(String dir) {
        List<String> names = new ArrayList<String>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    names.add(file.getName());
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    public void StartDefaultBrower(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** opens the system installer on the APK file */
    public void installApp(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean isExistsAppByPkgName(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** starts the launcher activity of the app packageName, when it has one */
    public void startActionByPkName(String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
