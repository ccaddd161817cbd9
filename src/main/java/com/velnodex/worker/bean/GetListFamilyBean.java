/*
 * Gson shape of the family member list, each entry with id, family_name, family_phone and
 * family_desc.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 家庭成员列表 */
public class GetListFamilyBean {
    private int status;
    private int result;
    private String msg;
    /**
     * Stays null, not empty, when the key is absent, so check it before iterating.
     */
    private List<DataBean> data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String family_name; // 类型名称，简历列表显示
        private String family_phone;
        private String family_desc;

        public String getId() { return id; }
        public String getFamily_name() { return family_name; }
        public String getFamily_phone() { return family_phone; }
        public String getFamily_desc() { return family_desc; }
    }
}
