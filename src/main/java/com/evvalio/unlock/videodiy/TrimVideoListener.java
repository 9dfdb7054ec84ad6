package com.evvalio.unlock.videodiy;

public interface TrimVideoListener {
    void onStartTrim();

    void onProgress(String message);

    void onSuccess(String message);

    void onFailure(String message);

    /**
     * The cut clip is at filepath + name + ".mp4".
     */
    void onFinish(String filepath, String name);

    /**
     * Called when trimming is cancelled.
     */
    void onCancel();
}
