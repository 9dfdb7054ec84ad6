/*
 * Timer task that keeps a floating small window in step with LockScreenService.navigatorOpen.
 * While unlocking is enabled, it creates the window when the navigator is open and no window
 * shows. It removes the window when the navigator is closed but the window is showing. When
 * unlocking is disabled, any visible window is removed. The checks run on the timer thread, while
 * every create or remove is posted to service.handler2 as a Runnable.
 */
package com.callevel.lockview;

import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.floatingwindow.MyWindowManager;

import java.util.TimerTask;

class WindowCheckTask extends TimerTask {
    final LockScreenService service;

    WindowCheckTask(LockScreenService service) {
        super();
        this.service = service;
    }

	@Override
	public void run() {
        // Logs the navigator flag on every tick, but only in navigator debug mode.
        if (AppConfig.naviDebugMode) {
            Log.e("LockScreenService", "isNaviOpen is : " + LockScreenService.navigatorOpen);
        }
        if (service.isUnlockEnabled()) {
            if (!MyWindowManager.isWindowShowing()) {
                boolean isOpen = LockScreenService.navigatorOpen;
                if (isOpen) {
                    service.handler2.post(new CreateSmallWindowTask(this));
                }
            } else {
                boolean isOpen = LockScreenService.navigatorOpen;
                if (!isOpen) {
                    service.handler2.post(new RemoveSmallWindowTask(this));
                }
            }
        } else if (!service.isUnlockEnabled()) {
            if (MyWindowManager.isWindowShowing()) {
                service.handler2.post(new RemoveSmallWindowOnExitTask(this));
            }
        }
	}
}
