/*
 * Gson shape of the past work list, each entry with id, work_date, work_name and work_desc.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 过往工作列表 */
public class GetListWorkBean {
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
        /**
         * A single date string, unlike the start and end pair in training entries.
         */
        private String work_date;
        private String work_name; // 类型名称，简历列表显示
        private String work_desc;

        public String getId() { return id; }
        public String getWork_date() { return work_date; }
        public String getWork_name() { return work_name; }
        public String getWork_desc() { return work_desc; }
    }
}
