/*
 * Keeps the latest Toast in a static field and cancels it before each new one, so only one message
 * is visible.
 */
package com.velnodex.worker.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 只保留一个 Toast：新提示立即替换旧提示，连续点击不会排队
 */
public class ToastUtilsNew {
    private static Toast toast;

    public static void show(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Same as show.
     */
    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
