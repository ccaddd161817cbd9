/*
 * Wraps a status/result/msg reply with a list of DataBeanX services, each holding category, units,
 * price, suggestion and a list of named DataBean entries.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 我的服务 */
public class ServiceBean {
    private int status;
    private int result;
    private String msg;
    private List<DataBeanX> data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public List<DataBeanX> getData() { return data; }

    /**
     * Only isopen and isrecom have setters, so they are the two fields callers can change after
     * the object is filled.
     */
    public static class DataBeanX {
        private String id;
        private String cateid;
        private String catename;
        /**
         * isopen and isrecom are Strings, not booleans, so callers compare them as text.
         */
        private String isopen;
        private String isrecom;
        private String units;
        private String price;
        private String suggest;
        private List<DataBean> data;

        public String getId() { return id; }
        public String getCateid() { return cateid; }
        public String getCatename() { return catename; }
        public String getIsopen() { return isopen; }
        public void setIsopen(String isopen) { this.isopen = isopen; }
        public String getIsrecom() { return isrecom; }
        public void setIsrecom(String isrecom) { this.isrecom = isrecom; }
        public String getUnits() { return units; }
        public String getPrice() { return price; }
        public String getSuggest() { return suggest; }
        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private String name;

            public String getName() { return name; }
        }
    }
}
