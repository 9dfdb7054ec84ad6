/*
 * Stand-in for the Kuaiyou (AdView) ad SDK (com.kuaiyou.loader.*), an ad service that is not
 * rebuilt. The video ad callback.
 */
package com.kuaiyou.loader.loaderInterface;

public interface AdViewVideoListener {

    void onReceivedVideo(String sdkName);

    void onFailedReceivedVideo(String error);

    void onVideoReady();

    void onVideoStartPlayed();

    void onVideoFinished();

    void onVideoClosed();

    void onPlayedError(String error);
}
