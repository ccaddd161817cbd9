/*
 * Stand-in for Umeng analytics (an analytics service). The served jar (com.umeng.umsdk:analytics 8.0.0) fails
 * bytecode verification when Robolectric loads it ("Expecting a stackmap frame"), so page visits are not
 * reported anywhere here.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
