/*
 * Holds a shared response shape whose DataBean offers token, imgurl, mobile, pic, curdate and url,
 * all as read-only strings. Note that curdate is a string here, not a long as in the order beans.
 */
package com.velnodex.worker.bean;

/** 通用应答 */
public class MessageBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String token;
        private String imgurl;
        private String mobile;
        private String pic;
        private String curdate;
        private String url;

        public String getToken() { return token; }
        public String getImgurl() { return imgurl; }
        public String getMobile() { return mobile; }
        public String getPic() { return pic; }
        public String getCurdate() { return curdate; }
        public String getUrl() { return url; }
    }
}
