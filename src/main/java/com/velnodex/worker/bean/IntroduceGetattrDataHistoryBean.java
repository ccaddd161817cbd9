/*
 * Holds a previously saved order intention: a status/result/msg envelope around one DataBeanX with
 * the category id, unit codes, two price strings and a list of DataBean entries. Each DataBean
 * pairs an attribute id with the list of chosen value strings.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 已存的接单意向 */
public class IntroduceGetattrDataHistoryBean {
    private int status;
    private int result;
    private String msg;
    private DataBeanX data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private String cateid;
        /**
         * units and unit are ints here but strings in GetServiceListBean, so matching the two
         * needs a conversion, e.g. 2 against "2".
         */
        private int units;
        private int unit;
        private String price;
        private String units_price;
        private List<DataBean> data;

        public String getCateid() { return cateid; }
        public int getUnits() { return units; }
        public int getUnit() { return unit; }
        public String getPrice() { return price; }
        public String getUnits_price() { return units_price; }
        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private String id;
            private List<String> value;

            public String getId() { return id; }
            public List<String> getValue() { return value; }
        }
    }
}
