// Stand-in for WheelView's com.wx.wheelview.widget.WheelView, built on the platform NumberPicker:
// setWheelData fills it, setSelection/getSelectionItem set and read the current item.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends NumberPicker {
    public enum Skin {Holo}

    public static class WheelViewStyle {
        public int textColor;
        public int selectedTextColor;
        public int selectedTextSize;
        public int holoBorderColor;
    }

    private ArrayWheelAdapter adapter;
    private List<?> data = new ArrayList<>();
    private String extraText = "";

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setWheelAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setWheelData(List<?> data) {
        this.data = data;
        refresh();
    }

    /**
     * This and the next two setters have empty bodies, so NumberPicker's own look and row count
     * stay, unlike WheelView.
     */
    public void setSkin(Skin skin) {
    }

    public void setStyle(WheelViewStyle style) {
    }

    public void setWheelSize(int size) {
    }

    public void setWheelClickable(boolean clickable) {
    }

    /** 选中项后附加的文字（如单位） */
    public void setExtraText(String text, int textColor, int textSize, int margin) {
        // Appended to every item's label, ignoring colour, size and margin, whereas WheelView
        // draws it beside the selected row.
        extraText = text == null ? "" : text;
        refresh();
    }

    public void setSelection(int index) {
        setValue(Math.max(0, Math.min(index, getMaxValue())));
    }

    public Object getSelectionItem() {
        return data.isEmpty() ? null : data.get(getValue());
    }

    private void refresh() {
        int value = getValue();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, data.size() - 1));
        if (!data.isEmpty()) {
            String[] names = new String[data.size()];
            for (int i = 0; i < names.length; i++) {
                Object item = data.get(i);
                names[i] = (adapter != null ? adapter.getText(item) : String.valueOf(item)) + extraText;
            }
            setDisplayedValues(names);
        }
        setValue(Math.min(value, getMaxValue()));
    }
}
