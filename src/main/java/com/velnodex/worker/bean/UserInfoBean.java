/*
 * Models the user-info reply: status, result and msg around a DataBean of account, city, profile,
 * self-introduction and video fields, plus a list of PicdataBean pictures. The outer class,
 * DataBean and PicdataBean all implement Serializable, so a whole UserInfoBean can go through Java
 * serialization. None declares serialVersionUID, so adding or removing a field changes the
 * computed one, and copies serialized earlier no longer read back. setData is the only setter on
 * the outer class and lets callers swap in a new DataBean.
 */
package com.velnodex.worker.bean;

import java.io.Serializable;
import java.util.List;

/** 用户信息 */
public class UserInfoBean implements Serializable {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean implements Serializable {
        private String id;
        private String idcode;
        private String invite_aunt;
        private String invite_aunt_status;
        private String invite_text;
        private String isreorder;
        /**
         * isauth is the only int in DataBean; other flags such as issound and isreorder are
         * Strings.
         */
        private int isauth;
        private String cityid;
        private String cityname;
        private String issound;
        private String pic;
        private String nickname;
        private String mobile;
        private String wxid;
        private String level;
        private String selfintro;
        private String selfintro_status;
        /**
         * selfintro_recon and video_recon are lists of Strings, one entry per element, and stay
         * null if never filled.
         */
        private List<String> selfintro_recon;
        private String pic_url;
        private String video_url;
        private String video_status;
        private String video_status_serve;
        private List<String> video_recon;
        private String example_video;
        /**
         * Any object put in this list must be a PicdataBean, which is Serializable; otherwise
         * writing the DataBean fails.
         */
        private List<PicdataBean> picdata;

        public String getId() { return id; }
        public String getIdcode() { return idcode; }
        /**
         * Setters exist only for idcode, the two invite_aunt fields, mobile, wxid and video_url,
         * so only these can be changed in place.
         */
        public void setIdcode(String idcode) { this.idcode = idcode; }
        public String getInvite_aunt() { return invite_aunt; }
        public void setInvite_aunt(String invite_aunt) { this.invite_aunt = invite_aunt; }
        public String getInvite_aunt_status() { return invite_aunt_status; }
        public void setInvite_aunt_status(String invite_aunt_status) { this.invite_aunt_status = invite_aunt_status; }
        public String getInvite_text() { return invite_text; }
        public String getIsreorder() { return isreorder; }
        public int getIsauth() { return isauth; }
        public String getCityid() { return cityid; }
        public String getCityname() { return cityname; }
        public String getIssound() { return issound; }
        public String getPic() { return pic; }
        public String getNickname() { return nickname; }
        public String getMobile() { return mobile; }
        public void setMobile(String mobile) { this.mobile = mobile; }
        public String getWxid() { return wxid; }
        public void setWxid(String wxid) { this.wxid = wxid; }
        public String getLevel() { return level; }
        public String getSelfintro() { return selfintro; }
        public String getSelfintro_status() { return selfintro_status; }
        public List<String> getSelfintro_recon() { return selfintro_recon; }
        public String getPic_url() { return pic_url; }
        public String getVideo_url() { return video_url; }
        public void setVideo_url(String video_url) { this.video_url = video_url; }
        public String getVideo_status() { return video_status; }
        public String getVideo_status_serve() { return video_status_serve; }
        public List<String> getVideo_recon() { return video_recon; }
        public String getExample_video() { return example_video; }
        public List<PicdataBean> getPicdata() { return picdata; }

        /**
         * Mixes fields with getters only (id, recon) and fields with setters (pic_url, status,
         * isadd, isselect, isVideo, videoPath), so callers can mark an entry as added or selected,
         * or point it at a video path.
         */
        public static class PicdataBean implements Serializable {
            private String id;
            private String pic_url;
            private String status;
            private String recon;
            private boolean isadd;
            private boolean isselect;
            /**
             * The field is isVideo but its accessors are isVideo and setVideo, while isadd and
             * isselect use isIsadd and isIsselect.
             */
            private boolean isVideo;
            private String videoPath;

            public String getId() { return id; }
            public String getPic_url() { return pic_url; }
            public void setPic_url(String pic_url) { this.pic_url = pic_url; }
            public String getStatus() { return status; }
            public void setStatus(String status) { this.status = status; }
            public String getRecon() { return recon; }
            public boolean isIsadd() { return isadd; }
            public void setIsadd(boolean isadd) { this.isadd = isadd; }
            public boolean isIsselect() { return isselect; }
            public void setIsselect(boolean isselect) { this.isselect = isselect; }
            public boolean isVideo() { return isVideo; }
            public void setVideo(boolean isVideo) { this.isVideo = isVideo; }
            public String getVideoPath() { return videoPath; }
            public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
        }
    }
}
