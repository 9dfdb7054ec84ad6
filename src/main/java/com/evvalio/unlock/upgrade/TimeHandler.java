/*
 * Runs DailyUpdate's two messages on the handler's thread: code 50 stamps the current time and
 * switches to the next lock, and code 51 restarts LockScreenService and empties the cached names.
 */
package com.evvalio.unlock.upgrade;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.utils.PhoneUtils;
import com.callevel.lockview.LockScreenService;

class TimeHandler extends Handler {
	final DailyUpdate own;

	TimeHandler(DailyUpdate timEuPDATE) {
		own = timEuPDATE;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);

		// Both names are worked out for every message, including 51, before the switch.
		String s = own.getNextUnlockNameInMySqliteData();
		String s1 = own.getNextLanUnlockNameInList();
		PhoneUtils.logMessage("DailyUpdate", 100, "CurrLanName is : " + s1);
		switch (message.what) {
		case 50: // switch to the next unlock
			if (s != null && !s.equals("")) {

				DataBaseInfoManager mySqlLiteUtil = DataBaseInfoManager
						.getInstance(this.own.context);
				mySqlLiteUtil
						.updateValueByKeyToSqlite("time", own.pu.getTimeString());
				own.writeCurrUseUnlockToSetting(s, s1);
			}
			break;

		case 51: // restart the lock screen service
			Intent i1 = new Intent();
			i1.setClass(own.context, LockScreenService.class);
			i1.putExtra("dailyUpStart", true);
			own.context.startService(i1);
			// Leaves the name map empty, so the next changeUnlockEveryDay or getPosByName call
			// reloads it from UxResourceUtils.
			own.unlockNameList.clear();
			own.currLanNameList.clear();
			break;

		default:
			break;
		}
	}
}
