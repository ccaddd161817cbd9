/*
 * Wraps a status/result/msg reply whose data gives the amount as a double and a PaydataBean of
 * string payment parameters.
 */
package com.velnodex.worker.bean;

import com.google.gson.annotations.SerializedName;

/** 下单结果 */
public class SchoolPayBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * The only numeric field in the reply; every payment parameter below is a String.
         */
        private double real_amount;
        private PaydataBean paydata;

        public double getReal_amount() { return real_amount; }
        public PaydataBean getPaydata() { return paydata; }

        public static class PaydataBean {
            private String alipaydoman;
            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * Gson maps the JSON key package to packageX; the annotation is needed because package
             * is a reserved word in Java and cannot be a field name.
             */
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            /**
             * timestamp is kept as a String, not a number.
             */
            private String timestamp;
            private String sign;

            public String getAlipaydoman() { return alipaydoman; }
            public String getAppid() { return appid; }
            public String getPartnerid() { return partnerid; }
            public String getPrepayid() { return prepayid; }
            public String getPackageX() { return packageX; }
            public String getNoncestr() { return noncestr; }
            public String getTimestamp() { return timestamp; }
            public String getSign() { return sign; }
        }
    }
}
