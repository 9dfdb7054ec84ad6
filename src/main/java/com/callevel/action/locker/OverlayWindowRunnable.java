/*
 * Changes the lock activity's window type when run, as a Runnable so the change can be posted and
 * applied later.
 */
package com.callevel.action.locker;

class OverlayWindowRunnable implements Runnable {

    final LockActivity activity;

    OverlayWindowRunnable(LockActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // 2009: WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG
        this.activity.getWindow().setType(2009);
    }
}
