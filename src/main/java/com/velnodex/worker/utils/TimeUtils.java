/*
 * Turns millisecond countdowns into clock text, reads calendar fields from second timestamps, and
 * builds month boundaries and day lists for calendar views. All calendar work uses the device
 * default time zone. firstDay is the shared base for the month helpers: it normalizes out-of-range
 * months and strips the time of day.
 */
package com.velnodex.worker.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 倒计时文字、日历计算。无特别说明的时间戳均为秒
 */
public class TimeUtils {
    private static final String DAY_TIME = "yyyy-MM-dd HH:mm:ss";

    /** 倒计时（毫秒）→ mm:ss，满一小时为 HH:mm:ss */
    public static String formatTime(long millis) {
        long s = millis / 1000;
        if (s >= 3600) {
            // Leftover milliseconds are dropped. 3725000 ms gives s = 3725, shown as "01:02:05";
            // 125000 ms gives "02:05".
            return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /** 倒计时（毫秒）→ HH:mm:ss，满一天前面加 "N天" */
    public static String formatTimeDay(long millis) {
        long s = millis / 1000;
        // Hours wrap at 24 because whole days are shown separately. 90061000 ms gives s = 90061,
        // shown as "1天01:01:01".
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60);
        return s >= 86400 ? s / 86400 + "天" + hms : hms;
    }

    /** 两个时间戳（秒，字符串）是否同一天 */
    public static boolean isSameData(String seconds1, String seconds2) {
        try {
            // Compares local calendar dates. In UTC+8, 0 and 57599 both fall on 1970-01-01, while
            // 57600 falls on the next day.
            return day(Long.parseLong(seconds1)).equals(day(Long.parseLong(seconds2)));
        } catch (NumberFormatException e) {
            // Non-numeric input falls back to plain string equality. A null makes parseLong throw
            // NumberFormatException, so a null first argument returns false.
            return seconds1 != null && seconds1.equals(seconds2);
        }
    }

    private static String day(long seconds) {
        // DateFormat.format accepts a Number and reads it as milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(seconds * 1000);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 当前月份（1-12） */
    public static int getMonth() {
        // Calendar.MONTH counts from 0, so 1 is added.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int formatYear(long seconds) {
        return calendar(seconds).get(Calendar.YEAR);
    }

    /** 月份（1-12） */
    public static int formatMonth(long seconds) {
        return calendar(seconds).get(Calendar.MONTH) + 1;
    }

    public static int formatDay(long seconds) {
        return calendar(seconds).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendar(long seconds) {
        Calendar c = Calendar.getInstance();
        // Expects seconds; passing milliseconds would land far in the future.
        c.setTimeInMillis(seconds * 1000);
        return c;
    }

    /** 某月 1 号是星期几：星期日为 0 … 星期六为 6，即月历前面的空格数。月份可越界（0 为上年 12 月，13 为次年 1 月） */
    public static int getWeekdayOfMonth(int year, int month) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6.
        return firstDay(year, month).get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** 某月的天数，月份可越界 */
    public static int getMonthOfDay(int year, int month) {
        // Month 2 of 2024 gives 29.
        return firstDay(year, month).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static Calendar firstDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, so the result is midnight instead of keeping the current
        // time of day.
        c.clear();
        // Calendar is lenient, so month index 12 rolls to January of the next year and index -1 to
        // December of the previous year.
        c.set(year, month - 1, 1);
        // Forces the fields to be recomputed, so later get and set calls work on the normalized
        // date.
        c.getTimeInMillis();
        return c;
    }

    /** 某月第一天零点，yyyy-MM-dd HH:mm:ss */
    public static String getFirstDay(int year, int month) {
        return new SimpleDateFormat(DAY_TIME, Locale.CHINA).format(firstDay(year, month).getTime());
    }

    /** 某月最后一天 23:59:59，yyyy-MM-dd HH:mm:ss */
    public static String getEndDay(int year, int month) {
        Calendar c = firstDay(year, month);
        // getActualMaximum follows the month's real length: February 2023 ends as "2023-02-28
        // 23:59:59".
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        return new SimpleDateFormat(DAY_TIME, Locale.CHINA).format(c.getTime());
    }

    /** yyyy-MM-dd HH:mm:ss → 毫秒时间戳，无法解析时为 0 */
    public static long getDatatoStamp(String text) {
        try {
            // The parser is lenient and reads from the start of the text, so "2023-02-30 00:00:00"
            // becomes March 2.
            return new SimpleDateFormat(DAY_TIME, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 从开始到结束（含两端所在日）每天一个时间戳（秒） */
    public static List<Long> betweenDays(long startSeconds, long endSeconds) {
        List<Long> days = new ArrayList<>();
        Calendar c = calendar(startSeconds);
        // Truncates the start to local midnight, so each entry marks the start of a day.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The end is inclusive. A start on the 2nd at 15:00 and an end on the 4th at 09:00 give
        // three entries; an end before the first midnight gives an empty list.
        while (c.getTimeInMillis() <= endSeconds * 1000) {
            days.add(c.getTimeInMillis() / 1000);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
