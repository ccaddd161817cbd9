/*
 * Gson shape of the service category list. Each entry has id, name and pic, plus two selection
 * fields that can be set locally.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 服务分类 */
public class CateBean {
    private int status;
    private int result;
    private String msg;
    private List<DataBean> data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        private String pic;
        /**
         * isSelect is an int and isCheck is a boolean. Both have setters for tracking choices
         * after parsing, and they default to 0 and false when the JSON lacks them.
         */
        private int isSelect;
        private boolean isCheck;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getPic() { return pic; }
        public int getIsSelect() { return isSelect; }
        public void setIsSelect(int isSelect) { this.isSelect = isSelect; }
        public boolean isCheck() { return isCheck; }
        public void setCheck(boolean isCheck) { this.isCheck = isCheck; }
    }
}
