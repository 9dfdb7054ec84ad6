package com.evvalio.unlock.videodiy;

public interface TrimVideoListener {
    /**
     * Called when trimming is cancelled.
     */
    void onCancel();
}
