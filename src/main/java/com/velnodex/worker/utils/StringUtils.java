/*
 * Assorted helpers: empty checks, mobile-number validation, the version name, a click throttle,
 * two-decimal amounts, JSON and joined lists, and date formatting from second timestamps.
 */
package com.velnodex.worker.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 字符串、日期格式与防连点
 */
public class StringUtils {
    private static final long CLICK_INTERVAL = 1000;
    /**
     * Separate from FastClick's timestamp, so the two throttles do not block each other.
     */
    private static long lastClickTime = -1;

    /** null、空串或 "null" */
    public static boolean isNull(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    /** 11 位、1 开头的手机号 */
    public static boolean isMobile(String mobile) {
        // Only the shape is checked: 11 digits starting with 1. A leading "+86" fails.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** 应用版本名，取不到时为空串 */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 防连点。注意：返回 true 表示这次点击可以执行（距上次放行超过 1 秒），所有调用方都按此使用
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // If a click is allowed at 0 ms, a call at 500 ms returns false without moving the
        // timestamp, so a call at 1000 ms returns true.
        if (lastClickTime >= 0 && now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** 金额保留两位小数 */
    public static String doubleToString(double value) {
        // DecimalFormat rounds half-even with the default locale's symbols. 0.125 gives "0.12",
        // and a locale that uses a comma gives "0,12".
        return new DecimalFormat("0.00").format(value);
    }

    /** 列表转 JSON 数组串 */
    public static String toJsonArray(List<String> list) {
        // A null list yields "null".
        return new Gson().toJson(list);
    }

    /** 多条原因以 "；" 连接，列表为空时为空串 */
    public static String addSeparator(List<String> list) {
        // A null list also gives an empty string; each element is joined through its string form.
        return list == null ? "" : TextUtils.join("；", list);
    }

    /** 最大值 */
    public static Long ArrayListMax(List<Long> list) {
        // Collections.max throws NoSuchElementException for an empty list and NullPointerException
        // for a null one.
        return Collections.max(list);
    }

    /** 秒级时间戳 → yyyy.MM.dd */
    public static String formatDate(long seconds) {
        return format("yyyy.MM.dd", seconds);
    }

    /** 秒级时间戳 → MM.dd */
    public static String formatDateShort(long seconds) {
        return format("MM.dd", seconds);
    }

    /** 秒级时间戳 → yyyy-MM-dd HH:mm:ss */
    public static String formatYYYYMMddHHmmss(long seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds);
    }

    private static String format(String pattern, long seconds) {
        // A new SimpleDateFormat per call means no formatter is shared between threads. The device
        // time zone applies, so 0 seconds formats as "1970-01-01 08:00:00" in UTC+8.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }
}
