/*
 * Gson shape of the resume completeness response: an int score in data beside a text, and a tip
 * object with one string per resume section.
 */
package com.velnodex.worker.bean;

/** 简历完整度 */
public class GetAuthScoreBean {
    private int status;
    private int result;
    private String msg;
    /**
     * Unlike most response classes here, data is an int rather than an object, so it is 0 when
     * missing.
     */
    private int data;
    private String text;
    private TipBean tip;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public int getData() { return data; }
    public String getText() { return text; }
    public TipBean getTip() { return tip; }

    /**
     * Each field is the string for one section, such as card, face or order. A missing key leaves
     * that field null.
     */
    public static class TipBean {
        private String card;
        private String face;
        private String order;
        private String healthy;
        private String ocard;
        private String ownvideo;
        private String ownimg;
        private String owntext;
        private String work;
        private String family;
        private String train;

        public String getCard() { return card; }
        public String getFace() { return face; }
        public String getOrder() { return order; }
        public String getHealthy() { return healthy; }
        public String getOcard() { return ocard; }
        public String getOwnvideo() { return ownvideo; }
        public String getOwnimg() { return ownimg; }
        public String getOwntext() { return owntext; }
        public String getWork() { return work; }
        public String getFamily() { return family; }
        public String getTrain() { return train; }
    }
}
