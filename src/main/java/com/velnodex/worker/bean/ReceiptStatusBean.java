/*
 * Wraps a status/result/msg reply whose data holds a second int status and message of its own.
 */
package com.velnodex.worker.bean;

/** 接单状态 */
public class ReceiptStatusBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    /**
     * Its status and msg are separate from the outer pair of the same names.
     */
    public static class DataBean {
        private int status;
        private String msg;

        public int getStatus() { return status; }
        public String getMsg() { return msg; }
    }
}
