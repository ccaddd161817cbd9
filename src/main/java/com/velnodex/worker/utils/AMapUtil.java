/*
 * Turns route durations in seconds and distances in metres into display text; the two methods
 * share no state.
 */
package com.velnodex.worker.utils;

import java.util.Locale;

/**
 * 路线时长、距离的显示文字
 */
public class AMapUtil {

    /** 秒 → "X小时Y分钟" / "Y分钟" / "Z秒" */
    public static String getFriendlyTime(int seconds) {
        if (seconds >= 3600) {
            // Minutes are the remainder after whole hours, with leftover seconds dropped; 3725
            // gives "1小时2分钟".
            return seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟";
        }
        if (seconds >= 60) {
            // Leftover seconds are dropped, so 90 gives "1分钟"; negative input falls through to the
            // seconds form.
            return seconds / 60 + "分钟";
        }
        return seconds + "秒";
    }

    /** 米 → "X.X公里" / "Y米" */
    public static String getFriendlyLength(int meters) {
        if (meters >= 1000) {
            // Locale.CHINA keeps "." as the decimal mark; 2500 gives "2.5公里".
            return String.format(Locale.CHINA, "%.1f公里", meters / 1000.0);
        }
        return meters + "米";
    }
}
