/*
 * Asks NotificationManagerCompat whether this app may post notifications; returns false when the
 * user has blocked them.
 */
package com.velnodex.worker.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限是否开启
 */
public class NotificationUtil {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
