/*
 * Holds one training entry response: a status/result/msg envelope around a single DataBean with
 * title, mechanism, start and end time and content, all strings.
 */
package com.velnodex.worker.bean;

public class IntroduceGetTrainBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String title;
        private String mechanism;
        /**
         * start_time and end_time are strings, so ordering or comparing them needs parsing first.
         */
        private String start_time;
        private String end_time;
        private String content;

        public String getTitle() { return title; }
        public String getMechanism() { return mechanism; }
        public String getStart_time() { return start_time; }
        public String getEnd_time() { return end_time; }
        public String getContent() { return content; }
    }
}
