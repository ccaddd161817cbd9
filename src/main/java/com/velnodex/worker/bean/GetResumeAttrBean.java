/*
 * Holds the response listing resume attribute options: a status/result/msg envelope around a list
 * of DataBeanX attributes. Each attribute has id, type, name, isreque, input_units, a content
 * string and a list of DataBean choices. Only content and each choice's isCheck have setters, so
 * those two fields are where callers keep their edits.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 简历属性选项 */
public class GetResumeAttrBean {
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
        private int type;
        private String name;
        private int isreque;
        private String input_units;
        private String content;
        private List<DataBean> data;

        public String getId() { return id; }
        public int getType() { return type; }
        public String getName() { return name; }
        public int getIsreque() { return isreque; }
        public String getInput_units() { return input_units; }
        public String getContent() { return content; }
        /**
         * Setting content changes only this object in memory and sends nothing anywhere.
         */
        public void setContent(String content) { this.content = content; }
        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private String id;
            private String name;
            /**
             * isCheck is false unless it is filled or changed with setCheck.
             */
            private boolean isCheck;

            public String getId() { return id; }
            public String getName() { return name; }
            public boolean isCheck() { return isCheck; }
            public void setCheck(boolean isCheck) { this.isCheck = isCheck; }
        }
    }
}
