/*
 * A FrameLayout that, once given the outer scroll container, stops that container from taking
 * touches while a gesture is over this view.
 */
package com.velnodex.worker.gaode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包住地图的容器：手指按在地图上时让外层滚动布局不拦截触摸，地图才能拖动缩放。
 */
public class MapContainer extends FrameLayout {

    private ViewGroup scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 外层的滚动布局（ScrollView、NestedScrollView 等） */
    public void setScrollView(ViewGroup scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollView != null) {
            int action = ev.getActionMasked();
            // Set to true on down and move, and released on up or cancel so the scroll container
            // can intercept the next gesture.
            scrollView.requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        // Always false, so this container itself never takes events from its children.
        return false;
    }
}
