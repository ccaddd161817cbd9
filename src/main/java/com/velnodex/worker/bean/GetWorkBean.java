/*
 * Wraps one DataBean holding start date, end date and content strings; only DataBean is
 * Serializable, and the outer class has no fields of its own.
 */
package com.velnodex.worker.bean;

import java.io.Serializable;

public class GetWorkBean {

    public static class DataBean implements Serializable {
        private String startdate;
        private String enddate;
        private String content;

        public String getStartdate() { return startdate; }
        public String getEnddate() { return enddate; }
        public String getContent() { return content; }
    }
}
