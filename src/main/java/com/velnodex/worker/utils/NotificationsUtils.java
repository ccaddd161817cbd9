/*
 * Opens the system screen where the user can change this app's notification settings, choosing the
 * screen by API level.
 */
package com.velnodex.worker.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 打开本应用的通知设置页
 */
public class NotificationsUtils {

    public static void requestPermission(Activity activity) {
        Intent intent;
        // The dedicated notification settings action exists from Android 8.0. Earlier versions
        // fall back to the app details page, addressed with a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        // Launched from the activity itself, so no NEW_TASK flag is needed.
        activity.startActivity(intent);
    }
}
