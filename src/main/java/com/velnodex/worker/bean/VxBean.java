/*
 * Holds wxid, picture, nickname, sex and openid, all Strings with getters and setters; it is
 * Serializable, and since every field is a String nothing else needs to be.
 */
package com.velnodex.worker.bean;

import java.io.Serializable;

/** 微信授权资料 */
public class VxBean implements Serializable {
    private String wxid;
    private String pic;
    private String nickname;
    /**
     * sex is a String, not a number or enum.
     */
    private String sex;
    private String openid;

    public String getWxid() { return wxid; }
    public void setWxid(String wxid) { this.wxid = wxid; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getOpenid() { return openid; }
    public void setOpenid(String openid) { this.openid = openid; }
}
