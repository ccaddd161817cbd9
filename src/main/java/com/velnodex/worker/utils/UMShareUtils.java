/*
 * Shares a title, description and link as plain text, in one of three ways: an explicit
 * ACTION_SEND intent to WeChat's friend or moments screen, a copy through AppUtils, or an SMS
 * composer. Each launch catches ActivityNotFoundException and shows a toast, so callers need not
 * check first that WeChat is installed. isWeixinAvilible is a separate check done by package
 * lookup. No image is sent, because imgUrl never reaches the intent.
 */
package com.velnodex.worker.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 分享：微信好友、朋友圈（系统分享交给微信）、复制链接、短信
 */
public class UMShareUtils {
    /**
     * Used both as the package for the install check and as the target package of the explicit
     * WeChat intents.
     */
    private static final String WEIXIN = "com.tencent.mm";

    /** 是否装了微信 */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is the only path that returns false.
            context.getPackageManager().getPackageInfo(WEIXIN, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void shareWeixinFriends(Activity activity, String title, String desc, String link, String imgUrl) {
        shareToWeixin(activity, "com.tencent.mm.ui.tools.ShareImgUI", title, desc, link);
    }

    public static void shareWeixinQuan(Activity activity, String title, String desc, String link, String imgUrl) {
        shareToWeixin(activity, "com.tencent.mm.ui.tools.ShareToTimeLineUI", title, desc, link);
    }

    private static void shareToWeixin(Activity activity, String page, String title, String desc, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // An explicit component inside WeChat's package; if that activity is missing,
        // startActivity throws and the catch below shows the toast.
        intent.setClassName(WEIXIN, page);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Title, description and link go on three lines, e.g. "A\nB\nC"; a null part shows up as
        // the text "null".
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + desc + "\n" + link);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "请先安装微信");
        }
    }

    /** 复制链接 */
    public static void copyMessage(Activity activity, String link) {
        // The toast appears only when AppUtils.copy returns true; a failed copy gives no feedback.
        if (AppUtils.copy(link, activity)) {
            ToastUtils.show(activity, "复制成功");
        }
    }

    /** 短信分享 */
    public static void shareMessage(Activity activity, String desc, String link) {
        // "smsto:" with no number leaves the recipient to the user; the body is desc followed
        // directly by link with no separator, e.g. "Join " + "x" gives "Join x".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", desc + link);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "无法发送短信");
        }
    }
}
