/*
 * Gson shape of the training record list, each entry with id, title, mechanism, start and end
 * times, and content.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 培训记录列表 */
public class GetListTrainBean {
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
        private String title;
        private String mechanism;
        /**
         * Both times are strings, so ordering or comparing records needs parsing first.
         */
        private String start_time;
        private String end_time;
        private String content;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getMechanism() { return mechanism; }
        public String getStart_time() { return start_time; }
        public String getEnd_time() { return end_time; }
        public String getContent() { return content; }
    }
}
