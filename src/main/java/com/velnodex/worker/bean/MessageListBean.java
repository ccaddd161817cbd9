/*
 * Holds the message list response: a status/result/msg envelope around DataBeanX, which has an int
 * sum and the list of messages. Each message has an id, type, isread, title, desc and a long date.
 * Its orderid sits three levels down, at parameters.parameters.orderid. Only isread can be
 * changed, through setIsread.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 消息 */
public class MessageListBean {
    private int status;
    private int result;
    private String msg;
    private DataBeanX data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private int sum;
        private List<DataBean> data;

        public int getSum() { return sum; }
        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private String id;
            private int type;
            private int isread;
            private String title;
            private String desc;
            private long date;
            private ParametersBeanX parameters;

            public String getId() { return id; }
            public int getType() { return type; }
            public int getIsread() { return isread; }
            public void setIsread(int isread) { this.isread = isread; }
            public String getTitle() { return title; }
            public String getDesc() { return desc; }
            public long getDate() { return date; }
            /**
             * Reaching the order id takes getParameters().getParameters().getOrderid(). Either
             * nested object is null when not filled, so check each one before making the next
             * call.
             */
            public ParametersBeanX getParameters() { return parameters; }

            public static class ParametersBeanX {
                private ParametersBean parameters;

                public ParametersBean getParameters() { return parameters; }

                public static class ParametersBean {
                    private String orderid;

                    public String getOrderid() { return orderid; }
                }
            }
        }
    }
}
