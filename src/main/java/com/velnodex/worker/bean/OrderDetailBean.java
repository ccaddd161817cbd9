/*
 * Holds the single-order detail response: a status/result/msg envelope around one DataBean that
 * describes the order. DataBean repeats many list-order fields, sometimes with different types,
 * and adds service groups, salary entries, buttons and appeal records as nested lists. Unlike
 * OrderBean, none of these classes implement Serializable. Every field is exposed only through a
 * getter, so the detail cannot be changed through this class.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 订单详情 */
public class OrderDetailBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String pic;
        private String units;
        private String number;
        private String catename;
        private String price;
        /**
         * grapdate is a String here but a long in OrderBean.DataBeanX, so logic shared between the
         * list and the detail must convert one form to the other.
         */
        private String grapdate;
        private String serperd;
        private String remark;
        private String name;
        private String mobile;
        private String adres;
        private String deadres;
        private String sorderid;
        /**
         * Coordinates are strings, as in OrderBean, and need parsing before use as numbers.
         */
        private String lat;
        private String lng;
        private int iscontract;
        private long lastdate;
        private long curdate;
        /**
         * StatusBean and AbnstatusBean here are separate classes from the same-named types in
         * OrderBean, so an instance of one cannot be assigned to the other even though their
         * fields match.
         */
        private StatusBean status;
        private AbnstatusBean abnstatus;
        private List<ServedataBean> servedata;
        private List<SalaryBean> salary;
        private List<String> btn;
        private List<AppealdataBean> appealdata;

        public String getId() { return id; }
        public String getPic() { return pic; }
        public String getUnits() { return units; }
        public String getNumber() { return number; }
        public String getCatename() { return catename; }
        public String getPrice() { return price; }
        public String getGrapdate() { return grapdate; }
        public String getSerperd() { return serperd; }
        public String getRemark() { return remark; }
        public String getName() { return name; }
        public String getMobile() { return mobile; }
        public String getAdres() { return adres; }
        public String getDeadres() { return deadres; }
        public String getSorderid() { return sorderid; }
        public String getLat() { return lat; }
        public String getLng() { return lng; }
        public int getIscontract() { return iscontract; }
        public long getLastdate() { return lastdate; }
        public long getCurdate() { return curdate; }
        public StatusBean getStatus() { return status; }
        public AbnstatusBean getAbnstatus() { return abnstatus; }
        public List<ServedataBean> getServedata() { return servedata; }
        public List<SalaryBean> getSalary() { return salary; }
        public List<String> getBtn() { return btn; }
        public List<AppealdataBean> getAppealdata() { return appealdata; }

        public static class StatusBean {
            private String text;

            public String getText() { return text; }
        }

        public static class AbnstatusBean {
            private String id;
            private String text;

            public String getId() { return id; }
            public String getText() { return text; }
        }

        /**
         * ServedataBean has the same name-plus-items shape as OrderBean's DataBean groups, but it
         * is again a distinct type.
         */
        public static class ServedataBean {
            private String name;
            private List<ItemBean> data;

            public String getName() { return name; }
            public List<ItemBean> getData() { return data; }

            public static class ItemBean {
                private String name;

                public String getName() { return name; }
            }
        }

        /**
         * status is an int here, while AppealdataBean keeps status as a String, so the two cannot
         * be compared directly.
         */
        public static class SalaryBean {
            private String id;
            private int status;
            private String range;

            public String getId() { return id; }
            public int getStatus() { return status; }
            public String getRange() { return range; }
        }

        /**
         * date and disdate are longs and reapic is a list of strings; none of these can be set
         * through this class.
         */
        public static class AppealdataBean {
            private String status;
            private String reason;
            private String con;
            private String recon;
            private long date;
            private long disdate;
            private List<String> reapic;

            public String getStatus() { return status; }
            public String getReason() { return reason; }
            public String getCon() { return con; }
            public String getRecon() { return recon; }
            public long getDate() { return date; }
            public long getDisdate() { return disdate; }
            public List<String> getReapic() { return reapic; }
        }
    }
}
