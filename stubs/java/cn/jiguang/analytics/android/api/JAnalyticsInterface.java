/*
 * Stand-in for JAnalytics (cn.jiguang.analytics.android.api, not served at a support-era version):
 * page statistics. There is no statistics service here, so page start/end are not recorded.
 */
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {
    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
