package com.obvelia.common.views.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationUtils {

    private final Context context;
    private final int iconRes;

    public NotificationUtils(Context context, int iconRes) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.iconRes = iconRes;
    }

    public void showNotification(NotiType type, String title, String content, NotiCallback callback) {
        int id = (title + content).hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, callback.OnClickCallBack(),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(type == NotiType.TYPE_SHOW_S)
                .setWhen(System.currentTimeMillis())
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
}
