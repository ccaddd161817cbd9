/*
 * Holds the personal resume values already filled in: a status/result/msg envelope around one
 * DataBean of string fields plus a language list, all read-only through getters.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 已填的个人属性 */
public class GetResumePersonalBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String politics;
        private String work;
        private String family;
        private String mandarin;
        /**
         * language is the only multi-valued field here, a list of strings where the rest are
         * single strings, so it needs its own handling when shown or compared.
         */
        private List<String> language;
        private String number;
        private String religion;

        public String getPolitics() { return politics; }
        public String getWork() { return work; }
        public String getFamily() { return family; }
        public String getMandarin() { return mandarin; }
        public List<String> getLanguage() { return language; }
        public String getNumber() { return number; }
        public String getReligion() { return religion; }
    }
}
