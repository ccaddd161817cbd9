/*
 * Puts plain text on the system clipboard, returning false only when no clipboard service is
 * available.
 */
package com.velnodex.worker.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板
 */
public class AppUtils {

    /** 复制到剪贴板，成功返回 true */
    public static boolean copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        // "text" is the clip's label; the content replaces whatever primary clip was there.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }
}
