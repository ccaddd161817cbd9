/*
 * Returns heights in pixels: the display height from the activity's default display metrics, and
 * the status and navigation bar heights from the framework's dimension resources, with 0 when such
 * a resource is not found.
 */
package com.velnodex.worker.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕、状态栏、导航栏高度（px）
 */
public class WindowManagerUtils {

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getNavigationBarHeight(Activity activity) {
        return dimen(activity, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so the result is 0 px rather than a
        // resource lookup failure.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
