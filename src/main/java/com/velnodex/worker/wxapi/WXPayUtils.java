/*
 * The builder collects payment parameters, and build wraps them in an instance. toWXPayNotSign
 * shows a toast and posts WeixinPay("FAIL") on the default EventBus, so subscribers get a failure
 * result whatever the builder holds.
 */
package com.velnodex.worker.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.velnodex.worker.event.WeixinPay;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付。应用里没有微信开放平台 SDK，无法调起微信支付，
 * 所以 toWXPayNotSign 只报告未支付（WeixinPay 类型 "FAIL"）。
 */
public class WXPayUtils {

    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /** 用服务端已签名的参数发起支付 */
    public void toWXPayNotSign(Context context) {
        Toast.makeText(context, "暂不支持微信支付", Toast.LENGTH_SHORT).show();
        // Delivered to every WeixinPay subscriber registered on the default bus.
        EventBus.getDefault().post(new WeixinPay("FAIL"));
    }

    /**
     * Each setter returns the builder for chaining; any field not set stays null.
     */
    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        /**
         * Each call makes a new instance that holds this builder.
         */
        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
