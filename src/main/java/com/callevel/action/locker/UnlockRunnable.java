/*
 * Runnable holding the lock activity; its run method performs no action.
 */
package com.callevel.action.locker;

class UnlockRunnable implements Runnable {
    final LockActivity activity;

    UnlockRunnable(LockActivity activity) {
        this.activity = activity;
    }

    public void run() {
    }
}
