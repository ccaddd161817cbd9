/*
 * Holds the login response: a status/result/msg envelope around one DataBean with id, uuid, iscate
 * and errCode strings. Unlike most envelopes here, data has a setter, and so do the DataBean's id,
 * uuid and iscate, so callers can build or patch a login result by hand. errCode stays read-only.
 */
package com.velnodex.worker.bean;

/** 登录 */
public class LoginBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String id;
        private String uuid;
        private String iscate;
        private String errCode;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getUuid() { return uuid; }
        public void setUuid(String uuid) { this.uuid = uuid; }
        public String getIscate() { return iscate; }
        public void setIscate(String iscate) { this.iscate = iscate; }
        public String getErrCode() { return errCode; }
    }
}
