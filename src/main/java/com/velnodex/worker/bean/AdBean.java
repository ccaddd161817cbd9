/*
 * Gson shape of the launch ad response: status, result and msg, plus one data object holding type,
 * pic and a data string.
 */
package com.velnodex.worker.bean;

import java.io.Serializable;

/** 开屏广告 */
public class AdBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    /**
     * Serializable, unlike the outer class, so this object can go on its own into an Intent extra
     * or a Bundle.
     */
    public static class DataBean implements Serializable {
        private String type;
        private String pic;
        private String data;

        public String getType() { return type; }
        public String getPic() { return pic; }
        public String getData() { return data; }
    }
}
