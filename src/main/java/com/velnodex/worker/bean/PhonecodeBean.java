/*
 * Holds a status code, result code and message, exposed through getters only.
 */
package com.velnodex.worker.bean;

public class PhonecodeBean {
    private int status;
    private int result;
    private String msg;

    public int getStatus() { return status; }
    public int getResult() { return result; }
    public String getMsg() { return msg; }
}
