/*
 * Holds one picture string and an isAdd flag as public fields, with no behavior.
 */
package com.velnodex.worker.bean;

public class TousuImg {
    public String pic;
    public boolean isAdd;
}
