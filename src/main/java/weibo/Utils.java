/*
 * Helpers of the share code: a log line, and one preference store for the share accounts (tokens
 * and the cached Tencent openid). getPreference/savePreference and getSharedString/putSharedString
 * are two names for the same store.
 */
package weibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Utils {
	private static final String PREFS = "weibo_share";

	public static void log(String tag, int level, String msg) {
		Log.d(tag, level + " " + msg);
	}

	public static String getPreference(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static void savePreference(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getSharedString(Context context, String key) {
		return getPreference(context, key);
	}

	public static void putSharedString(Context context, String key, String value) {
		savePreference(context, key, value);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
