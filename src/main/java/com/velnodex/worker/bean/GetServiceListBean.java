/*
 * Holds the list of order intentions: a status/result/msg envelope around DataBeanX entries. Each
 * entry has a category id and name, unit fields, price strings and a units_id, plus DataBean
 * groups that each carry a title and a list of named ItemBean entries. Every field is read-only
 * through getters.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 接单意向 */
public class GetServiceListBean {
    private int status;
    private int result;
    private String msg;
    private List<DataBeanX> data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public List<DataBeanX> getData() { return data; }

    public static class DataBeanX {
        private String id;
        private String cateid;
        private String catename;
        private String units;
        private String unit;
        private String price;
        private String units_price;
        /**
         * units_id is an int while units and unit are strings, so comparing them needs one side
         * converted first, e.g. 2 against "2".
         */
        private int units_id;
        private List<DataBean> data;

        public String getId() { return id; }
        public String getCateid() { return cateid; }
        public String getCatename() { return catename; }
        public String getUnits() { return units; }
        public String getUnit() { return unit; }
        public String getPrice() { return price; }
        public String getUnits_price() { return units_price; }
        public int getUnits_id() { return units_id; }
        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private String title;
            private List<ItemBean> data;

            public String getTitle() { return title; }
            public List<ItemBean> getData() { return data; }

            public static class ItemBean {
                private String name;

                public String getName() { return name; }
            }
        }
    }
}
