/*
 * Models a reply holding a list of DataBeanX groups, each with an id, name, status and its own
 * list of DataBean items that carry a URL, status, error texts and an edit flag.
 */
package com.velnodex.worker.bean;

import java.io.Serializable;
import java.util.List;

/** 证书 */
public class QuadataBean {
    private int status;
    private int result;
    private String msg;
    private List<DataBeanX> data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public List<DataBeanX> getData() { return data; }

    /**
     * Only name and status have setters here, so id and data stay as filled.
     */
    public static class DataBeanX implements Serializable {
        private String id;
        private String name;
        private String status;
        private List<DataBean> data;

        public String getId() { return id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public List<DataBean> getData() { return data; }

        /**
         * Distinct from the DataBean types in other beans; it is nested in DataBeanX, so refer to
         * it as DataBeanX.DataBean.
         */
        public static class DataBean implements Serializable {
            private String id;
            private String url;
            private String status;
            private List<String> errcon;
            /**
             * An int flag with a setter, unlike the String status beside it.
             */
            private int isEdit;

            public String getId() { return id; }
            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }
            public String getStatus() { return status; }
            public List<String> getErrcon() { return errcon; }
            public int getIsEdit() { return isEdit; }
            public void setIsEdit(int isEdit) { this.isEdit = isEdit; }
        }
    }
}
