/*
 * Runnable posted by WindowCheckTask when the navigator is closed but the small window shows; it
 * removes that window on service.handler2.
 */
package com.callevel.lockview;

import com.evvalio.unlock.floatingwindow.MyWindowManager;

class RemoveSmallWindowTask implements Runnable {
    final WindowCheckTask task;

    RemoveSmallWindowTask(WindowCheckTask task) {
        this.task = task;
    }

	@Override
	public void run() {
        MyWindowManager.removeSmallWindow(this.task.service.getApplicationContext());
	}
}
