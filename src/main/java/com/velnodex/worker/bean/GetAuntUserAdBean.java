/*
 * Gson shape of the personal center ad response: a list of entries, each a pic and a data string.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 个人中心广告 */
public class GetAuntUserAdBean {
    private int status;
    private int result;
    private String msg;
    /**
     * Null rather than empty when the response has no data key.
     */
    private List<DataBean> data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String pic;
        private String data;

        public String getPic() { return pic; }
        public String getData() { return data; }
    }
}
