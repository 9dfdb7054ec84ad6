package com.evvalio.unlock.upgrade;

import android.content.Context;
import android.text.format.Time;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.utils.ClientUtils;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.SettingsStore;
import com.evvalio.utils.UxResourceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class DailyUpdate {
	private static final int MSG_DAILYUP_UNLOCK = 50;
	private static final int MSG_SEND_BC = 51;
	private final String TAG = "DailyUpdate";
	Context context;
	PhoneUtils pu;
	/**
	 * Keys are the Integers 0 to n-1 in load order, and the position lookups below depend on that.
	 */
	Map unlockNameList = new HashMap();
	Map currLanNameList = new HashMap();
	public Timer mTimer = new Timer();
	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs DailyUpdate.
	 */
	public TimeHandler timeHandler = new TimeHandler(this);
	UxResourceUtils utils = null;
	private ClientUtils clientutils;

	public DailyUpdate(Context context) {
		this.context = context;
		pu = new PhoneUtils(context);
		clientutils = new ClientUtils(context);
		unlockNameList.clear();
		currLanNameList.clear();

		if (unlockNameList.isEmpty()) {
			getAllDataInMySqlite();
		}
	}

	public void changeUnlockEveryDay() {
		PhoneUtils.logMessage("DailyUpdate", 102,
				"changeUnlockEveryDay()");
		if (unlockNameList.isEmpty()) {
			getAllDataInMySqlite();
		}
		if (AppConfig.logVerbose) {
			Log.e(TAG, "currtime is : " + getCurrHour());
		}

		// A rotation needs three things: a changed time prefix, an hour of 4 or later, and at
		// least two names to rotate between.
		if (judgeIfChangeToUnlock()) {
			if (getCurrHour() >= 4) {
				if (unlockNameList.size() > 1) {
					if (AppConfig.logVerbose) {
						Log.e(TAG, "change unlock and wallpaper");
					}
					timeHandler.sendEmptyMessage(MSG_DAILYUP_UNLOCK);
				}
			}
		}
	}

	/**
	 * Synchronized because the constructor, changeUnlockEveryDay and getPosByName each reload the
	 * names when the map is empty.
	 */
	public synchronized void getAllDataInMySqlite() {
		if (utils == null) {
			utils = new UxResourceUtils(context);
		}

		List list = utils.listUxNames();
		int num = 0;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			String unlockName = (String) iterator.next();
			// A duplicate name keeps only its first occurrence, and skipped names use up no key;
			// for example [A, BDIY, C, A] gives {0=A, 1=C}.
			if (unlockNameList.containsValue(unlockName)) {
				continue;
			}

			// DIY locks and names with the "\u2193" prefix are left out
			if (!unlockName.endsWith("DIY")
					&& !unlockName.startsWith("\u2193")) {
				unlockNameList.put(num, unlockName);
				num++;
			} else if (AppConfig.logDetail) {
				Log.e(TAG, "this lock is DIY model , continue");
			}
		}

		if (AppConfig.logList) {
			Log.e(TAG, "unlockNameList is : " + unlockNameList);
		}
		// Assigns the same map object, not a copy, so clearing either field clears both.
		currLanNameList = unlockNameList;
		return;
	}

	public int getCurrHour() {
		Time t = new Time();
		t.setToNow();
		return t.hour;
	}

	public String getNextLanUnlockNameInList() {
		int pos = getPosByName(SettingsStore.getInstance(context)
				.getSystemString("is_using_setting"));
		String name = "";
		// With three names, a stored position of 2 wraps to key 0; an unknown or null name gives
		// -1, so key 0 is returned as well.
		if (pos == (currLanNameList.size() - 1))
			name = (String) currLanNameList.get(0);
		else
			name = (String) currLanNameList.get(pos + 1);
		return name;
	}

	public String getNextUnlockNameInMySqliteData() {
		String PreName = SettingsStore.getInstance(context).getSystemString(
				"is_using_setting");

		String name = "";
		if (AppConfig.logVerbose)
			for (int j = 0; j < unlockNameList.size(); j++) {
				Log.e(TAG,
						"unlockNameList is : " + unlockNameList.get(Integer.valueOf(j)));
			}

		int pos = getPosByName(PreName);
		if (pos == (unlockNameList.size() - 1)) {

			name = (String) unlockNameList.get(0);
		} else {
			name = (String) unlockNameList.get(++pos);
		}

		// The fallback looks one past pos; in the non-wrap branch pos was already incremented, so
		// this is two past the stored name.
		if ((name == null) || (name.equals(""))) {
			name = (String) unlockNameList.get(pos + 1);
		}
		PhoneUtils.logMessage("DailyUpdate", 102,
				"getNextUnlockNameInMySqliteData() name is : " + name);
		return name;
	}

	public int getPosByName(String s) {
		int i = -1;
		if (unlockNameList.isEmpty()) {
			getAllDataInMySqlite();
		}
		// -1 covers both a null name and a name not in the map; callers add one and so land on key
		// 0.
		if (s == null)
			return -1;
		for (int j = 0; j < unlockNameList.size(); j++) {
			if (s.equals(unlockNameList.get(Integer.valueOf(j)))) {
				i = j;
				break;
			}
		}
		return i;
	}

	/**
	 * @return true when the stored time and the current time differ in their first three parts
	 */
	public boolean judgeIfChangeToUnlock() {
		boolean flag = false;
		DataBaseInfoManager mySqlLiteUtil = DataBaseInfoManager
				.getInstance(context);
		String s2 = mySqlLiteUtil.getValueByKeyFromSqlite("time", "");
		String s3 = pu.getTimeString();
		if (AppConfig.logVerbose) {
			Log.e(TAG, "src_time is : " + s2 + "<---------->" + "dst_time is : "
					+ s3);
		}
		// Returns false when either time is missing or empty, so nothing rotates before a time has
		// been stored. Each string needs at least three space-separated fields, or the indexing
		// throws; for example "a b c x" against "a b d x" differ in the third field and give true.
		if ((s2 != null) && (!s2.equals("")) && (s3 != null) && (!s3.equals(""))) {
			if (s2.split(" ")[0].equals(s3.split(" ")[0])
					&& s2.split(" ")[1].equals(s3.split(" ")[1])
					&& s2.split(" ")[2].equals(s3.split(" ")[2])) {
				PhoneUtils.logMessage("DailyUpdate", 102, "src_time[0]-src_time[1]-src_time[2] is : "
						+ s2.split(" ")[0] + "-" + s2.split(" ")[1] + "-"
						+ s2.split(" ")[2]);
				PhoneUtils.logMessage("DailyUpdate", 102, "dst_time[0]-dst_time[1]-dst_time[2] is : "
						+ s3.split(" ")[0] + "-" + s3.split(" ")[1] + "-"
						+ s3.split(" ")[2]);
			} else {
				flag = true;
			}
		}

		return flag;
	}

	public void writeCurrUseUnlockToSetting(String s, String s2) {
		if (s.contains("\u2193"))
			s = s.split("\u2193")[1];
		if (s.contains("DIY")) {
			this.clientutils.downloadPhoto("general_curr_diy_img.jpg", s);
		}
		this.clientutils.downloadUx("general_curr_ux_name.ux", s);
		SettingsStore.getInstance(context).putSystemString("is_using_setting", s);


		DataBaseInfoManager mySqlLiteUtil = DataBaseInfoManager
				.getInstance(context);
		mySqlLiteUtil.updateValueByKeyToSqlite("curr_use", s);

		// Posted only after the setting and the database row are written, so the service restart
		// in TimeHandler runs after both.
		timeHandler.sendEmptyMessage(MSG_SEND_BC);
	}
}
