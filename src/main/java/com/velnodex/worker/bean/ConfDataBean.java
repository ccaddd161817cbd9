/*
 * Gson shape of the wage detail response. data holds three dates as longs, day and overtime
 * counts, and prices and totals as strings, along with a restdate string list and an int duration.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 工资详情 */
public class ConfDataBean {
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
         * The dates are numbers, but every count and amount below is a string, so they must be
         * parsed before any arithmetic.
         */
        private long curservedate;
        private long startdate;
        private long enddate;
        private String fullday;
        private String workday;
        private String ordyovertime;
        private String holidayovertime;
        private String price;
        private String overprice;
        private String hoverprice;
        private String totalprice;
        private String default_price;
        /**
         * Stays null, not empty, when the key is absent, and duration defaults to 0.
         */
        private List<String> restdate;
        private int duration;

        public long getCurservedate() { return curservedate; }
        public long getStartdate() { return startdate; }
        public long getEnddate() { return enddate; }
        public String getFullday() { return fullday; }
        public String getWorkday() { return workday; }
        public String getOrdyovertime() { return ordyovertime; }
        public String getHolidayovertime() { return holidayovertime; }
        public String getPrice() { return price; }
        public String getOverprice() { return overprice; }
        public String getHoverprice() { return hoverprice; }
        public String getTotalprice() { return totalprice; }
        public String getDefault_price() { return default_price; }
        public List<String> getRestdate() { return restdate; }
        public int getDuration() { return duration; }
    }
}
