// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (one level of options;
// generic in the option type like the library, so Kotlin callers write build<T>()).
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private NumberPicker picker;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> items) {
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
            // The second and third indexes are always 0 and the view is null here; the library
            // reports its linked wheels' positions and the clicked view.
            options.optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0, null);
        }
    }
}
