/*
 * Holds status, result and message fields plus a nested data object whose sum is kept as a string.
 */
package com.velnodex.worker.bean;

public class ConfSaleSumBean {

    public int status;
    public int result;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String sum;
    }
}
