// Stand-in for WheelView's com.wx.wheelview.adapter.ArrayWheelAdapter: shows each item by its toString().
package com.wx.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapter {
    public ArrayWheelAdapter(Context context) {
    }

    public String getText(Object item) {
        return String.valueOf(item);
    }
}
