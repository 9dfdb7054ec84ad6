/*
 * Stand-in for the Kuaiyou (AdView) ad SDK (com.kuaiyou.loader.*), an ad service that is not
 * rebuilt. The native ad callback.
 */
package com.kuaiyou.loader.loaderInterface;

import java.util.List;

public interface AdViewNativeListener {

    void onNativeAdReceived(List list);

    void onNativeAdReceiveFailed(String error);

    void onDownloadStatusChange(int status);
}
