/*
 * Stand-in for Umeng share (com.umeng.socialize, not served at a support-era version): platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
