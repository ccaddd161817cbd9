/*
 * Holds status and result codes plus a message text as public fields, without behavior.
 */
package com.velnodex.worker.bean;

public class AyEditUserInfoBean {

    public int status;
    public int result;
    public String msg;
}
