/*
 * Produces request signatures. Parameters are sorted by key, sign is skipped, the rest are joined
 * as k=v& pairs, the secret is appended, and the result is MD5-hashed. A parameter changed after
 * signing no longer matches, so the sign must be computed after all other values are set.
 */
package com.velnodex.worker.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：除 sign 外的参数按键排序，拼成 k=v&k=v，后接 &key=密钥，取 MD5 小写十六进制
 */
public class SignUtil {
    /**
     * This secret is shared with the server; changing it changes every signature.
     */
    private static final String KEY = "f9449647e13ce1deeac215ab17cb05b1";
    private static final SignUtil instance = new SignUtil();

    private SignUtil() {
    }

    public static SignUtil getInstance() {
        return instance;
    }

    public String getSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by case-sensitive String order, so {b=2, a=1, sign=x} signs
        // "a=1&b=2&key=…". A null key makes TreeMap throw.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(e.getKey())) {
                continue;
            }
            // null 值按空串签名，与 MyOKHttpclient 发出的值一致
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('&');
        }
        sb.append("key=").append(KEY);
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff prevents sign extension, so byte -1 becomes "ff"; %02x pads to two
                // digits, giving 32 characters in total.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
