package com.obvelia.common.views.notification;

import android.content.Intent;

public interface NotiCallback {

    /**
     * @return the activity intent to start when the notification is tapped
     */
    Intent OnClickCallBack();
}
