/*
 * Gson shape of a calendar response: a list of days, each with a date, a day, a type and the
 * string flags isSelect and isfinishservice.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 日历 */
public class CalendarBean {
    private int status;
    private int result;
    private String msg;
    private List<DataBean> data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String date;
        private String day;
        private String isSelect;
        private String isfinishservice;
        private String type;

        public String getDate() { return date; }
        public String getDay() { return day; }
        public String getIsSelect() { return isSelect; }
        /**
         * isSelect is the only field with a setter, so a day's selection can be changed locally
         * after parsing. It holds a string, not a boolean.
         */
        public void setIsSelect(String isSelect) { this.isSelect = isSelect; }
        public String getIsfinishservice() { return isfinishservice; }
        public String getType() { return type; }
    }
}
