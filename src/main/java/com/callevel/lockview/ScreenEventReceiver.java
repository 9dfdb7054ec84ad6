/*
 * Turns screen broadcasts into messages on the service's CheckSafeLock handler, creating that
 * object the first time any broadcast arrives. A kill broadcast selects message 2, 1 or 3 from its
 * kill_flag extra. User-present and home-mode-change broadcasts send message 1, but only while no
 * kill is pending. Every path that sends message 1 is throttled by the 4000 ms check.
 */
package com.callevel.lockview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvalio.unlock.upgrade.CheckSafeLock;
import com.evvalio.utils.PhoneUtils;

class ScreenEventReceiver extends BroadcastReceiver {

	final MyLockScreenService service;

	ScreenEventReceiver(MyLockScreenService myLockScreenService) {
		this.service = myLockScreenService;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (service.safeLock == null) {
			service.safeLock = new CheckSafeLock(service);
		}
		if (action != null) {
			if (action
					.equals("com.evvalio.unlock.upgrade.CheckSafeLock.kill")) {
				// A kill broadcast that has no kill_flag extra is treated as flag 1, the throttled
				// case.
				int flag = intent.getIntExtra("kill_flag", 1);
				PhoneUtils.log("MyLockScreenService", 102,
						"---kill_flag----" + flag);
				switch (flag) {
				case 0:

					service.safeLock.handler
							.sendEmptyMessage(2);
					break;
				case 1:
					// Message 1 is sent only if more than 4000 ms have passed since
					// safeLock.currentTime. With currentTime 10000 and now 13000 the gap is 3000,
					// so nothing is sent; at 14001 the message goes out.
					if ((System.currentTimeMillis() - service.safeLock.currentTime) > 4000) {
						service.safeLock.handler
								.sendEmptyMessage(1);
					}
					break;
				case 2:
					service.safeLock.handler
							.sendEmptyMessage(3);
					break;
				default:
					break;
				}

			} else if (action.equals("android.intent.action.USER_PRESENT")
					&& !service.killPending) {
				if ((System.currentTimeMillis() - service.safeLock.currentTime) > 4000) {
					service.safeLock.handler
							.sendEmptyMessage(1);
				}
			}
			else if (action.equals("android.intent.action.HOME_MODE_CHANGE")
					&& !service.killPending) {
				if ((System.currentTimeMillis() - service.safeLock.currentTime) > 4000) {
					service.safeLock.handler
							.sendEmptyMessage(1);
				}
			}
		}

	}
}
