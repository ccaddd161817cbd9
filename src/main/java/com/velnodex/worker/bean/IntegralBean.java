/*
 * Holds the points detail response: a status/result/msg envelope around DataBean entries, each
 * with type, sum and desc strings, a long date and an isselect flag.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 积分明细 */
public class IntegralBean {
    private int status;
    private int result;
    private String msg;
    private List<DataBean> data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        /**
         * isselect is the only settable field. It stays false unless it is filled or changed with
         * setIsselect.
         */
        private boolean isselect;
        private String type;
        private String sum;
        private String desc;
        private long date;

        public boolean getIsselect() { return isselect; }
        public void setIsselect(boolean isselect) { this.isselect = isselect; }
        public String getType() { return type; }
        public String getSum() { return sum; }
        public String getDesc() { return desc; }
        public long getDate() { return date; }
    }
}
