/*
 * Wraps a status/result/msg reply whose data carries one pay_status, separate from the outer int
 * status.
 */
package com.velnodex.worker.bean;

public class SchoolPaySyncnotifyBean {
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
         * Kept as a String, not an int.
         */
        private String pay_status;

        public String getPay_status() { return pay_status; }
    }
}
