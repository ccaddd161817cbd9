/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException from the base layout
 * and logs it. That layout pass is abandoned instead of crashing the app.
 */
package com.velnodex.worker.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据在布局期间被整体替换时，RecyclerView 会抛 IndexOutOfBoundsException（Inconsistency detected），这里吞掉该次布局
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception thrown during layout
            // still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("WrapContentLinearLayoutManager", e.toString());
        }
    }
}
