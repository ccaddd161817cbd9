/*
 * Holds one push message as a Serializable object with the isjump and frontDesk flags, several
 * string fields and the json text. Most fields have only setters. Only type, orderid, isjump,
 * frontDesk and json can also be read back through this class.
 */
package com.velnodex.worker.bean;

import java.io.Serializable;

/** 推送消息 (MyreceiveActivity 从通知的 JSON 填写) */
public class JpushBean implements Serializable {
    /**
     * Both boolean flags are false until they are set.
     */
    private boolean isjump;
    private String type;
    private String id;
    private String msg;
    private String status;
    private String orderid;
    private boolean frontDesk;
    private String url;
    private String pic;
    private String title;
    /**
     * json is stored as a plain string and is not parsed by this class.
     */
    private String json;

    public boolean isIsjump() { return isjump; }
    public void setIsjump(boolean isjump) { this.isjump = isjump; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public void setId(String id) { this.id = id; }
    public void setMsg(String msg) { this.msg = msg; }
    public void setStatus(String status) { this.status = status; }
    public String getOrderid() { return orderid; }
    public void setOrderid(String orderid) { this.orderid = orderid; }
    public boolean isFrontDesk() { return frontDesk; }
    public void setFrontDesk(boolean frontDesk) { this.frontDesk = frontDesk; }
    public void setUrl(String url) { this.url = url; }
    public void setPic(String pic) { this.pic = pic; }
    public void setTitle(String title) { this.title = title; }
    public String getJson() { return json; }
    public void setJson(String json) { this.json = json; }
}
