/*
 * Runnable posted by WindowCheckTask when unlocking is disabled and the small window shows; it
 * removes the window with the same call as RemoveSmallWindowTask.
 */
package com.callevel.lockview;

import com.evvalio.unlock.floatingwindow.MyWindowManager;

class RemoveSmallWindowOnExitTask implements Runnable {
    final WindowCheckTask task;

    RemoveSmallWindowOnExitTask(WindowCheckTask task) {
        this.task = task;
    }

	@Override
	public void run() {
        MyWindowManager.removeSmallWindow(this.task.service.getApplicationContext());
	}
}
