/*
 * Keeps tabs in an ordered list whose index is fixed when each tab is added. Each tab's click goes
 * through setCurrentItem, which updates the selected flags and currentPosition first, then
 * notifies the listener. currentPosition starts at 0, so the first tab added is the one that
 * starts selected.
 */
package com.velnodex.worker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：标签等宽横排，第一个加入的标签初始选中；点击或 setCurrentItem 切换标签并回调。
 */
public class BottomBar extends LinearLayout {

    /**
     * The order matches both the child view order and the positions captured by the click
     * handlers; tabs are never removed.
     */
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private int currentPosition;
    private OnTabSelectedListener listener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        // Captured by the click listener, so each tab always selects its own index.
        final int position = tabs.size();
        tabs.add(tab);
        // Only the first added tab can match here: setCurrentItem never moves currentPosition
        // beyond an existing tab, and every later tab's index is at least the list size.
        tab.setSelected(position == currentPosition);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 gives every tab an equal share, e.g. four tabs on 1080 px get 270
        // px each.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public BottomBarTab getItem(int position) {
        // An out-of-range index gives null instead of throwing.
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    /**
     * 选中 position 处的标签；已选中时回调 onTabReselected。状态先更新再回调，
     * 所以回调里可以再调用 setCurrentItem（例如退回上一个标签）。
     */
    public void setCurrentItem(int position) {
        // Out-of-range positions are ignored silently, with no callback.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        int prePosition = currentPosition;
        currentPosition = position;
        // The old tab is cleared before the new one is set, and the listener hears unselected
        // before selected.
        tabs.get(prePosition).setSelected(false);
        tabs.get(position).setSelected(true);
        if (listener != null) {
            listener.onTabUnselected(prePosition);
            listener.onTabSelected(position, prePosition);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
