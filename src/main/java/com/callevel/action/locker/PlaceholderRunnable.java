/*
 * Runnable bound to the lock activity; running it performs no action.
 */
package com.callevel.action.locker;

class PlaceholderRunnable implements Runnable {
    final LockActivity activity;

    PlaceholderRunnable(LockActivity activity) {
        this.activity = activity;
    }

    public void run() {
    }
}
