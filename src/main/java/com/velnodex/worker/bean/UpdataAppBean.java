/*
 * Wraps a status/result/msg reply whose data holds an isupdate boolean and an UpdataBean with text
 * and an int flag.
 */
package com.velnodex.worker.bean;

/** 版本更新 */
public class UpdataAppBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private boolean isupdate;
        private UpdataBean updata;

        /**
         * The getter is isIsupdate because the boolean field already starts with is.
         */
        public boolean isIsupdate() { return isupdate; }
        public UpdataBean getUpdata() { return updata; }

        public static class UpdataBean {
            private String con;
            /**
             * An int, not a boolean, so callers test its value.
             */
            private int isforup;

            public String getCon() { return con; }
            public int getIsforup() { return isforup; }
        }
    }
}
