/*
 * Stand-in for Umeng share (com.umeng.socialize, not served at a support-era version): the
 * application context the share SDK holds (set by UMShareAPI.get; before that, the running
 * Application).
 */
package com.umeng.socialize.utils;

import android.app.ActivityThread;
import android.content.Context;

public class ContextUtil {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext != null ? sContext : ActivityThread.currentApplication();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }
}
