/*
 * Holds the help list response: a status/result/msg envelope around DataBean entries with title,
 * desc and isOpen, all read-only.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 帮助 */
public class HelpBean {
    private int status;
    private int result;
    private String msg;
    private List<DataBean> data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String title;
        private String desc;
        /**
         * isOpen is an int, not a boolean, so callers compare it with a number.
         */
        private int isOpen;

        public String getTitle() { return title; }
        public String getDesc() { return desc; }
        public int getIsOpen() { return isOpen; }
    }
}
