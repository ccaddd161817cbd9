/*
 * Wraps a status/result/msg reply with a list of DataBean entries, each a flat set of Strings.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 推荐需求 */
public class RecomNeedsBean {
    private int status;
    private int result;
    private String msg;
    private List<DataBean> data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    /**
     * Every field, price and age included, is a String, so numeric use needs parsing, and each
     * stays null if never filled.
     */
    public static class DataBean {
        private String address;
        private String age;
        private String date;
        private String price;
        /**
         * The underscore in home_type and worker_extend carries into the getter names.
         */
        private String home_type;
        private String worker;
        private String worker_extend;

        public String getAddress() { return address; }
        public String getAge() { return age; }
        public String getDate() { return date; }
        public String getPrice() { return price; }
        public String getHome_type() { return home_type; }
        public String getWorker() { return worker; }
        public String getWorker_extend() { return worker_extend; }
    }
}
