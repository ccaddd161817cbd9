/*
 * Holds one family entry response: a status/result/msg envelope around a single DataBean with
 * family_phone, family_desc and family_type strings, all read-only through getters.
 */
package com.velnodex.worker.bean;

public class IntroduceGetFamilyBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String family_phone;
        private String family_desc;
        private String family_type;

        public String getFamily_phone() { return family_phone; }
        public String getFamily_desc() { return family_desc; }
        public String getFamily_type() { return family_type; }
    }
}
