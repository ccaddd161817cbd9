/*
 * Stand-in for JPush (cn.jpush.android.api, not served at a support-era version). There is no
 * push service here, so the device never registers: getRegistrationID returns an empty string.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }
}
