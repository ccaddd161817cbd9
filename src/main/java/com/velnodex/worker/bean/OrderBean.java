/*
 * Holds the order list response: a status/result/msg envelope around DataBeanXX, which carries
 * three count strings and the list of orders as DataBeanX. Each order nests a StatusBean, an
 * AbnstatusBean, a btn string list and a DataBean list of named groups of ItemBean entries. The
 * order class and all its nested types implement Serializable, so a whole order can go through
 * Java serialization together; the envelope classes do not. Most fields are read-only. The
 * exceptions are isconfirm, detailtime, endtime and needTwoConfirm, which have setters, so callers
 * can change that state on orders already in the list.
 */
package com.velnodex.worker.bean;

import java.io.Serializable;
import java.util.List;

/** 订单列表 */
public class OrderBean {
    private int status;
    private int result;
    private String msg;
    private DataBeanXX data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBeanXX getData() { return data; }

    public static class DataBeanXX {
        /**
         * The three counts are kept as strings, so any arithmetic on them needs parsing first,
         * e.g. "3" to 3.
         */
        private String robsum;
        private String affirmsum;
        private String servesum;
        private List<DataBeanX> data;

        public String getRobsum() { return robsum; }
        public String getAffirmsum() { return affirmsum; }
        public String getServesum() { return servesum; }
        public List<DataBeanX> getData() { return data; }

        /**
         * Java serialization requires every non-transient field's object to be serializable as
         * well. That is why the nested beans implement Serializable, and why the lists held here
         * must be serializable list types.
         */
        public static class DataBeanX implements Serializable {
            private String id;
            private String sid;
            private String sorderid;
            private String cateid;
            private String catename;
            private String units;
            private String adres;
            private String deadres;
            /**
             * distance is text here, unlike the int distance in HouseBean, so it cannot be
             * compared numerically without parsing.
             */
            private String distance;
            private String begin_text;
            private String remark;
            private String tips;
            private String isconfirm;
            private String graptype;
            private String price;
            private String name;
            private String mobile;
            private String serperd;
            private String sertimes;
            /**
             * Coordinates are strings and must be parsed, e.g. "30.25" to 30.25, before they are
             * used as a position.
             */
            private String lat;
            private String lng;
            private int defeat;
            /**
             * These timestamps are plain longs with no unit stated in this class, so they must not
             * be mixed with endtime, which holds a local elapsed-realtime value.
             */
            private long startdate;
            private long enddate;
            private long pushdate;
            private long grapdate;
            private long lastdate;
            private long curdate;
            private long detailtime;
            // 本机倒计时结束的时刻（SystemClock.elapsedRealtime，毫秒），列表首次显示该单时记下
            private transient long endtime;
            /**
             * Only a setter exists, so the flag cannot be read back through this class. It still
             * travels with Java serialization because it is not transient.
             */
            private boolean needTwoConfirm;
            private StatusBean status;
            private AbnstatusBean abnstatus;
            private List<String> btn;
            private List<DataBean> data;

            public String getId() { return id; }
            public String getSid() { return sid; }
            public String getSorderid() { return sorderid; }
            public String getCateid() { return cateid; }
            public String getCatename() { return catename; }
            public String getUnits() { return units; }
            public String getAdres() { return adres; }
            public String getDeadres() { return deadres; }
            public String getDistance() { return distance; }
            public String getBegin_text() { return begin_text; }
            public String getRemark() { return remark; }
            public String getTips() { return tips; }
            public String getIsconfirm() { return isconfirm; }
            /**
             * Callers can replace isconfirm after loading, so later reads return the local value,
             * which may differ from what was received.
             */
            public void setIsconfirm(String isconfirm) { this.isconfirm = isconfirm; }
            public String getGraptype() { return graptype; }
            public String getPrice() { return price; }
            public String getName() { return name; }
            public String getMobile() { return mobile; }
            public String getSerperd() { return serperd; }
            public String getSertimes() { return sertimes; }
            public String getLat() { return lat; }
            public String getLng() { return lng; }
            public int getDefeat() { return defeat; }
            public long getStartdate() { return startdate; }
            public long getEnddate() { return enddate; }
            public long getPushdate() { return pushdate; }
            public long getGrapdate() { return grapdate; }
            public long getLastdate() { return lastdate; }
            public long getCurdate() { return curdate; }
            public long getDetailtime() { return detailtime; }
            /**
             * detailtime can likewise be overwritten, so its value may no longer match the
             * response.
             */
            public void setDetailtime(long detailtime) { this.detailtime = detailtime; }
            public long getEndtime() { return endtime; }
            public void setEndtime(long endtime) { this.endtime = endtime; }
            public void setNeedTwoConfirm(boolean needTwoConfirm) { this.needTwoConfirm = needTwoConfirm; }
            public StatusBean getStatus() { return status; }
            public AbnstatusBean getAbnstatus() { return abnstatus; }
            public List<String> getBtn() { return btn; }
            public List<DataBean> getData() { return data; }

            /**
             * StatusBean must stay Serializable. The order holds it in a non-transient field, so
             * serializing an order with a non-serializable status would throw
             * NotSerializableException.
             */
            public static class StatusBean implements Serializable {
                private String text;

                public String getText() { return text; }
            }

            /**
             * AbnstatusBean carries both an id and a text, whereas StatusBean carries only text.
             */
            public static class AbnstatusBean implements Serializable {
                private String id;
                private String text;

                public String getId() { return id; }
                public String getText() { return text; }
            }

            /**
             * Gives a two-level structure of order, then named groups, then items, where each item
             * has only a name.
             */
            public static class DataBean implements Serializable {
                private String name;
                private List<ItemBean> data;

                public String getName() { return name; }
                public List<ItemBean> getData() { return data; }

                public static class ItemBean implements Serializable {
                    private String name;

                    public String getName() { return name; }
                }
            }
        }
    }
}
