/*
 * Stand-in for the Mob SDK tools (com.mob.tools.*), as far as the copy of the Mob CMS client
 * (com.mob.cms) calls them. Answers questions about the app and the device from the platform; an
 * answer the app has no permission for is null.
 */
package com.mob.tools.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceHelper {

    private static DeviceHelper instance;

    private final Context context;

    private DeviceHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceHelper(context);
        }
        return instance;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getAppName() {
        try {
            return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        } catch (Throwable t) {
            return getPackageName();
        }
    }

    public String getAppVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Throwable t) {
            return null;
        }
    }

    public boolean checkPermission(String permission) throws Throwable {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public String getIMEI() {
        try {
            return telephony().getDeviceId();
        } catch (Throwable t) {
            return null;
        }
    }

    public String getIMSI() {
        try {
            return telephony().getSubscriberId();
        } catch (Throwable t) {
            return null;
        }
    }

    public String getCarrier() {
        try {
            String carrier = telephony().getSimOperator();
            return carrier == null || carrier.length() == 0 ? "-1" : carrier;
        } catch (Throwable t) {
            return "-1";
        }
    }

    public String getMacAddress() {
        return null;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getOSVersionName() {
        return Build.VERSION.RELEASE;
    }

    /** "wifi", "4G"/"3G"/"2G" style mobile names, or "none". */
    public String getNetworkTypeForStatic() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            return info.getSubtypeName() == null || info.getSubtypeName().length() == 0
                    ? "cell" : info.getSubtypeName();
        } catch (Throwable t) {
            return "none";
        }
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
