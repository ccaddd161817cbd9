/*
 * Holds a single message string, exposed through one getter and no setter.
 */
package com.velnodex.worker.bean;

public class SaveWorkBean {
    private String msg;

    public String getMsg() { return msg; }
}
