/*
 * Wraps a status/result/msg reply with a list of DataBean entries, each a category, units, start
 * and end values and a duration.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 档期 */
public class ScheduleBean {
    private int status;
    private int result;
    private String msg;
    private List<DataBean> data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String catename;
        private String units;
        /**
         * startdate and enddate are long while duration is a String, so nothing here ties duration
         * to their difference.
         */
        private long startdate;
        private long enddate;
        private String duration;

        public String getCatename() { return catename; }
        public String getUnits() { return units; }
        public long getStartdate() { return startdate; }
        public long getEnddate() { return enddate; }
        public String getDuration() { return duration; }
    }
}
