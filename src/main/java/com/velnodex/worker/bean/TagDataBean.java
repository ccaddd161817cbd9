/*
 * Wraps a status/result/msg reply with a list of DataBean entries, each a name plus a selection
 * marker.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 申诉原因 */
public class TagDataBean {
    private int status;
    private int result;
    private String msg;
    private List<DataBean> data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String name;
        /**
         * isSelect is a String with a setter, so callers can change the selection in place.
         */
        private String isSelect;

        public String getName() { return name; }
        public String getIsSelect() { return isSelect; }
        public void setIsSelect(String isSelect) { this.isSelect = isSelect; }
    }
}
