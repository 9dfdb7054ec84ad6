/*
 * Listener contract that separates a completed unlock from a dismissal.
 */
package com.evvalio.unlock;

public interface UnlockListener {
    public void onUnlocked();

    public void onDismissed();
}
