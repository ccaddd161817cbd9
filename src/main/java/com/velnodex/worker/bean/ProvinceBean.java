/*
 * Wraps a status/result/msg reply whose data object carries only a city id, kept as a String
 * rather than a number.
 */
package com.velnodex.worker.bean;

/** 定位城市 */
public class ProvinceBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String cityid;

        public String getCityid() { return cityid; }
    }
}
