/*
 * Gson shape of the open-city list, each city an id and a name. Both levels are Serializable, so
 * the list can be passed in an Intent.
 */
package com.velnodex.worker.bean;

import java.io.Serializable;
import java.util.List;

/** 开通城市 */
public class CityBean implements Serializable {
    private int status;
    private int result;
    private String msg;
    private List<DataBean> data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }
}
