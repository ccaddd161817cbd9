/*
 * Opens the dialer with a number filled in.
 */
package com.velnodex.worker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨号
 */
public class PhoneUtils {

    /** 打开拨号界面并填好号码 */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only pre-fills the dialer and does not place the call, so no call permission
        // is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
