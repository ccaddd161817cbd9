/*
 * Gson shape of the certification data response. data groups three parts: a photo (imphoto), an ID
 * card with three pictures, and a health picture, each with its own status. A single class,
 * ImphotoBean, describes every image with its url, its status and an errcon list. Every class here
 * is Serializable, so the whole tree can be put into an Intent or a Bundle.
 */
package com.velnodex.worker.bean;

import java.io.Serializable;
import java.util.List;

/** 认证资料 */
public class AuthdataBean implements Serializable {
    private int status;
    private int result;
    private String msg;
    private DataBeanXX data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBeanXX getData() { return data; }

    public static class DataBeanXX implements Serializable {
        private ImphotoBean imphoto;
        private IdcardBean idcard;
        private HealthpicBean healthpic;

        public ImphotoBean getImphoto() { return imphoto; }
        public IdcardBean getIdcard() { return idcard; }
        public HealthpicBean getHealthpic() { return healthpic; }

        public static class ImphotoBean implements Serializable {
            private String url;
            private String status;
            /**
             * Stays null, not empty, when the JSON has no errcon key.
             */
            private List<String> errcon;

            public String getUrl() { return url; }
            public String getStatus() { return status; }
            public List<String> getErrcon() { return errcon; }
        }

        /**
         * The card's overall status sits beside the separate status of each of its three pictures.
         */
        public static class IdcardBean implements Serializable {
            private String status;
            private DataBean data;

            public String getStatus() { return status; }
            public DataBean getData() { return data; }

            public static class DataBean implements Serializable {
                /**
                 * All three pictures reuse ImphotoBean, so each one carries its own url, status
                 * and errcon.
                 */
                private ImphotoBean idcard_pic;
                private ImphotoBean idcard_rpic;
                private ImphotoBean idcard_hpic;

                public ImphotoBean getIdcard_pic() { return idcard_pic; }
                public ImphotoBean getIdcard_rpic() { return idcard_rpic; }
                public ImphotoBean getIdcard_hpic() { return idcard_hpic; }
            }
        }

        /**
         * Same outer shape as IdcardBean, but data is a single ImphotoBean instead of a group of
         * pictures.
         */
        public static class HealthpicBean implements Serializable {
            private String status;
            private ImphotoBean data;

            public String getStatus() { return status; }
            public ImphotoBean getData() { return data; }
        }
    }
}
