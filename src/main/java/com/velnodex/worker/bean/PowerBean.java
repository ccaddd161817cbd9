/*
 * Models a status/result/msg reply whose data holds four ItemBean scores, each a sum with tips,
 * and a GradeBean with a picture, name, current points and grade, a list of rights and per-level
 * open rights. Only the outer class is not Serializable, so DataBean and the types under it can go
 * through Java serialization on their own while a whole PowerBean cannot.
 */
package com.velnodex.worker.bean;

import java.io.Serializable;
import java.util.List;

/** 我的竞争力 */
public class PowerBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    /**
     * Serializable works only because every field type below is Serializable too; a new field of a
     * non-Serializable type would make writing it throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private ItemBean price;
        private ItemBean level;
        private ItemBean feedback;
        private ItemBean skillcert;
        private GradeBean grade;

        public ItemBean getPrice() { return price; }
        public ItemBean getLevel() { return level; }
        public ItemBean getFeedback() { return feedback; }
        public ItemBean getSkillcert() { return skillcert; }
        public GradeBean getGrade() { return grade; }

        public static class ItemBean implements Serializable {
            /**
             * sum is a String, so callers must parse it before doing arithmetic.
             */
            private String sum;
            private String tips;

            public String getSum() { return sum; }
            public String getTips() { return tips; }
        }

        public static class GradeBean implements Serializable {
            private String pic;
            private String name;
            private String curintegral;
            private String curgrade;
            private List<RightsBean> rights;
            private OpenrightsBean openrights;

            public String getPic() { return pic; }
            public String getName() { return name; }
            public String getCurintegral() { return curintegral; }
            public String getCurgrade() { return curgrade; }
            public List<RightsBean> getRights() { return rights; }
            public OpenrightsBean getOpenrights() { return openrights; }

            public static class RightsBean implements Serializable {
                private String pic;
                private String dpic;
                private String name;

                public String getPic() { return pic; }
                public String getDpic() { return dpic; }
                public String getName() { return name; }
            }

            /**
             * Holds exactly five level lists; a sixth level needs a new field and getter.
             */
            public static class OpenrightsBean implements Serializable {
                /**
                 * Elements are typed Object, so their actual class depends on whatever fills the
                 * list, and readers must check or cast each one.
                 */
                private List<Object> level1;
                private List<Object> level2;
                private List<Object> level3;
                private List<Object> level4;
                private List<Object> level5;

                public List<Object> getLevel1() { return level1; }
                public List<Object> getLevel2() { return level2; }
                public List<Object> getLevel3() { return level3; }
                public List<Object> getLevel4() { return level4; }
                public List<Object> getLevel5() { return level5; }
            }
        }
    }
}
