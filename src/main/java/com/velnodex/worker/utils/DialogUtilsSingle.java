/*
 * Single-button dialog on dialog_utils_single; the two setters bind the same button id and differ
 * only in whether a tap closes the dialog.
 */
package com.velnodex.worker.utils;

import android.content.Context;
import android.view.View;

import com.velnodex.worker.R;

/**
 * 单按钮提示框
 */
public class DialogUtilsSingle extends BaseDialogUtils<DialogUtilsSingle> {

    public DialogUtilsSingle(Context context) {
        super(context);
    }

    @Override
    protected int layoutId() {
        return R.layout.dialog_utils_single;
    }

    /** 按钮：点击后关闭对话框 */
    public DialogUtilsSingle setMakesureButton(String text, View.OnClickListener listener) {
        return button(R.id.dialog_makesure, text, listener, true);
    }

    /** 按钮：点击后对话框保持显示（由调用方在条件满足时关闭，如 GPS 已开启） */
    public DialogUtilsSingle setMakesureButtonKeepOpen(String text, View.OnClickListener listener) {
        // Both setters target one view, so the later call replaces the earlier listener; with this
        // one the caller must dismiss the dialog itself.
        return button(R.id.dialog_makesure, text, listener, false);
    }
}
