/*
 * Neither clickable nor focusable, so taps and focus go to the enclosing row, which has to change
 * the checked state itself.
 */
package com.velnodex.worker.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * 简历选项前的勾选框：只显示选中状态，点击交给所在的整行处理。
 */
public class IntroduceCheckBox extends AppCompatCheckBox {

    public IntroduceCheckBox(Context context) {
        this(context, null);
    }

    public IntroduceCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
        setFocusable(false);
    }
}
