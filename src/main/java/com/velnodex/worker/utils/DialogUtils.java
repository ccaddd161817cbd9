/*
 * Two-button confirm dialog on the dialog_utils layout. Besides the base title and message it adds
 * a second message line. Cancel and confirm both dismiss before calling their listener.
 */
package com.velnodex.worker.utils;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnodex.worker.R;

/**
 * 确认对话框：标题、内容、第二行内容、取消与确定按钮（点按钮后关闭）
 */
public class DialogUtils extends BaseDialogUtils<DialogUtils> {

    public DialogUtils(Context context) {
        super(context);
    }

    @Override
    protected int layoutId() {
        return R.layout.dialog_utils;
    }

    public DialogUtils setMsgTwo(String msg) {
        TextView text = view.findViewById(R.id.dialog_msg_two);
        // Works like setMsg: null becomes empty, HTML tags are rendered, and the line is shown
        // even when empty.
        text.setText(Html.fromHtml(msg == null ? "" : msg));
        text.setVisibility(View.VISIBLE);
        // Returns this directly because the class is its own T.
        return this;
    }

    public DialogUtils setCancleButton(String text, View.OnClickListener listener) {
        return button(R.id.dialog_cancel, text, listener, true);
    }

    public DialogUtils setMakesureButton(String text, View.OnClickListener listener) {
        return button(R.id.dialog_makesure, text, listener, true);
    }
}
