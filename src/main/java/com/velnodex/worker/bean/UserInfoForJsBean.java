/*
 * Holds a login flag and a DataBean of uid, uuid and platform; only login has a getter, so the
 * rest can be read back only by reflection.
 */
package com.velnodex.worker.bean;

/** 交给 H5 的登录信息 (getUserInfo) */
public class UserInfoForJsBean {
    private boolean login;
    private DataBean data;

    public boolean isLogin() { return login; }
    public void setLogin(boolean login) { this.login = login; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * Setters only, with no getters.
     */
    public static class DataBean {
        private String uid;
        private String uuid;
        private String platform;

        public void setUid(String uid) { this.uid = uid; }
        public void setUuid(String uuid) { this.uuid = uuid; }
        public void setPlatform(String platform) { this.platform = platform; }
    }
}
