/*
 * Wraps DataBean entries with name, mobile, prize and a list of AuthBean items, each holding one
 * pic string. The outer class has no fields of its own.
 */
package com.velnodex.worker.bean;

import java.util.List;

public class InviteBean {

    public static class DataBean {
        private String name;
        private String mobile;
        private String prize;
        private List<AuthBean> auth;

        public String getName() { return name; }
        public String getMobile() { return mobile; }
        public String getPrize() { return prize; }
        public List<AuthBean> getAuth() { return auth; }

        public static class AuthBean {
            private String pic;

            public String getPic() { return pic; }
        }
    }
}
