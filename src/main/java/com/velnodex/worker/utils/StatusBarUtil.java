/*
 * Adjusts an activity's status bar: translucency, color, light or dark icons, and whether the root
 * layout is padded below it. Each method branches on API level and returns early for a null
 * activity. Color changes from Android 5.0 on need the window to draw system bar backgrounds, so
 * both setTranslucentStatus and setStatusBarColor add that flag.
 */
package com.velnodex.worker.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与文字深浅（activity 为 null 时不做任何事）
 */
public class StatusBarUtil {

    /** 设置根布局是否为状态栏留出空间 */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fits) {
        if (activity == null) {
            return;
        }
        // android.R.id.content holds the layout passed to setContentView, and its first child is
        // the app's root view. Nothing happens before a layout is set.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fits);
        }
    }

    /** 透明状态栏，内容延伸到状态栏下 */
    public static void setTranslucentStatus(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On 5.0 and later the translucent flag is cleared, because it would lay a system tint
            // over the transparent color. The layout flags let content extend under the bar
            // instead.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Before 5.0 there is no status bar color API, so the translucent flag is the only way
            // to extend content underneath.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** 状态栏文字深色（dark=true）或浅色；系统不支持（低于 6.0）时返回 false */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        // Only the light-status-bar bit is toggled, so layout flags set by setTranslucentStatus
        // survive. For example, FULLSCREEN|STABLE becomes FULLSCREEN|STABLE|LIGHT when dark is
        // true.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // color is an ARGB value, not a resource id.
        activity.getWindow().setStatusBarColor(color);
    }
}
