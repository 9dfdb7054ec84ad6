/*
 * Receives the message codes posted to PushManager's handler and runs them on that handler's
 * thread. Code 0 downloads the icon of the current pushmess and 1 reparses local configuration.
 * Code 2 calls findAll() on the record DAO and sets every exec row back to "0". Code 3 sends a log
 * request and clears the previous day's push counters.
 */
package com.obvelia.push.store;

import android.os.Handler;
import android.os.Message;

import com.obvelia.push.config.ConnectNetTask2;
import com.obvelia.push.config.Logger;
import com.obvelia.push.config.PushScheduler;

import java.util.List;

class PushHandler extends Handler {

	final PushManager pushManager ;
	PushHandler(PushManager push) {
		pushManager = push;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			//download icon!!!!
			Logger.debug(PushManager.TAG, "Hand Push Icon Download and download url is : " +  pushManager.pushmess.getImgUrl() + " and img name is : " + pushManager.pushmess.getImgName());
			// Assumes getNextPushMessage has already set pushmess to a non-null message before
			// code 0 is sent.
			pushManager.downloadIcon(pushManager.pushmess.getImgUrl() , pushManager.pushmess.getImgName());
			break;
		case 1:
			//get push info from local!!
			Logger.debug(PushManager.TAG, "Parse New Xml From Local!!");
			pushManager.parseXml();
			break;
		case 2:
			//reset all push message !!!
			Logger.debug(PushManager.TAG, "exec reset exec table and dele record table mess!!");
			// Called on the record DAO before any exec flag changes, so both steps of the reset
			// happen in one message.
			pushManager.pushInfoRecordDao.findAll();
			if (pushManager.pushInfoExecDao != null) {
				List listExec = pushManager.pushInfoExecDao.findAll();
				// Each row is set back to "0" and written through update, making every product
				// offerable again by getNextPushMessage.
				for (int j = 0 ; j < listExec.size() ; j ++) {
					((PushInfoExec)listExec.get(j)).setPushIsAlready("0");
					pushManager.pushInfoExecDao.update(((PushInfoExec)listExec.get(j)));
					Logger.debug(PushManager.TAG, "After update data is : " + ((PushInfoExec)listExec.get(j)));
				}
			}
			break;

		case 3:
			//log send to server and number clear !!!
			new ConnectNetTask2(pushManager.context, 5 , "" , "").execute("");

			String keyByDate = PushScheduler.getInstance(pushManager.context).getDateDaysAgo(1);
			// Both keys share the date string for one day ago, e.g. a date string D gives keys
			// "D_times" and "D_name".
			PushScheduler.getInstance(pushManager.context).clearPushKeys(keyByDate + "_times" , keyByDate + "_name");
			break;
		default:
			break;
		}
	}

}
