/*
 * Constrains an EditText: a hard character cap, or automatic removal of a leading zero.
 */
package com.velnodex.worker.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框限制
 */
public class EditInputFilerUtils {

    /** 最多输入 length 个字符 */
    public static void setInputLength(EditText editText, int length) {
        // setFilters replaces the whole filter array, so any filters set on the field earlier are
        // dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /** 数字不以 0 开头：输入的首位 0 会被去掉 */
    public static void isFirstZero(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each pass deletes one character. Editing s here triggers afterTextChanged again,
                // so pasted "007" becomes "07" and then "7". A lone "0" ends up empty.
                if (s.length() > 0 && s.charAt(0) == '0') {
                    s.delete(0, 1);
                }
            }
        });
    }
}
