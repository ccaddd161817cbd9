/*
 * Holds a fixed public key string and converts between millisecond timestamps, year-month text and
 * Date. Both date methods use Locale.CHINA patterns in the default time zone.
 */
package com.velnodex.worker.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 公钥与年月转换
 */
public class BaseMethod {
    /** RSA 公钥（X.509，Base64），加密手机号用 */
    public static String GY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDWMEADsGJz/7xVIpOIIIffsAomOXH054Y71eQsm1dm+fruq0CHDHD8sly7+mkSxZJXIE7JBjajL98W4F/LeyA0/BYv+GqZS9DiuWzXmfWDWIqhUTe1O7od0tb/NAu/aE026d3DFP9Z3g7e10omAk8VDffT7dSOurgipt4bED+vCQIDAQAB";

    /** 毫秒时间戳（字符串）转 "yyyy-MM"，选择器的年月即以此显示并上传 */
    public static String formatYearMonth(String millis) {
        // Long.parseLong throws NumberFormatException on non-numeric text; the month depends on
        // the device time zone, e.g. "0" gives "1970-01" in UTC+8.
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /** "yyyy-MM" 或 "yyyy-MM-dd" 转 Date，无法解析时返回 null */
    public static Date parseDate(String text) {
        // The length alone picks the pattern: text longer than seven characters is read as
        // yyyy-MM-dd, anything else as yyyy-MM; text must be non-null.
        String pattern = text.length() > 7 ? "yyyy-MM-dd" : "yyyy-MM";
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            // Only text the pattern cannot parse yields null; a NumberFormatException or
            // NullPointerException is not caught here.
            return null;
        }
    }
}
