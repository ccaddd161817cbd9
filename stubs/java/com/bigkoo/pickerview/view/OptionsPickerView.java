// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (one level of options;
// not generic, so Kotlin callers of build() need no type argument).
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private NumberPicker picker;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<?> items) {
        wheels.removeAllViews();
        picker = null;
        if (items == null || items.isEmpty()) {
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker = addWheel(0, names.length - 1, 0);
        picker.setDisplayedValues(names);
    }

    @Override
    protected void onConfirm() {
        if (picker != null && options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0, null);
        }
    }
}
