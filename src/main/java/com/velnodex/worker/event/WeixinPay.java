/*
 * Stores the type string as given; nothing here checks it against SUCCESS, so callers compare it
 * themselves.
 */
package com.velnodex.worker.event;

/**
 * 微信支付结果；type 为 "SUCCESS" 表示支付成功，其他值（如 "FAIL"、"CANCEL"）表示未支付。
 */
public class WeixinPay {

    private String type;

    public WeixinPay(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
