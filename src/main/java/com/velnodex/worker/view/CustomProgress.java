/*
 * A Dialog with a fixed style and layout. The static show method builds it, sets the message and
 * cancel behaviour, shows it and returns it for the caller to dismiss.
 */
package com.velnodex.worker.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnodex.worker.R;

/**
 * 加载中对话框：转圈加提示文字。
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.dialog_custom_progress);
    }

    /**
     * 显示一个加载框；message 为空时只转圈。
     */
    public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        // Looked up after the constructor's setContentView, so the view comes from
        // dialog_custom_progress.
        TextView text = dialog.findViewById(R.id.progress_message);
        // A null or empty message hides the text view, leaving only the spinner.
        if (TextUtils.isEmpty(message)) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(message);
        }
        dialog.setCancelable(cancelable);
        // Taps outside never cancel the dialog; the back key cancels only when cancelable is true,
        // and then cancelListener runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
