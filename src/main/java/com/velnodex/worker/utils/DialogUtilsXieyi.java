/*
 * Builds the user-agreement consent dialog on top of the base dialog class. builder() first lets
 * the base class set up the layout, then turns the two bracketed titles in the message into
 * clickable spans. Each span opens the web page screen with its own comefrom code. The cancel and
 * confirm buttons are configured through the inherited button helper.
 */
package com.velnodex.worker.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.velnodex.worker.R;
import com.velnodex.worker.http.HttpUtils;

/**
 * 用户协议与隐私政策对话框：两个链接打开 LoadUrlActivity（comefrom 1 为用户协议，20 为隐私政策）
 */
public class DialogUtilsXieyi extends BaseDialogUtils<DialogUtilsXieyi> {
    private static final String AGREEMENT = "《用户协议》";
    private static final String PRIVACY = "《隐私政策》";

    public DialogUtilsXieyi(Context context) {
        super(context);
    }

    @Override
    protected int layoutId() {
        return R.layout.dialog_utils_xieyi;
    }

    @Override
    public DialogUtilsXieyi builder() {
        super.builder();
        // The titles are inserted through the same constants that link() searches for, so indexOf
        // finds exactly the text that is displayed.
        String text = "感谢您的使用！请您仔细阅读" + AGREEMENT + "和" + PRIVACY + "，同意后开始使用我们的服务。";
        SpannableString span = new SpannableString(text);
        link(span, text, AGREEMENT, 1);
        link(span, text, PRIVACY, 20);
        TextView msg = view.findViewById(R.id.dialog_msg);
        msg.setText(span);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // links would be drawn but would do nothing.
        msg.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /**
     * Marks the first occurrence of word in text. If word were absent, start would be -1 and
     * setSpan would reject the range, so callers must pass text that contains word.
     */
    private void link(SpannableString span, String text, String word, final int comefrom) {
        int start = text.indexOf(word);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                // comefrom is captured as a final parameter, so each span keeps its own code even
                // though both spans share this method.
                bundle.putInt("comefrom", comefrom);
                bundle.putString("loadurl", HttpUtils.AGREEMENT);
                Intent intent = new Intent();
                // 按类名启动，使本类不依赖页面类
                intent.setClassName(context, "com.velnodex.worker.ui.activity.LoadUrlActivity");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public DialogUtilsXieyi setCancleButton(String text, View.OnClickListener listener) {
        return button(R.id.dialog_cancel, text, listener, true);
    }

    public DialogUtilsXieyi setMakesureButton(String text, View.OnClickListener listener) {
        return button(R.id.dialog_makesure, text, listener, true);
    }
}
