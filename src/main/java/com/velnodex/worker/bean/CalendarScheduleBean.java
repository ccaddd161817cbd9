/*
 * One month of the schedule calendar, filled through setters rather than parsed: a year and month,
 * plus a list of day entries. Each entry holds a day number in data and three string flags.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 档期日历的一月 (本地数据) */
public class CalendarScheduleBean {
    private int year;
    private int month;
    private List<DataBean> data;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public List<DataBean> getData() { return data; }
    /**
     * Stores the given list itself, not a copy, so later changes to that list show up here.
     */
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        /**
         * Named data, but it holds the day's number as an int, unlike the outer class's data,
         * which is a list.
         */
        private int data;
        private String isnormal;
        private String iswork;
        private String isutils;

        public int getData() { return data; }
        public void setData(int data) { this.data = data; }
        public String getIsnormal() { return isnormal; }
        public void setIsnormal(String isnormal) { this.isnormal = isnormal; }
        public String getIswork() { return iswork; }
        public void setIswork(String iswork) { this.iswork = iswork; }
        public String getIsutils() { return isutils; }
        public void setIsutils(String isutils) { this.isutils = isutils; }
    }
}
