/*
 * Gson shape of the withdrawal record response: a list of entries, each with id, money, status and
 * date.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 提现记录 */
public class BillBean {
    private int status;
    private int result;
    private String msg;
    private List<DataBean> data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        /**
         * money, status and date all arrive as strings, so any sum or comparison needs parsing
         * first.
         */
        private String money;
        private String status;
        private String date;

        public String getId() { return id; }
        public String getMoney() { return money; }
        public String getStatus() { return status; }
        public String getDate() { return date; }
    }
}
