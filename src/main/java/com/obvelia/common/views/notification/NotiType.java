package com.obvelia.common.views.notification;

/**
 * How NotificationUtils shows a notification.
 */
public enum NotiType {
    /** a plain notification: icon, title, text; cleared when tapped */
    TYPE_SHOW_S
}
