/*
 * Gson shape of the recommended needs category list, each entry an id and a name.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 推荐需求的分类 */
public class GetRecomNeedsCateBean {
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
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }
}
