/*
 * Collects device, SIM, network, locale, screen and date facts from the Context given to the
 * constructor. Each method queries a system service or resource afresh on every call and caches
 * nothing, so the methods are independent and can be called in any order. The only shared state is
 * that Context and a ContentResolver taken from it once. Some readers absorb failures:
 * readFirstLine and getCityByIp return an empty string, isPackageInstalled returns false, and
 * getAppVersionName returns null.
 */
package com.obvelia.push.config;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class DeviceInfo {
	private Context context;
	private ContentResolver resolver;
	public static boolean enabled = true;

	public DeviceInfo(Context context) {
		this.context = context;
		resolver = context.getContentResolver();
	}

	private String ipToString(int i) {
		return (new StringBuilder()).append(i & 255).append(".").append(i >> 8 & 255).append(".").append(i >> 16 & 255).append(".")
				.append(i >> 24 & 255).toString();
	}

	/**
	 * @return the subscriber id (IMSI) of the SIM card
	 */
	public String getImsi() {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsiID = mTelephonyMgr.getSubscriberId();
		return imsiID;
	}

	/**
	 * Returns the first line of a text file decoded as GB2312, minus one trailing space if there
	 * is one. A missing file, an empty file or an I/O error gives an empty string, never null.
	 */
	public String readFirstLine(String file) {
		String res = "";
		File f = new File(file);
		if (!f.exists()) {
			return res;
		}
		try {
			FileInputStream fin = new FileInputStream(file);

			InputStreamReader is = new InputStreamReader(fin, "GB2312");
			BufferedReader reader = new BufferedReader(is);

			res = reader.readLine();
			if (res != null) {
				// drop a single trailing space
				if (res.length() > 0 && res.substring(res.length() - 1, res.length()).equals(" ")) {
					res = res.substring(0, res.length() - 1);
				}
			} else {
				res = "";
			}
			fin.close();
		} catch (FileNotFoundException e) {
			res = "";
		} catch (IOException str) {
			res = "";
		}

		return res;
	}

	public String getImei() {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imeiID = mTelephonyMgr.getDeviceId();
		return imeiID;
	}

	/**
	 * getApplicationInfo throws NameNotFoundException for an unknown package, and that exception
	 * becomes false. A null name is rejected before the lookup.
	 */
	public boolean isPackageInstalled(String pkgName) {
		if (pkgName == null) {
			return false;
		}
		try {
			context.getPackageManager().getApplicationInfo(pkgName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public String getLanguage() {
		String lang = context.getResources().getConfiguration().locale.getLanguage();
		return lang;
	}

	/**
	 * Fetches a remote IP lookup page over plain HTTP and returns the whole body decoded as GBK,
	 * not only a city name. Any exception is printed and leaves the empty string. The body is read
	 * in 256-byte chunks into memory until read returns 0 or -1.
	 */
	public String getCityByIp(String strIp) {

		InputStream inStream = null;
		String cityStr = "";
		byte[] line = new byte[256];
		try {
			HttpURLConnection httpConnection = (HttpURLConnection) new URL("http://whois.pconline.com.cn/ip.jsp?ip=" + strIp).openConnection();
			inStream = httpConnection.getInputStream();
			int rc = 0;
			ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
			while ((rc = inStream.read(line, 0, 256)) > 0) {
				swapStream.write(line, 0, rc);
			}
			byte[] in2b = swapStream.toByteArray();
			swapStream.close();
			inStream.close();
			httpConnection.disconnect();

			cityStr = new String(in2b, "GBK");
			Logger.debug("PushRelaxUtils", "curr city info is : " + cityStr);
			// Only the text after the first 省 is logged. If that character is absent, indexOf
			// gives -1, the substring starts at 0, and the whole text is logged.
			Logger.debug("PushRelaxUtils", "curr city name is : " + cityStr.substring(cityStr.indexOf("省") + 1, cityStr.length()));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cityStr;
	}

	public String getScreenResolution() {
		// Gives width*height in pixels, for example 1080*1920, and each dimension comes from its
		// own getDisplayMetrics call.
		return new StringBuffer().append(getDisplayMetrics().widthPixels).append("*").append(getDisplayMetrics().heightPixels).toString();
	}

	/**
	 * Null when the context is null or when the package lookup throws.
	 */
	public String getAppVersionName() {
		String versionName = null;
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			try {
				versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return versionName;
	}

	public DisplayMetrics getDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		return dm;
	}

	/**
	 * Maps the SIM operator code to a short tag: 46000, 46002 and 46007 give YD, 46001 gives LT,
	 * 46003 gives DX, and any other or empty code gives null. If the standard telephony service
	 * lookup returns null, a service named phone2 is tried instead.
	 */
	public String getCarrierName() {
		String iNum = "";
		TelephonyManager iPhoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (iPhoneManager == null) {
			iPhoneManager = (TelephonyManager) context.getSystemService("phone2");
		}
		iNum = iPhoneManager.getSimOperator();
		if (iNum.length() > 0) {
			if (iNum.equals("46000") || iNum.equals("46002") || iNum.equals("46007")) {
				iNum = "YD";
			} else if (iNum.equals("46001")) {
				iNum = "LT";
			} else if (iNum.equals("46003")) {
				iNum = "DX";
			} else {
				iNum = null;
			}
		} else {
			iNum = null;
		}
		return iNum;
	}

	/**
	 * Names only the network types listed in the switch, and any other type leaves null. The
	 * unknown type maps to the string UNKNOW, exactly as spelled.
	 */
	public String getNetworkTypeName() {
		TelephonyManager mTelephonyManager = (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));
		int netType = mTelephonyManager.getNetworkType();
		String networkType = null;

		switch (netType) {
		case TelephonyManager.NETWORK_TYPE_UMTS:
			networkType = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			networkType = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			networkType = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			networkType = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			networkType = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			networkType = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			networkType = "EVDO_0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			networkType = "EVDO_A";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			networkType = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			networkType = "UNKNOW";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			networkType = "IDEN";
			break;
		}
		return networkType;
	}

	/**
	 * True only when Wi-Fi is enabled and the connection info carries a non-zero IP. An exception
	 * from getConnectionInfo is swallowed and treated as no IP.
	 */
	public boolean isWifiConnected() {
		WifiManager wManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = null;
		try {
			wifiInfo = wManager.getConnectionInfo();
		} catch (Exception e) {
		}
		int ip = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
		boolean en = wManager.isWifiEnabled();
		return en && ip != 0;
	}

	/**
	 * Local date as year-month-day with no zero padding. Calendar months start at 0, hence the +1.
	 */
	public String getCurrentDate() {
		int year, month, day;
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		return String.valueOf(new StringBuilder().append(year).append("-").append(month).append("-").append(day));
	}

	/**
	 * Read from the current connection info without checking that Wi-Fi is connected.
	 */
	public String getWifiMacAddress() {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wm.getConnectionInfo().getMacAddress();
	}

	/**
	 * With no Wi-Fi address the packed value is 0, which formats as 0.0.0.0.
	 */
	public String getWifiIpAddress() {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return ipToString(wm.getConnectionInfo().getIpAddress());
	}
}
