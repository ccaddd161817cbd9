/*
 * Thin wrappers around android.util.Log that use String.valueOf, so a null message is logged as
 * the text "null" rather than failing.
 */
package com.velnodex.worker.utils;

import android.util.Log;

/**
 * 日志（消息可为 null）
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
