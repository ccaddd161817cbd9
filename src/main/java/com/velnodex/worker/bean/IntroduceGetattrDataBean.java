/*
 * Holds the response for one category's order options: a status/result/msg envelope around
 * DataBeanXX. DataBeanXX carries two PriceBean ranges (price and units_price) and the list of
 * DataBeanX attributes. Each attribute lists its selectable DataBean options, and each option has
 * its own numeric price and units_price and a check flag. Attributes can have their option list
 * replaced through setData, and options can have their prices and check flag changed, so callers
 * edit selection and price in place on these objects.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 接单意向的属性与价格 */
public class IntroduceGetattrDataBean {
    private int status;
    private int result;
    private String msg;
    private DataBeanXX data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBeanXX getData() { return data; }

    public static class DataBeanXX {
        private PriceBean price;
        private PriceBean units_price;
        private List<DataBeanX> data;

        public PriceBean getPrice() { return price; }
        public PriceBean getUnits_price() { return units_price; }
        public List<DataBeanX> getData() { return data; }

        /**
         * All five bounds are strings, unlike the double prices on options, so checking an
         * option's price against them needs parsing first, e.g. "20.5" to 20.5.
         */
        public static class PriceBean {
            private String default_price;
            private String min_price;
            private String max_price;
            private String section_min_price;
            private String section_max_price;

            public String getDefault_price() { return default_price; }
            public String getMin_price() { return min_price; }
            public String getMax_price() { return max_price; }
            public String getSection_min_price() { return section_min_price; }
            public String getSection_max_price() { return section_max_price; }
        }

        public static class DataBeanX {
            private String id;
            private int type;
            private String name;
            private int isreque;
            private String is_plus;
            private List<DataBean> data;

            public String getId() { return id; }
            public int getType() { return type; }
            public String getName() { return name; }
            public int getIsreque() { return isreque; }
            public String getIs_plus() { return is_plus; }
            public List<DataBean> getData() { return data; }
            /**
             * Replaces the whole list reference; any code still holding the old list keeps seeing
             * the old entries and their check flags.
             */
            public void setData(List<DataBean> data) { this.data = data; }

            public static class DataBean {
                private String id;
                private String name;
                // 数值型: OrderIntentionActivity 按价格排序取最高价 (字符串会按字典序排)
                private double price;
                private double units_price;
                /**
                 * isCheck is false for each option until it is filled or changed with setCheck.
                 */
                private boolean isCheck;

                public String getId() { return id; }
                public String getName() { return name; }
                public double getPrice() { return price; }
                public void setPrice(double price) { this.price = price; }
                public double getUnits_price() { return units_price; }
                public void setUnits_price(double units_price) { this.units_price = units_price; }
                public boolean isCheck() { return isCheck; }
                public void setCheck(boolean isCheck) { this.isCheck = isCheck; }
            }
        }
    }
}
