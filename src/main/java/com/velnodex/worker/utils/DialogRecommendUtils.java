/*
 * Referral dialog on the dialog_recommend_utils layout; cancel and confirm both close the dialog
 * before running their listener.
 */
package com.velnodex.worker.utils;

import android.content.Context;
import android.view.View;

import com.velnodex.worker.R;

/**
 * 填写推荐人的对话框（输入框、取消与确认）
 */
public class DialogRecommendUtils extends BaseDialogUtils<DialogRecommendUtils> {

    public DialogRecommendUtils(Context context) {
        super(context);
    }

    @Override
    protected int layoutId() {
        return R.layout.dialog_recommend_utils;
    }

    public DialogRecommendUtils setCancleButton(String text, View.OnClickListener listener) {
        // With dismiss true the dialog closes first, and a null listener just closes it.
        return button(R.id.dialog_cancel, text, listener, true);
    }

    public DialogRecommendUtils setMakesureButton(String text, View.OnClickListener listener) {
        return button(R.id.dialog_makesure, text, listener, true);
    }
}
