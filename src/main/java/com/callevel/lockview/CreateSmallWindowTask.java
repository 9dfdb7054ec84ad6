/*
 * Runnable posted by WindowCheckTask to service.handler2; it creates the floating small window
 * with the service's application context.
 */
package com.callevel.lockview;

import com.evvalio.unlock.floatingwindow.MyWindowManager;

class CreateSmallWindowTask implements Runnable {
    final WindowCheckTask task;

    CreateSmallWindowTask(WindowCheckTask task) {
        this.task = task;
    }

	@Override
	public void run() {
        MyWindowManager.createSmallWindow(this.task.service.getApplicationContext());
	}
}
