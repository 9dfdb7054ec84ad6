/*
 * Runnable holding the lock activity; its run method performs no action.
 */
package com.callevel.action.locker;

class PlaceholderRunnableTwo implements Runnable {
    final LockActivity activity;

    PlaceholderRunnableTwo(LockActivity activity) {
        this.activity = activity;
    }

    public void run() {
    }
}
