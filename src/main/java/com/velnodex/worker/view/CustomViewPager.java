/*
 * A ViewPager whose height is taken from the view registered for the current page index.
 * resetHeight stores that index and requests layout; onMeasure then measures the view with
 * unbounded height and forces the pager to exactly that height. Swiping can be turned off, which
 * makes both touch methods return false.
 */
package com.velnodex.worker.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度跟随当前页内容的 ViewPager（放在滚动布局里用）；可关闭左右滑动。
 * 每页通过 setObjectForPosition 登记决定高度的 View，切换页面后调用 resetHeight。
 */
public class CustomViewPager extends ViewPager {

    private boolean scanScroll = true;
    /**
     * Starts at 0, so the view registered for page 0 sets the height before any resetHeight call.
     */
    private int current;
    /**
     * Keyed by page index; registering again for the same index replaces the earlier view.
     */
    private final Map<Integer, View> objects = new HashMap<>();

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 是否允许左右滑动翻页 */
    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    /** 登记第 position 页决定高度的 View */
    public void setObjectForPosition(View view, int position) {
        objects.put(position, view);
    }

    /** 切到第 position 页后按该页内容重新计算高度 */
    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = objects.get(current);
        if (view != null) {
            // An UNSPECIFIED height lets the view report its full content height rather than the
            // space the parent offers.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = view.getMeasuredHeight();
            // With no registered view, or a measured height of 0, the incoming height spec is
            // kept.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off, both methods return false, so touches go back to the parents and no
        // swipe starts; setCurrentItem still changes pages.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
