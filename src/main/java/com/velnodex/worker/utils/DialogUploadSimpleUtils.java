/*
 * One-button notice dialog on the dialog_upload_simple_utils layout; setButtonClick sets the
 * button's label and its listener.
 */
package com.velnodex.worker.utils;

import android.content.Context;
import android.view.View;

import com.velnodex.worker.R;

/**
 * 上传说明框：标题、说明与一个按钮
 */
public class DialogUploadSimpleUtils extends BaseDialogUtils<DialogUploadSimpleUtils> {

    public DialogUploadSimpleUtils(Context context) {
        super(context);
    }

    @Override
    protected int layoutId() {
        return R.layout.dialog_upload_simple_utils;
    }

    public DialogUploadSimpleUtils setButtonClick(String text, View.OnClickListener listener) {
        // A tap closes the dialog and then runs the listener if one was given.
        return button(R.id.dialog_makesure, text, listener, true);
    }
}
