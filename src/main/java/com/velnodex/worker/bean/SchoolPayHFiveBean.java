/*
 * Holds an id, title and amount, all Strings with getters only; it is Serializable, and every
 * field is a String.
 */
package com.velnodex.worker.bean;

import java.io.Serializable;

/** H5 发来的待支付订单 */
public class SchoolPayHFiveBean implements Serializable {
    private String id;
    private String title;
    private String amount;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getAmount() { return amount; }
}
