/*
 * Decides, day by day, whether a push may be shown now, and keeps all of its state in PushPrefs
 * keys rather than in fields. shouldPushToday is the entry point: it blocks hours 1 to 6, reads
 * the allowed daily count and hands off to one of five check methods. Each check fires at most one
 * slot per call: the first slot at the stored install time, then each later slot 30 minutes after
 * the previous firing. A firing sets that slot's curr_exec_nums_* flag and stores the next slot's
 * hour and minute. Only resetExecMap clears those flags, so resetExecMapIfNeeded must run when the
 * day changes or no slot fires again. The remaining helpers filter by SIM state, city, start delay
 * and slot flags, and record per-day pushed names and counts.
 */
package com.obvelia.push.config;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A single instance per process, reached through getInstance, because the constructor is private.
 */
public class PushScheduler {
	
	/**
	 * The Context from the first getInstance call; isSimReady uses it to look up the telephony
	 * service.
	 */
	public Context context = null;
	/**
	 * The one store for every flag, scheduled time and counter in this class; all reads and writes
	 * go through it.
	 */
	private PushPrefs prefs = null;
	/**
	 * Supplies the current date string that updatePushRecord uses as the prefix of the per-day
	 * name and count keys.
	 */
	private DeviceInfo appInfo=null;
	private static PushScheduler instance = null;
	/**
	 * Supplies the current hour, the full date-time string and date-change detection; the check
	 * methods take the hour from here and the minute from getCurrentMinute.
	 */
	private PushXmlUpdater timeUtil = null;
	public static final String TAG = PushScheduler.class.getSimpleName();
	/**
	 * Written as false in resetExecMapIfNeeded; nothing in this class reads it.
	 */
	private static boolean resetFlag = false;
	/**
	 * All three helpers are built from the same Context, so they share whatever storage that
	 * Context gives them.
	 */
	private PushScheduler(Context context) {
		this.context = context;
		prefs = new PushPrefs(context);
		this.timeUtil = new PushXmlUpdater(context);
		appInfo = new DeviceInfo(context);
	}

	/**
	 * Lazily creates the instance on the first call and keeps that first Context; the Context
	 * passed to any later call is ignored.
	 */
	public static PushScheduler getInstance(Context c) {
		if (instance == null) {
			instance = new PushScheduler(c);
		}
		return instance;
	}
	

	/**
	 * 获取系统当前时间n天之前的日期
	 * @param daysAgo
	 * @return
	 */

	public String getDateDaysAgo(int daysAgo){
		// The pattern must match the string returned by timeUtil.getCurrentDateTime, or parse
		// throws ParseException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		Date pastDate = null;
		// Only logged; the date used for the arithmetic comes from timeUtil, not from appInfo.
		Logger.log(TAG, "DATE IS : "+appInfo.getCurrentDate());
				try {
					pastDate=sdf.parse(timeUtil.getCurrentDateTime());
				} catch (ParseException e) {
					e.printStackTrace();
				}
		Calendar now = Calendar.getInstance();
		now.setTime(pastDate);// 当前的日期
		// Calendar is lenient by default, so a negative day rolls back into the previous month:
		// day 2 minus 3 gives day -1, which becomes the second-to-last day of the previous month.
		now.set(Calendar.DATE, now.get(Calendar.DATE) - daysAgo);// n天之前的日期
		// The time of day is dropped, and neither month nor day is zero-padded, so month 2 prints
		// as "2", not "02", and the result does not match the yyyy-MM-dd pattern above.
		String result = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);	

		Logger.log(TAG, "now.getTime().toString() is : " + result);
		return result;
	}

	/**
	 * 清空并删除两个指定的键
	 */
	public void clearPushKeys(String nums, String name) {

		// Both keys are overwritten with empty strings and then removed, so neither key exists
		// after the call.
		prefs.putString2(nums, "");
		prefs.putString2(name, "");
		prefs.remove2(nums);
		prefs.remove2(name);
	}
	
	/**
	 * 判断sim卡是否存在
	 */
	public boolean isSimReady() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Only the absent and unknown states count as no SIM; every locked state and any state not
		// listed below counts as present.
		int simState = tm.getSimState();
		switch (simState) {
		case TelephonyManager.SIM_STATE_ABSENT:// 无卡
			Logger.log(TAG, "local Sim card state is : " + "无卡");
			return false;
		case TelephonyManager.SIM_STATE_UNKNOWN:// 未知状态
			Logger.log(TAG, "local Sim card state is : " + "未知状态");
			return false;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:// 需要NetworkPIN解锁
			Logger.log(TAG, "local Sim card state is : " + "需要NetworkPIN解锁");
			return true;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:// 需要PIN解锁
			Logger.log(TAG, "local Sim card state is : " + "需要PIN解锁");
			return true;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:// 需要PUN解锁
			Logger.log(TAG, "local Sim card state is : " + "需要PUN解锁");
			return true;
		case TelephonyManager.SIM_STATE_READY:// 良好
			Logger.log(TAG, "local Sim card state is : " + "良好");
			return true;
		}
		// Any SIM state not matched by the switch falls through to here and is treated as present.
		return true;
	}

	/**
	 * Returns whether the current time hour:minute has reached the target
	 * installHour:installMinute. The rule depends on whether the two share an hour. In the same
	 * hour, any minute at or after the target counts. In a later hour, the current time must be at
	 * least 30 minutes past the target. An earlier hour never counts. For a 19:50 target, 19:55 is
	 * reached, 20:10 is not (1210 - 1190 = 20 < 30) and 20:20 is (30). The method works on hours
	 * of one day and has no notion of a wrap past midnight.
	 */
	public boolean isTimeReached(int hour, int minute, int installHour, int installMinute) {
		boolean result = true;
		if (hour == installHour) {
			if (minute < installMinute) {
				result = false;
			}
		} else if (hour > installHour) {
			// Both times are turned into minutes since midnight: for a 19:30 target at 20:05, that
			// is 1205 - 1170 = 35, which is not below 30, so the result stays true.
			if (((hour * 60 + minute) - (installHour * 60 + installMinute)) < 30) {
				result = false;
			}
		} else if (hour < installHour) {
			result = false;
		}

		Logger.log(TAG, "checkCurrTimeIsNeedToPush() result is : " + result);
		return result;
	}

	/**
	 * 判断时间段一是否开启
	 * 
	 * @param timeList
	 * @return
	 */
	public boolean isSlotOneEnabled(String timeList) {
		// Reads the character at index 1 of the time list; slot one is on only when that character
		// is "1". Null or empty gives false. A non-empty list must have at least two characters,
		// or substring throws StringIndexOutOfBoundsException.
		boolean flag1 = true;
		if (timeList == null || timeList.equals("")) {
			flag1 = false;
		} else {
			// A one-character substring is never null or empty, so only the "1" comparison below
			// decides the result.
			String flag = timeList.substring(1, 2);
			if (flag == null || flag.equals("")) {
				flag1 = false;
			} else {
				if (flag.equals("1")) {
					flag1 = true;
				} else {
					flag1 = false;
				}
			}
		}
		return flag1;
	}

	/**
	 * 记录已经推荐的消息名字
	 * 
	 * @param nums
	 * @param pushName
	 */
	public void appendPushedName(String nums, String pushName) {
		// The list lives under the key nums + "_name", and names are joined with "_". Appending
		// "b" to a stored "a" gives "a_b", and the first name is stored alone.
		String alreadyPushNames = prefs.getString2(nums + "_" + "name", "");
		StringBuffer buff = new StringBuffer();
		if (alreadyPushNames.equals("")) {
			buff.append(pushName);
		} else {
			buff.append(alreadyPushNames).append("_").append(pushName);
		}
		prefs.putString2(nums + "_" + "name", buff.toString());
		Logger.log(TAG,
				"SetAlreadyPushNames times is : "
						+ prefs.getString2(nums + "_" + "name", ""));
	}

	/**
	 * 判断是否要推荐
	 * @return
	 */
	public boolean isPushAvailable() {
		// Pushing is enabled only when push_sp_avail holds exactly "1"; any other value, or null,
		// gives false.
		String ifNeedPush = prefs.getString2("push_sp_avail");
		boolean flag = false;
		if (ifNeedPush != null) {
			if (ifNeedPush.equals("1")) {
				flag = true;
			} else {
				flag = false;
			}
		} else {
			flag = false;
		}

		Logger.log(TAG, "IsNeedToPush is : " + flag);
		return flag;
	}

	/**
	 * 是否开启时间段2
	 * @param timeList
	 * @return
	 */
	public boolean isSlotTwoEnabled(String timeList) {
		// Same shape as isSlotOneEnabled, but it reads index 2, so a non-empty list needs at least
		// three characters. For "x10", slot one is on and slot two is off.
		boolean flag2 = false;
		if (timeList == null || timeList.equals("")) {
		} else {
			String flag = timeList.substring(2, 3);
			if (flag == null || flag.equals("")) {
			} else {
				if (flag.equals("1")) {
					flag2 = true;
				} 
			}
		}
		return flag2;
	}

	/**
	 * 把推荐总次数筛选到当天存储里
	 * 
	 * @param nums
	 */
	public void incrementPushTimes(String nums) {
		// The count is kept as a decimal string under nums + "_times", starting from "0" when
		// absent. A stored value that is not an integer makes parseInt throw
		// NumberFormatException.
		String num = prefs.getString2(nums + "_" + "times", "0");
		prefs.putString2(nums + "_" + "times", String.valueOf(Integer.parseInt(num)+1));
		Logger.log(TAG,
				"SetAlreadyPushTimes times is : "
						+ String.valueOf(Integer.parseInt(num)+1));
	}

	/**
	 * Returns false only while fewer whole days have passed since the first install than
	 * push_sp_start_time requires. A missing install date or an unparseable date gives true.
	 */
	public boolean isStartDateOk() {
		/*
		 * 第一次安装后超过x天就可以启动
		 */
		boolean isOk = true;

		// Defaults to "0", so with no stored delay any whole-day gap passes; a non-numeric value
		// makes parseInt below throw.
		String startDate = prefs.getString2(
				"push_sp_start_time", "0");
		String fre = prefs.getString2("fir_install_date", "");
		if (fre == null || fre.equals("")) {
			Logger.log(TAG, "IsPushStartDateOk() fir_install_date is : " + fre);
		} else {
			SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date firDate = null;
			Date nowDate = null;
			try {
				firDate = dft.parse(fre);
				nowDate = dft.parse(timeUtil.getCurrentDateTime());
			} catch (ParseException e) {
				// A parse failure of either date allows pushing rather than blocking it.
				return isOk;
			}
			long firInstallDate = firDate.getTime();
			long nowInstallDate = nowDate.getTime();
			// Integer division truncates to whole days, and abs makes a clock set before the
			// install date count as elapsed days. An install 2.9 days ago gives 2, which fails a
			// start delay of 3.
			long betweenDate = Math.abs((nowInstallDate - firInstallDate)
					/ (1000 * 60 * 60 * 24));

			if (betweenDate < Integer.parseInt(startDate)) {
				isOk = false;
			}
		}
		return isOk;
	}

	/**
	 * 获取已经推荐过的apk的名字
	 * 
	 * @param nums
	 * @return
	 */
	public String getPushedNames(String nums) {
		// Reads the underscore-joined name list written by appendPushedName for the same key
		// prefix; gives an empty string when none is stored.
		Logger.log(TAG, "getAlreadyPushNames() key is : " + nums);
		String picName = prefs.getString2(nums + "_" + "name", "");
		Logger.log(TAG, "getAlreadyPushNames() name is : " + picName);
		return picName;
	}
	

	/**
	 * Clears all five per-slot fired flags that the check methods set. This is the only place they
	 * are set back to false, so each check can fire its slots again only after this runs.
	 */
	public void resetExecMap() {
		
		Logger.log(TAG, "ResetExecMap");
		prefs.putBoolean2("curr_exec_nums_fir", false);
		prefs.putBoolean2("curr_exec_nums_sec", false);
		prefs.putBoolean2("curr_exec_nums_third", false);
		prefs.putBoolean2("curr_exec_nums_four", false);
		prefs.putBoolean2("curr_exec_nums_fifth", false);
	}
	/**
	 * 获得已经推荐过多少次
	 * 
	 * @param nums
	 * @return
	 */
	public String getPushedTimes(String nums) {
		Logger.log(TAG, "getAlreadyPushTimes() key is : " + nums);
		// Returns the count as the stored string and does not parse it; "0" when nothing has been
		// recorded for this prefix.
		String times = prefs.getString2(nums + "_" + "times", "0");
		Logger.log(TAG, "getAlreadyPushTimes() nums is : " + times);
		return times;
	}

	/**
	 * Decides whether the local city matches the server's deny setting. A comma-separated server
	 * value means any entry contained in the local city denies. A single value is matched exactly
	 * when the local city ends with 市, and as a substring otherwise. A missing or empty value on
	 * either side gives false.
	 */
	public boolean isCityDenied() {
		boolean isNeedDeny = false;
		String[] temp = new String[] {};

		String serverCity = prefs.getString2(
				"server_need_deny_city_name");
		Logger.log(TAG, "handleIsNeedDenyCityByName() ServerNeed deny city name is : "
						+ serverCity);

		String localCity = prefs.getString2(
				"curr_city_info", "");
		Logger.log(TAG, "handleIsNeedDenyCityByName() local city is : "
						+ localCity);

		if (serverCity != null && !serverCity.equals("")
				&& serverCity.contains(",")) {
			// split does not trim, so an entry with a space after a comma must match with that
			// space included.
			temp = serverCity.split(",");
		} else if (!localCity.equals("") && serverCity != null
				&& !serverCity.equals("") && localCity.endsWith("市")) {
			// When the local name carries the 市 suffix, a single server value must match it
			// exactly, suffix included.
			if (localCity.equals(serverCity)) {
				isNeedDeny = true;
			} else {
				isNeedDeny = false;
			}
			return isNeedDeny;
		} else if (!localCity.equals("") && serverCity != null
				&& !serverCity.equals("") && !localCity.endsWith("市")) {
			// Without the suffix, the local name only has to contain the server value.
			if (localCity.contains(serverCity)) {
				isNeedDeny = true;
			} else {
				isNeedDeny = false;
			}
			return isNeedDeny;
		}

		// Reached only for a comma list, or with an empty temp when one side is empty, which
		// returns false. The loop stops at the first entry found inside the local city.
		for (int i = 0; i < temp.length; i++) {
			Logger.log(TAG, "handleIsNeedDenyCityByName() temp[index] is : " + temp[i]);
			if (!localCity.equals("") && localCity.contains(temp[i])) {
				isNeedDeny = true;
				break;
			} else {
				isNeedDeny = false;
			}
		}
		return isNeedDeny;
	}

	public void resetExecMapIfNeeded() {
		// Holds the date of the last reset; an empty value is passed to isDateChanged as is, and
		// what that returns decides whether the first call resets.
		String installDate = prefs.getString2("fir_install_date_for_reset_exec_map", "");
		if (timeUtil.isDateChanged(installDate)) {
			resetExecMap();
			resetFlag= false;
			// Storing today's date after the reset means the flags are cleared at most once per
			// date change, not on every call.
			prefs.putString2("fir_install_date_for_reset_exec_map", timeUtil.getTodayDate());
			Logger.log(TAG, "ExecResetExecMapFlag() ResetExecMap IS TRUE!");
		} else {
			Logger.log(
					TAG,
					"ExecResetExecMapFlag() no need to exec map list flag!");
		}
	}

	/**
	 * 更新已经推荐的apk信息
	 * 
	 * @param appname
	 */
	public void updatePushRecord(String appname) {
		Logger.log(TAG,
				"UpdateAlreadyPushNameAndTimes() name is :" + appname);
		// Both records are keyed by appInfo's current date, so names and counts start fresh under
		// a new prefix each day, and getPushedNames or getPushedTimes must be given that same date
		// string to read them.
		appendPushedName(appInfo.getCurrentDate(), appname);
		incrementPushTimes(appInfo.getCurrentDate());

	}

	public String getCurrentMinute() {
		// Time.minute is 0 to 59, so the string has no leading zero, for example "5".
		Time time = new Time();
		time.setToNow();

		return String.valueOf(time.minute);
	}
	public boolean shouldPushToday(){
		boolean result= false;
		// Hours 1 to 6 never push, whatever the slot state. Hour 0 and hours from 7 on go on to
		// the daily count check.
		if( (Integer.parseInt(timeUtil.getCurrentHour()) >= 1 && Integer.parseInt(timeUtil.getCurrentHour()) < 7)){
			Logger.log(TAG, "curr time belong 1---7,no need to push!!!");
		} else {		
			// The daily count selects which check method runs, and only the values "1" to "5" do
			// anything; any other string leaves the result false. All five methods share the same
			// flags and next-time keys, so changing this value in the middle of a day carries the
			// slots already fired over to the new method.
			String times = prefs.getString2("push_sp_day_times");
			
			if (times.equals("1")) {	
				if(checkFirstPush()){
					result =  true;
				} 
			} else if (times.equals("2")) {
				
				if(checkSecondPush()){
					result = true;
				} 
			} else if (times.equals("3")) {
				
				if(checkThirdPush()){
			result = true;
				}
				
			} else if (times.equals("4")) {
				if(checkFourthPush()){
					result = true;
						}
				
			} else if(times.equals("5")) {
				
				if(checkFifthPush()){
					result = true;
					}
				
			}  
		}
		return result;
	}
	
	/**
	 * Fires once a day at the stored install time. It returns false at once if the first-slot flag
	 * is already set, and sets that flag when it fires.
	 */
	public boolean checkFirstPush() {
		 boolean result = false;
		 if (prefs.getBoolean("curr_exec_nums_fir", false)) {
			return false;
		}
		String currHour = timeUtil.getCurrentHour();
		int currMinu = Integer.parseInt(getCurrentMinute());
			// A missing install hour uses 19, and a non-numeric one, such as the empty string,
			// makes parseInt throw, so the catch leaves 19. The minute works the same way with 30.
			int installHour = 19;
		try {
			installHour = Integer.parseInt(prefs.getString2(
					"fir_install_hour", "19"));
		} catch (Exception e) {
		}
		int installMinu = 30;
		try {
			installMinu = Integer.parseInt(prefs.getString2(
					"fir_install_minute", "30"));
		} catch (Exception e) {
		}
			Logger.log(TAG, "CurrHour is : " + currHour);
			Logger.log(TAG, "CurrMinute is : " + currMinu);
			Logger.log(TAG, "installHour is : " + installHour);
			Logger.log(TAG, "installMinu is : " + installMinu);
			// An empty or null current hour never fires.
			if (currHour != null && !currHour.equals("")) {
				if (!prefs.getBoolean("curr_exec_nums_fir", false)) {
					// currHour must be an integer string here, or parseInt throws outside any
					// catch.
					if (isTimeReached(Integer.parseInt(currHour), currMinu,
							installHour, installMinu)) {
						result =  true;
						prefs.putBoolean2("curr_exec_nums_fir", true);
					} else {
						result =  false;
					}
					
				} else {
					result =  false;
				}
			} else {
				result =  false;
			}
	
		return result;
	}

	/**
	 * Runs up to two slots a day. Each call fires at most one slot and returns, so a caller must
	 * poll again to reach the second. It gives up at once only when both flags are set.
	 */
	public boolean checkSecondPush() {
		boolean result = false;
		if((prefs.getBoolean("curr_exec_nums_fir", false)) && (prefs.getBoolean("curr_exec_nums_sec", false))){
			return false;
		}
		String currHour = timeUtil.getCurrentHour();
		int currMinu = Integer.parseInt(getCurrentMinute());
			int installHour = 19;
		try {
			installHour = Integer.parseInt(prefs.getString2(
					"fir_install_hour", "19"));
		} catch (Exception e) {
		}
		int installMinu = 30;
		try {
			installMinu = Integer.parseInt(prefs.getString2(
					"fir_install_minute", "30"));
		} catch (Exception e) {
		}
			// After the second slot fires, these keys hold "", which parseInt rejects, so the
			// defaults 19 and 30 are used on later reads until new values are stored.
			int nextShowHour = 19;
		try {
			nextShowHour = Integer.parseInt(prefs.getString2(
					"next_sec_push_hour", "19"));
		} catch (Exception e) {
		}
			int nextShowMinute = 30;
		try {
			nextShowMinute = Integer.parseInt(prefs.getString2(
					"next_sec_push_minute", "30"));
		} catch (Exception e) {
		}
			Logger.log(TAG, "CurrHour is : " + currHour);
			Logger.log(TAG, "CurrMinute is : " + currMinu);
			Logger.log(TAG, "installHour is : " + installHour);
			Logger.log(TAG, "installMinu is : " + installMinu);
			Logger.log(TAG, "nextShowHour is : " + nextShowHour);
			Logger.log(TAG, "nextShowMinute is : " + nextShowMinute);
			if (currHour != null && !currHour.equals("")) {
				if (!prefs.getBoolean("curr_exec_nums_fir", false)
						&& isTimeReached(Integer.parseInt(currHour), currMinu,
							installHour, installMinu)) { // 第一次显示的时间
						int temp;
						// Schedules the second slot 30 minutes after this firing. At 19:45 the sum
						// is 75, which is at least 60, so 20:15 is stored; at 19:10, 19:40 is
						// stored in the same hour.
						temp = currMinu + 30;
						if (temp >= 60) {
							// An hour above 24 stores 19 instead of hour + 1; otherwise the next
							// hour is read from timeUtil again rather than reusing currHour.
							if (Integer.parseInt(currHour) > 24) {
								prefs.putString2("next_sec_push_hour",
										String.valueOf(19));

							} else {
								prefs.putString2("next_sec_push_hour",
										String.valueOf(Integer
												.parseInt(timeUtil
														.getCurrentHour()) + 1));
							}
							prefs.putString2("next_sec_push_minute",
									String.valueOf(currMinu + 30 - 60));
						} else {
							prefs.putString2("next_sec_push_hour",
									timeUtil.getCurrentHour());
							prefs.putString2("next_sec_push_minute",
									String.valueOf(currMinu + 30));
						}
						// The flag is set only after the next time has been stored, so the second
						// branch sees both the flag and the new time on its next call.
						prefs.putBoolean2("curr_exec_nums_fir",
								true);
						result = true;
						return result;
				}
				// Needs the first flag set, which the first branch just wrote on an earlier call,
				// so the two branches cannot both fire in one call.
				if (!prefs.getBoolean("curr_exec_nums_sec", false)
						&& prefs.getBoolean("curr_exec_nums_fir", false)
						&& isTimeReached(Integer.parseInt(currHour),
								currMinu, nextShowHour,
								nextShowMinute)) {// 第二次显示的时间
							// Blanks the stored next time once the last slot of the day has fired;
							// the next reads then fall back to the defaults.
							prefs.putString2("next_sec_push_hour",
									String.valueOf(""));
							prefs.putString2("next_sec_push_minute",
									String.valueOf(""));
							prefs.putBoolean2("curr_exec_nums_sec",
									true);
							result = true;
							return result;
				}
			}
			result = false;
		
		return result;
	}

	/**
	 * Runs up to three slots in a chain of 30-minute gaps, with the same one-slot-per-call rule as
	 * checkSecondPush. It gives up at once only when all three flags are set.
	 */
	public boolean checkThirdPush() {
	
		boolean result = false;
		if((prefs.getBoolean("curr_exec_nums_fir", false)) && (prefs.getBoolean("curr_exec_nums_sec", false))
				  &&(prefs.getBoolean("curr_exec_nums_third", false))){
			return false;
		} 
		String currHour = timeUtil.getCurrentHour();
		int currMinu = Integer.parseInt(getCurrentMinute());
		int installHour = 19;
		try {
			installHour = Integer.parseInt(prefs.getString2(
					"fir_install_hour", "19"));
		} catch (Exception e) {
		}
			// Starts at 19, but the stored default is "30", so 19 is kept only when a stored
			// minute is not numeric.
			int installMinu = 19;
		try {
			installMinu = Integer.parseInt(prefs.getString2(
					"fir_install_minute", "30"));
		} catch (Exception e) {
		}
		int secShowHour = 19;
		try {
			secShowHour = Integer.parseInt(prefs.getString2(
					"next_sec_push_hour", "19"));
		} catch (Exception e) {
		}
		int secShowMinute = 30;
		try {
			secShowMinute = Integer.parseInt(prefs.getString2(
					"next_sec_push_minute", "30"));
		} catch (Exception e) {
		}
		int ThirdShowHour = 19;
		try {
			ThirdShowHour = Integer.parseInt(prefs.getString2(
					"next_third_push_hour", "19"));
		} catch (Exception e) {
		}
		int ThirdShowMinute = 30;
		try {
			ThirdShowMinute = Integer.parseInt(prefs.getString2(
					"next_third_push_minute", "30"));
		} catch (Exception e) {
		}
			Logger.log(TAG, "CurrHour is : " + currHour);
			Logger.log(TAG, "CurrMinute is : " + currMinu);
			Logger.log(TAG, "installHour is : " + installHour);
			Logger.log(TAG, "installMinu is : " + installMinu);
			Logger.log(TAG, "secShowHour is : " + secShowHour);
			Logger.log(TAG, "secShowMinute is : " + secShowMinute);
			Logger.log(TAG, "ThirdShowHour is : " + ThirdShowHour);
			Logger.log(TAG, "ThirdShowMinute is : " + ThirdShowMinute);
			if (currHour != null && !currHour.equals("")) {
				// On the first firing, the second and third times both get now + 30 minutes. The
				// third time is overwritten when the second slot fires.
				if (!prefs.getBoolean("curr_exec_nums_fir", false)
						&& isTimeReached(Integer.parseInt(currHour), currMinu,
							installHour, installMinu)) { // 第一次显示的时间
						int temp;
						temp = currMinu + 30;
						if (temp >= 60) {
							if (Integer.parseInt(currHour) > 24) {
								prefs.putString2(
										"next_sec_push_hour",
										String.valueOf(19));
								prefs.putString2(
										"next_third_push_hour",
										String.valueOf(19));
								

							} else {
								prefs.putString2(
										"next_sec_push_hour",
										String.valueOf(Integer.parseInt(timeUtil
												.getCurrentHour()) + 1));
								prefs.putString2(
										"next_third_push_hour",
										String.valueOf(Integer.parseInt(timeUtil
												.getCurrentHour()) + 1));

							}
							prefs.putString2(
									"next_sec_push_minute",
									String.valueOf(currMinu + 30 - 60));
							prefs.putString2(
									"next_third_push_minute",
									String.valueOf(currMinu + 30 - 60));
						} else {
							prefs.putString2(
									"next_sec_push_hour",
									timeUtil.getCurrentHour());
							prefs.putString2(
									"next_sec_push_minute",
									String.valueOf(currMinu + 30));
							prefs.putString2(
									"next_third_push_hour",
									timeUtil.getCurrentHour());
							prefs.putString2(
									"next_third_push_minute",
									String.valueOf(currMinu + 30));
						}
						prefs.putBoolean2("curr_exec_nums_fir", true);
						result = true;
						return result;
				}
				if (!prefs.getBoolean("curr_exec_nums_sec", false)
						&& prefs.getBoolean("curr_exec_nums_fir", false)
						&& isTimeReached(Integer.parseInt(currHour),
								currMinu, secShowHour, secShowMinute)) {// 第二次显示的时间
								// Moves the third slot to 30 minutes after the second firing.
								// Firing at 20:40 gives 70 minutes, so 21:10 is stored.
								int temp;
								temp = currMinu + 30;
								if (temp >= 60) {
									if (Integer.parseInt(currHour) > 24) {
										prefs.putString2(
												"next_third_push_hour",
												String.valueOf(19));
									
									} else {

										prefs.putString2(
												"next_third_push_hour",
												String.valueOf(Integer.parseInt(timeUtil
														.getCurrentHour()) + 1));
									}
									prefs.putString2(
											"next_third_push_minute",
											String.valueOf(currMinu + 30 - 60));
								} else {
									prefs.putString2(
											"next_third_push_hour",
											timeUtil.getCurrentHour());
									prefs.putString2(
											"next_third_push_minute",
											String.valueOf(currMinu + 30));
								}
								prefs.putBoolean2("curr_exec_nums_sec", true);
								result = true;
								return result;
				}
				// The third slot needs only the second flag, not the first, so all three fire in
				// order only if the second flag has been set.
				if (!prefs.getBoolean("curr_exec_nums_third", false)
						&& prefs.getBoolean("curr_exec_nums_sec", false)
						&& isTimeReached(Integer.parseInt(currHour),
								currMinu, ThirdShowHour,
								ThirdShowMinute)) {// 第三次显示的时间

									// Blanks both next times, since no later slot is left for
									// today in this mode.
									prefs.putString2("next_sec_push_hour",
											String.valueOf(""));
									prefs.putString2("next_sec_push_minute",
											String.valueOf(""));
									prefs.putString2("next_third_push_hour",
											String.valueOf(""));
									prefs.putString2("next_third_push_minute",
											String.valueOf(""));

									prefs.putBoolean2("curr_exec_nums_third", true);
									result = true;
									return result;
				}
			}
			result = false;
		
		return result;
	}

	/**
	 * Four-slot version of the same chain. Each firing stamps every later slot at now + 30
	 * minutes, and the next firing overwrites the slots after it, so each slot ends up 30 minutes
	 * after the one before.
	 */
	public boolean checkFourthPush() {
	
		boolean result = false;
		// Returns false at once only when all four flags are set. Any unset flag lets the branches
		// below run, and they check the flags one at a time.
		if((prefs.getBoolean("curr_exec_nums_fir", false))
				&&(prefs.getBoolean("curr_exec_nums_sec", false))
				 &&(prefs.getBoolean("curr_exec_nums_third", false))
					&&(prefs.getBoolean("curr_exec_nums_four", false))){
			return false;
		} else {
			String currHour = timeUtil.getCurrentHour();
			int currMinu = Integer.parseInt(getCurrentMinute());
			int installHour = 19;
			try {
				installHour = Integer.parseInt(prefs.getString2("fir_install_hour", "19"));
			} catch (Exception e) {
			}
			int installMinu = 30;
			try {
				installMinu = Integer.parseInt(prefs.getString2("fir_install_minute", "30"));
			} catch (Exception e) {
			}
			int secShowHour = 19;
			try {
				secShowHour = Integer.parseInt(prefs.getString2("next_sec_push_hour", "19"));
			} catch (Exception e) {
			}
			int secShowMinute = 30;
			try {
				secShowMinute = Integer.parseInt(prefs.getString2("next_sec_push_minute", "30"));
			} catch (Exception e) {
			}
			int ThirdShowHour = 19;
			try {
				ThirdShowHour = Integer.parseInt(prefs.getString2("next_third_push_hour", "19"));
			} catch (Exception e) {
			}
			int ThirdShowMinute = 30;
			try {
				ThirdShowMinute = Integer.parseInt(prefs.getString2("next_third_push_minute", "30"));
			} catch (Exception e) {
			}
			int FourShowHour = 19;
			try {
				FourShowHour = Integer.parseInt(prefs.getString2("next_four_push_hour", "19"));
			} catch (Exception e) {
			}
			int FourShowMinute = 30;
			try {
				FourShowMinute = Integer.parseInt(prefs.getString2("next_four_push_minute", "30"));
			} catch (Exception e) {
			}
		
			Logger.log(TAG, "CurrHour is : " + currHour);
			Logger.log(TAG, "CurrMinute is : " + currMinu);
			Logger.log(TAG, "installHour is : " + installHour);
			Logger.log(TAG, "installMinu is : " + installMinu);
			Logger.log(TAG, "secShowHour is : " + secShowHour);
			Logger.log(TAG, "secShowMinute is : " + secShowMinute);
			Logger.log(TAG, "ThirdShowHour is : " + ThirdShowHour);
			Logger.log(TAG, "ThirdShowMinute is : " + ThirdShowMinute);
			Logger.log(TAG, "FourShowHour is : " + FourShowHour);
			Logger.log(TAG, "FourShowMinute is : " + FourShowMinute);
			if (currHour != null && !currHour.equals("")) {
				if (!prefs.getBoolean("curr_exec_nums_fir", false)
						&& isTimeReached(Integer.parseInt(currHour), currMinu, installHour, installMinu)) { // 第一次显示的时间
					result = true;
					int temp;
					temp = currMinu + 30;
					if (temp >= 60) {
						if (Integer.parseInt(currHour) > 24) {

							prefs.putString2("next_sec_push_hour", String.valueOf(19));
							prefs.putString2("next_third_push_hour", String.valueOf(19));
							prefs.putString2("next_four_push_hour", String.valueOf(19));
						} else {
							prefs.putString2("next_sec_push_hour", String.valueOf(Integer.parseInt(timeUtil.getCurrentHour()) + 1));
							prefs.putString2("next_third_push_hour", String.valueOf(Integer.parseInt(timeUtil.getCurrentHour()) + 1));
							prefs.putString2("next_four_push_hour", String.valueOf(Integer.parseInt(timeUtil.getCurrentHour()) + 1));
						}
						prefs.putString2("next_sec_push_minute", String.valueOf(currMinu + 30 - 60));
						prefs.putString2("next_third_push_minute", String.valueOf(currMinu + 30 - 60));
						prefs.putString2("next_four_push_minute", String.valueOf(currMinu + 30 - 60));
					} else {
						prefs.putString2("next_sec_push_hour", timeUtil.getCurrentHour());
						prefs.putString2("next_sec_push_minute", String.valueOf(currMinu + 30));
						// These two lines only log the freshly stored second-slot time under a
						// different tag; they change nothing.
						Logger.log("111111 sec hour", prefs.getString2("next_sec_push_hour", ""));
						Logger.log("111111 sec minu", prefs.getString2("next_sec_push_minute", ""));
						prefs.putString2("next_third_push_hour", timeUtil.getCurrentHour());
						prefs.putString2("next_third_push_minute", String.valueOf(currMinu + 30));
						prefs.putString2("next_four_push_hour", timeUtil.getCurrentHour());
						prefs.putString2("next_four_push_minute", String.valueOf(currMinu + 30));
					}
					prefs.putBoolean2("curr_exec_nums_fir", true);
					return result;
				}
				// Fires the second slot once the first flag is set and the time stored by the
				// first firing has been reached; it then pushes the third and fourth times to now
				// + 30 minutes.
				if (!prefs.getBoolean("curr_exec_nums_sec", false)
						&& prefs.getBoolean("curr_exec_nums_fir", false)
						&& isTimeReached(Integer.parseInt(currHour), currMinu, secShowHour, secShowMinute)) {// 第二次显示的时间
					result = true;
					int temp;
					temp = currMinu + 30;
					if (temp >= 60) {
						if (Integer.parseInt(currHour) > 24) {
							
							prefs.putString2("next_third_push_hour", String.valueOf(19));
							prefs.putString2("next_four_push_hour", String.valueOf(19));

						} else {
							
							prefs.putString2("next_third_push_hour", String.valueOf(Integer.parseInt(timeUtil.getCurrentHour()) + 1));
							prefs.putString2("next_four_push_hour", String.valueOf(Integer.parseInt(timeUtil.getCurrentHour()) + 1));
						}
						prefs.putString2("next_third_push_minute", String.valueOf(currMinu + 30 - 60));
						prefs.putString2("next_four_push_minute", String.valueOf(currMinu + 30 - 60));
					} else {
						prefs.putString2("next_third_push_hour", timeUtil.getCurrentHour());
						prefs.putString2("next_third_push_minute", String.valueOf(currMinu + 30));
						prefs.putString2("next_four_push_hour", timeUtil.getCurrentHour());
						prefs.putString2("next_four_push_minute", String.valueOf(currMinu + 30));
					}
					prefs.putBoolean2("curr_exec_nums_sec", true);
					return result;
				}
				// Fires the third slot once the second flag is set, and moves only the fourth time
				// forward by 30 minutes.
				if (!prefs.getBoolean("curr_exec_nums_third", false)
						&& prefs.getBoolean("curr_exec_nums_sec", false)
						&& isTimeReached(Integer.parseInt(currHour), currMinu, ThirdShowHour, ThirdShowMinute)) {// 第三次显示的时间
					result = true;
					int temp;
					temp = currMinu + 30;
					if (temp >= 60) {
						if (Integer.parseInt(currHour) > 24) {
							
							prefs.putString2("next_four_push_hour", String.valueOf(19));

						} else {
							
							prefs.putString2("next_four_push_hour",
									String.valueOf(Integer.parseInt(timeUtil.getCurrentHour()) + 1));
						}
						prefs.putString2("next_four_push_minute", String.valueOf(currMinu + 30 - 60));
					} else {
						prefs.putString2("next_four_push_hour", timeUtil.getCurrentHour());
						prefs.putString2("next_four_push_minute", String.valueOf(currMinu + 30));
					}
					prefs.putBoolean2("curr_exec_nums_third", true);
					return result;
				}
				// Last slot in this mode: after firing, all six next-time keys are blanked, so
				// later reads use the defaults of 19 and 30 until the next first-slot firing
				// stores new times.
				if (!prefs.getBoolean("curr_exec_nums_four", false)
						&& prefs.getBoolean("curr_exec_nums_third", false)
						&& isTimeReached(Integer.parseInt(currHour), currMinu, FourShowHour, FourShowMinute)) {// 第四次显示的时间
					result = true;
					prefs.putString2("next_sec_push_hour", String.valueOf(""));
					prefs.putString2("next_sec_push_minute", String.valueOf(""));
					prefs.putString2("next_third_push_hour", String.valueOf(""));
					prefs.putString2("next_third_push_minute", String.valueOf(""));
					prefs.putString2("next_four_push_hour", String.valueOf(""));
					prefs.putString2("next_four_push_minute", String.valueOf(""));

					prefs.putBoolean2("curr_exec_nums_four", true);
					return result;
				}
			}
			result = false;
		}
		return result;
	}
	/**
	 * 当天最多推荐五次
	 */
	public boolean checkFifthPush() {
		boolean result = false;
		if((prefs.getBoolean("curr_exec_nums_fir", false))
				&&(prefs.getBoolean("curr_exec_nums_sec", false))
				 &&(prefs.getBoolean("curr_exec_nums_third", false))
					&&(prefs.getBoolean("curr_exec_nums_four", false))
					&&(prefs.getBoolean("curr_exec_nums_fifth", false))){
			return false;
		} else {
			String currHour = timeUtil.getCurrentHour();
			int currMinu = Integer.parseInt(getCurrentMinute());
			
			// Unlike the other reads, this one has no catch, so a non-numeric stored install hour
			// sends a NumberFormatException to the caller instead of falling back to 19.
			int installHour = Integer.parseInt(prefs.getString2("fir_install_hour", "19"));
			int installMinu = 30;
			try {
				installMinu = Integer.parseInt(prefs.getString2("fir_install_minute", "30"));
			} catch (Exception e) {
			}
			int secShowHour = 19;
			try {
				secShowHour = Integer.parseInt(prefs.getString2("next_sec_push_hour", "19"));
			} catch (Exception e) {
			}
			int secShowMinute = 30;
			try {
				secShowMinute = Integer.parseInt(prefs.getString2("next_sec_push_minute", "30"));
			} catch (Exception e) {
			}
			int ThirdShowHour = 19;
			try {
				ThirdShowHour = Integer.parseInt(prefs.getString2("next_third_push_hour", "19"));
			} catch (Exception e) {
			}
			int ThirdShowMinute = 30;
			try {
				ThirdShowMinute = Integer.parseInt(prefs.getString2("next_third_push_minute", "30"));
			} catch (Exception e) {
			}
			int FourShowHour = 19;
			try {
				FourShowHour = Integer.parseInt(prefs.getString2("next_four_push_hour", "19"));
			} catch (Exception e) {
			}
			int FourShowMinute = 30;
			try {
				FourShowMinute = Integer.parseInt(prefs.getString2("next_four_push_minute", "30"));
			} catch (Exception e) {
			}
			int FifthShowHour = 19;
			try {
				FifthShowHour = Integer.parseInt(prefs.getString2("next_fifth_push_hour", "19"));
			} catch (Exception e) {
			}
			int FifthShowMinute = 30;
			try {
				FifthShowMinute = Integer.parseInt(prefs.getString2("next_fifth_push_minute", "30"));
			} catch (Exception e) {
			}
		
			Logger.log(TAG, "CurrHour is : " + currHour);
			Logger.log(TAG, "CurrMinute is : " + currMinu);
			Logger.log(TAG, "installHour is : " + installHour);
			Logger.log(TAG, "installMinu is : " + installMinu);
			Logger.log(TAG, "secShowHour is : " + secShowHour);
			Logger.log(TAG, "secShowMinute is : " + secShowMinute);
			Logger.log(TAG, "ThirdShowHour is : " + ThirdShowHour);
			Logger.log(TAG, "ThirdShowMinute is : " + ThirdShowMinute);
			Logger.log(TAG, "FourShowHour is : " + FourShowHour);
			Logger.log(TAG, "FourShowMinute is : " + FourShowMinute);
			Logger.log(TAG, "FifthShowHour is : " + FifthShowHour);
			Logger.log(TAG, "FifthShowMinute is : " + FifthShowMinute);
			// With no current hour every branch is skipped and the method returns false.
			if (currHour != null && !currHour.equals("")) {
				if (!prefs.getBoolean("curr_exec_nums_fir", false)
						&& isTimeReached(Integer.parseInt(currHour), currMinu, installHour, installMinu)) { // 第一次显示的时间
					result = true;
					int temp;
					temp = currMinu + 30;
					if (temp >= 60) {
						if (Integer.parseInt(currHour) > 24) {
							
							prefs.putString2("next_sec_push_hour", String.valueOf(19));
							prefs.putString2("next_third_push_hour", String.valueOf(19));
							prefs.putString2("next_four_push_hour", String.valueOf(19));
							prefs.putString2("next_fifth_push_hour", String.valueOf(19));
						} else {
							prefs.putString2("next_sec_push_hour", String.valueOf(Integer.parseInt(timeUtil.getCurrentHour()) + 1));
							prefs.putString2("next_third_push_hour", String.valueOf(Integer.parseInt(timeUtil.getCurrentHour()) + 1));
							prefs.putString2("next_four_push_hour", String.valueOf(Integer.parseInt(timeUtil.getCurrentHour()) + 1));
							prefs.putString2("next_fifth_push_hour", String.valueOf(Integer.parseInt(timeUtil.getCurrentHour()) + 1));
						}
						prefs.putString2("next_sec_push_minute", String.valueOf(currMinu + 30 - 60));
						prefs.putString2("next_third_push_minute", String.valueOf(currMinu + 30 - 60));
						prefs.putString2("next_four_push_minute", String.valueOf(currMinu + 30 - 60));
						prefs.putString2("next_fifth_push_minute", String.valueOf(currMinu + 30 - 60));
					} else {
						prefs.putString2("next_sec_push_hour", timeUtil.getCurrentHour());
						prefs.putString2("next_sec_push_minute", String.valueOf(currMinu + 30));
						prefs.putString2("next_third_push_hour", timeUtil.getCurrentHour());
						prefs.putString2("next_third_push_minute", String.valueOf(currMinu + 30));
						prefs.putString2("next_four_push_hour", timeUtil.getCurrentHour());
						prefs.putString2("next_four_push_minute", String.valueOf(currMinu + 30));
						prefs.putString2("next_fifth_push_hour", timeUtil.getCurrentHour());
						prefs.putString2("next_fifth_push_minute", String.valueOf(currMinu + 30));
					}
					prefs.putBoolean2("curr_exec_nums_fir", true);
					return result;
				}
				// Second slot: needs the first flag and the time stored at the first firing, then
				// restamps the third, fourth and fifth times at now + 30 minutes.
				if (!prefs.getBoolean("curr_exec_nums_sec", false)
						&& prefs.getBoolean("curr_exec_nums_fir", false)
						&& isTimeReached(Integer.parseInt(currHour), currMinu, secShowHour, secShowMinute)) {// 第二次显示的时间
					result = true;
					int temp;
					temp = currMinu + 30;
					if (temp >= 60) {
						if (Integer.parseInt(currHour) > 24) {
							
							prefs.putString2("next_third_push_hour", String.valueOf(19));
							prefs.putString2("next_four_push_hour", String.valueOf(19));
							prefs.putString2("next_fifth_push_hour", String.valueOf(19));

						} else {
							
							prefs.putString2("next_third_push_hour", String.valueOf(Integer.parseInt(timeUtil.getCurrentHour()) + 1));
							prefs.putString2("next_four_push_hour", String.valueOf(Integer.parseInt(timeUtil.getCurrentHour()) + 1));
							prefs.putString2("next_fifth_push_hour", String.valueOf(Integer.parseInt(timeUtil.getCurrentHour()) + 1));
						}
						prefs.putString2("next_third_push_minute", String.valueOf(currMinu + 30 - 60));
						prefs.putString2("next_four_push_minute", String.valueOf(currMinu + 30 - 60));
						prefs.putString2("next_fifth_push_minute", String.valueOf(currMinu + 30 - 60));
					} else {
						prefs.putString2("next_third_push_hour", timeUtil.getCurrentHour());
						prefs.putString2("next_third_push_minute", String.valueOf(currMinu + 30));
						prefs.putString2("next_four_push_hour", timeUtil.getCurrentHour());
						prefs.putString2("next_four_push_minute", String.valueOf(currMinu + 30));
						prefs.putString2("next_fifth_push_hour", timeUtil.getCurrentHour());
						prefs.putString2("next_fifth_push_minute", String.valueOf(currMinu + 30));
					}
					prefs.putBoolean2("curr_exec_nums_sec", true);
					return result;
				}
				// Third slot: needs the second flag and restamps the fourth and fifth times.
				// Firing at 21:35 gives 65 minutes, so 22:05 is stored.
				if (!prefs.getBoolean("curr_exec_nums_third", false)
						&& prefs.getBoolean("curr_exec_nums_sec", false)
						&& isTimeReached(Integer.parseInt(currHour), currMinu, ThirdShowHour, ThirdShowMinute)) {// 第三次显示的时间
					result = true;
					int temp;
					temp = currMinu + 30;
					if (temp >= 60) {
						if (Integer.parseInt(currHour) > 24) {
						
							prefs.putString2("next_four_push_hour", String.valueOf(19));
							prefs.putString2("next_fifth_push_hour", String.valueOf(19));
						} else {
							
							prefs.putString2("next_four_push_hour",
									String.valueOf(Integer.parseInt(timeUtil.getCurrentHour()) + 1));
							prefs.putString2("next_fifth_push_hour", String.valueOf(Integer.parseInt(timeUtil.getCurrentHour()) + 1));
						}
						prefs.putString2("next_four_push_minute", String.valueOf(currMinu + 30 - 60));
						prefs.putString2("next_fifth_push_minute", String.valueOf(currMinu + 30 - 60));
					} else {
						prefs.putString2("next_four_push_hour", timeUtil.getCurrentHour());
						prefs.putString2("next_four_push_minute", String.valueOf(currMinu + 30));
						prefs.putString2("next_fifth_push_hour", timeUtil.getCurrentHour());
						prefs.putString2("next_fifth_push_minute", String.valueOf(currMinu + 30));
					}
					prefs.putBoolean2("curr_exec_nums_third", true);
					return result;
				}
				// Fourth slot: needs the third flag and moves only the fifth time forward.
				if (!prefs.getBoolean("curr_exec_nums_four", false)
						&& prefs.getBoolean("curr_exec_nums_third", false)
						&& isTimeReached(Integer.parseInt(currHour), currMinu, FourShowHour, FourShowMinute)) {// 第四次显示的时间
					result = true;
					int temp;
					temp = currMinu + 30;
					if (temp >= 60) {
						if (Integer.parseInt(currHour) > 24) {
							
							prefs.putString2("next_fifth_push_hour", String.valueOf(19));

						} else {
							
							prefs.putString2("next_fifth_push_hour",
									String.valueOf(Integer.parseInt(timeUtil.getCurrentHour()) + 1));
						}
						prefs.putString2("next_fifth_push_minute", String.valueOf(currMinu + 30 - 60));
					} else {
						prefs.putString2("next_fifth_push_hour", timeUtil.getCurrentHour());
						prefs.putString2("next_fifth_push_minute", String.valueOf(currMinu + 30));
					}
					prefs.putBoolean2("curr_exec_nums_four", true);
					return result;
				}
				// Fifth and final slot: needs the fourth flag and the time stored when the fourth
				// slot fired.
				if (!prefs.getBoolean("curr_exec_nums_fifth", false)
						&& prefs.getBoolean("curr_exec_nums_four", false)
						&& isTimeReached(Integer.parseInt(currHour), currMinu, FifthShowHour, FifthShowMinute)) {
					result = true;
					// All eight next-time keys are blanked once the day's last slot fires. No slot
					// fires again until resetExecMap clears the flags.
					prefs.putString2("next_sec_push_hour", String.valueOf(""));
					prefs.putString2("next_sec_push_minute", String.valueOf(""));
					prefs.putString2("next_third_push_hour", String.valueOf(""));
					prefs.putString2("next_third_push_minute", String.valueOf(""));
					prefs.putString2("next_four_push_hour", String.valueOf(""));
					prefs.putString2("next_four_push_minute", String.valueOf(""));
					prefs.putString2("next_fifth_push_hour", String.valueOf(""));
					prefs.putString2("next_fifth_push_minute", String.valueOf(""));

					prefs.putBoolean2("curr_exec_nums_fifth", true);
					return result;
				}
			}
			result = false;
		}
		return result;
	}
}
