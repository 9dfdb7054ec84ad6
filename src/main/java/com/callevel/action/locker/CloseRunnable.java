/*
 * Runnable bound to the lock activity; running it performs no action.
 */
package com.callevel.action.locker;

class CloseRunnable implements Runnable {
    final LockActivity activity;

    CloseRunnable(LockActivity activity) {
        this.activity = activity;
    }

    public void run() {
    }
}
