/*
 * Runs one server check off the caller's thread after startServerCheck's gates pass. It branches
 * on the string returned by PushXmlUpdater.checkServerVersion. "false" queues a local reparse
 * (message 1), and "false" and "true" both notify the listener and record today's date, closing
 * the gate until the date changes. "exception" only counts failures, recording the date once more
 * than five have happened. Unless it returns early on a failure, it then reads the previous day's
 * push count and names from PushScheduler. It queues a log upload two seconds later when they are
 * not "0" and empty.
 */
package com.obvelia.push.store;

import com.obvelia.push.config.Logger;
import com.obvelia.push.config.PushScheduler;

class ServerCheckThread extends Thread {
	final PushManager pushManager ;
	ServerCheckThread(PushManager push) {
		pushManager = push;
	}

	@Override
	public void run() {
		super.run();
		String connectBack = pushManager.sdkUtils.checkServerVersion();
		Logger.debug(PushManager.TAG, "*************************************");
		Logger.debug(PushManager.TAG, "return back from server is : " + connectBack);
		Logger.debug(PushManager.TAG, "return back from server is : " + connectBack);
		Logger.debug(PushManager.TAG, "*************************************");
		// The returned string must be non-null; any value other than the three handled here falls
		// through to the log step with no date written.
		if (connectBack.equals("false")) {
			//server version is new than local version!!!
			pushManager.handler.sendEmptyMessage(1);
			if (pushManager.pushListener != null) {
				pushManager.pushListener.sendEmptyMessage(1);
			}
			pushManager.spHelper.putString2("fir_install_date_for_check_date_changed", pushManager.sdkUtils.getTodayDate());
		}
		else if (connectBack.equals("exception")) {
			PushManager.xmlRequestCount ++ ;
			Logger.debug(PushManager.TAG, "getXmlTimes is : " + PushManager.xmlRequestCount);
			// Counts 1 to 5 return at once, which also skips the log step below; at 6 the counter
			// goes back to 0 and the date is written.
			if (PushManager.xmlRequestCount <= 5) {
				return;
			}
			else {
				//just set sp!!!
				PushManager.xmlRequestCount = 0 ;
				pushManager.spHelper.putString2("fir_install_date_for_check_date_changed", pushManager.sdkUtils.getTodayDate());
			}
		}
		else if (connectBack.equals("true")) {
			//no need to download xml from server!! , local version is new !!
			if (pushManager.pushListener != null) {
				pushManager.pushListener.sendEmptyMessage(1);
			}
			pushManager.spHelper.putString2("fir_install_date_for_check_date_changed", pushManager.sdkUtils.getTodayDate());
			Logger.debug(PushManager.TAG, "no need to download xml from server!!!");
		}
		Logger.debug(PushManager.TAG, "##########################################################");
		//read the push number and name from SP !!!!!!
		String log = PushScheduler.getInstance(pushManager.context).getPushedTimes(PushScheduler.getInstance(pushManager.context).getDateDaysAgo(1));
		String log_name = PushScheduler.getInstance(pushManager.context).getPushedNames(PushScheduler.getInstance(pushManager.context).getDateDaysAgo(1));
		Logger.info(PushManager.TAG, "getAlreadyPushTimes is : " + log);
		Logger.info(PushManager.TAG, "getAlreadyPushNames is : " + log_name);
		// Both conditions must hold to skip; a count of "0" with any names still sends message 3.
		if (log.equals("0") && log_name.equals("")) {
			Logger.info(PushManager.TAG, "Push nums and Push Names is null,no need to commit log to server!!!");
		}else {
			//after 2000ms commit log to server!!!!
			pushManager.handler.sendEmptyMessageDelayed(3,2000);
		}
	}

}
