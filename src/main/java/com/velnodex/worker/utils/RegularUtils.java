/*
 * Format checks built on String.matches, which must match the whole string; null gives false.
 */
package com.velnodex.worker.utils;

/**
 * 格式校验
 */
public class RegularUtils {

    public static boolean isEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** 银行卡号：16 到 19 位数字 */
    public static boolean isBank(String text) {
        return text != null && text.matches("\\d{16,19}");
    }
}
