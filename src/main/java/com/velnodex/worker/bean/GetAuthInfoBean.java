/*
 * Gson shape of the resume profile response. Eleven profile fields share ItemBean, so each carries
 * both a text and a value. head_pic is a plain string, and provid is a nested object holding only
 * shortname.
 */
package com.velnodex.worker.bean;

/** 简历个人资料 */
public class GetAuthInfoBean {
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
         * Any field missing from the JSON stays null, so each ItemBean must be checked before its
         * text or value is read.
         */
        private ItemBean name;
        private ItemBean age;
        private ItemBean mobile;
        private ItemBean mandarin;
        private ItemBean number;
        private ItemBean religion;
        private ItemBean politics;
        private ItemBean work;
        private ItemBean family;
        private ItemBean income;
        private ItemBean language;
        private String head_pic;
        private ProvidBean provid;

        public ItemBean getName() { return name; }
        public ItemBean getAge() { return age; }
        public ItemBean getMobile() { return mobile; }
        public ItemBean getMandarin() { return mandarin; }
        public ItemBean getNumber() { return number; }
        public ItemBean getReligion() { return religion; }
        public ItemBean getPolitics() { return politics; }
        public ItemBean getWork() { return work; }
        public ItemBean getFamily() { return family; }
        public ItemBean getIncome() { return income; }
        public ItemBean getLanguage() { return language; }
        public String getHead_pic() { return head_pic; }
        public ProvidBean getProvid() { return provid; }

        public static class ItemBean {
            private String text;
            private String value;

            public String getText() { return text; }
            public String getValue() { return value; }
        }

        /**
         * Only shortname is mapped, so Gson drops any other keys inside provid.
         */
        public static class ProvidBean {
            private String shortname;

            public String getShortname() { return shortname; }
        }
    }
}
