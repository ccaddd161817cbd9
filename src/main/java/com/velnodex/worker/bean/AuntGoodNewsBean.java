/*
 * Gson shape of a response whose data holds a list of dated text entries (servedata) and an
 * employersum count.
 */
package com.velnodex.worker.bean;

import java.util.List;

public class AuntGoodNewsBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * If the key is absent from the JSON, servedata stays null rather than empty, and
         * employersum stays 0.
         */
        private List<ServedataBean> servedata;
        private int employersum;

        public List<ServedataBean> getServedata() { return servedata; }
        public int getEmployersum() { return employersum; }

        public static class ServedataBean {
            private String date;
            private String text;

            public String getDate() { return date; }
            public String getText() { return text; }
        }
    }
}
