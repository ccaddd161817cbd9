/*
 * Gson shape of the complaint image upload response, where data carries the uploaded image's
 * imgurl.
 */
package com.velnodex.worker.bean;

/** 申诉图片上传 */
public class ComplaintsImgUploadBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String imgurl;

        public String getImgurl() { return imgurl; }
    }
}
