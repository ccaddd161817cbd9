/*
 * Stand-in for JPush (cn.jpush.android.api, not served at a support-era version). There is no
 * push service here, so the device never registers: getRegistrationID returns an empty string.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** The broadcasts the push service sends the app's receiver, and the key of the push's JSON in them. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static String getRegistrationID(Context context) {
        return "";
    }
}
