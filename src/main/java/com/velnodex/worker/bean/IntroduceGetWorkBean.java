/*
 * Holds one work entry response: a status/result/msg envelope around a single DataBean with
 * work_date, work_desc and work_type strings, exposed through getters only.
 */
package com.velnodex.worker.bean;

public class IntroduceGetWorkBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String work_date;
        private String work_desc;
        private String work_type;

        public String getWork_date() { return work_date; }
        public String getWork_desc() { return work_desc; }
        public String getWork_type() { return work_type; }
    }
}
