/*
 * Holds the dormitory list response: a status/result/msg envelope around DataBean entries with
 * houname, islei, address, units and price text, name and mobile, a list of picture strings,
 * content and coordinates. All fields are read-only through getters.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 宿舍 */
public class HouseBean {
    private int status;
    private int result;
    private String msg;
    private List<DataBean> data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String houname;
        private String islei;
        private String adres;
        private String units;
        private String price;
        /**
         * distance is an int here, while OrderBean keeps distance as a string.
         */
        private int distance;
        private String name;
        private String mobile;
        private List<String> pic;
        private String content;
        /**
         * lat and lng are doubles, so they can serve as coordinates directly, unlike the string
         * coordinates in OrderBean.
         */
        private double lat;
        private double lng;

        public String getHouname() { return houname; }
        public String getIslei() { return islei; }
        public String getAdres() { return adres; }
        public String getUnits() { return units; }
        public String getPrice() { return price; }
        public int getDistance() { return distance; }
        public String getName() { return name; }
        public String getMobile() { return mobile; }
        public List<String> getPic() { return pic; }
        public String getContent() { return content; }
        public double getLat() { return lat; }
        public double getLng() { return lng; }
    }
}
