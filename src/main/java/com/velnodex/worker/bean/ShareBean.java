/*
 * Holds a URL, title, description and picture, all Strings with getters and setters; it is
 * Serializable, and since every field is a String no other type has to be.
 */
package com.velnodex.worker.bean;

import java.io.Serializable;

/** 分享内容 */
public class ShareBean implements Serializable {
    private String url;
    private String title;
    private String desc;
    private String pic;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
}
