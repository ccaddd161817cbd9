/*
 * Holds the wallet response: a status/result/msg envelope around one Serializable DataBean of
 * money, bank and draw_price fields, all read-only strings.
 */
package com.velnodex.worker.bean;

import java.io.Serializable;

/** 钱包 */
public class MoneyDataBean {
    private int status;
    private int result;
    private String msg;
    private DataBean data;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    /**
     * Only DataBean is Serializable and the envelope is not, so pass the DataBean rather than the
     * whole response when Java serialization is needed.
     */
    public static class DataBean implements Serializable {
        /**
         * Amounts are strings, so sums or comparisons need parsing first, e.g. "12.50" to 12.5.
         */
        private String money;
        private String money_tbc;
        private String totalmoney;
        private String money_curday;
        private String money_bonus;
        private String money_freeze;
        private String bank_type;
        private String bank_open;
        private String bank_card;
        private String draw_price;

        public String getMoney() { return money; }
        public String getMoney_tbc() { return money_tbc; }
        public String getTotalmoney() { return totalmoney; }
        public String getMoney_curday() { return money_curday; }
        public String getMoney_bonus() { return money_bonus; }
        public String getMoney_freeze() { return money_freeze; }
        public String getBank_type() { return bank_type; }
        public String getBank_open() { return bank_open; }
        public String getBank_card() { return bank_card; }
        public String getDraw_price() { return draw_price; }
    }
}
