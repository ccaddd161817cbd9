/*
 * A LinearLayoutManager that never reports vertical scrolling, so vertical drags on the list are
 * left to its parents.
 */
package com.velnodex.worker.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在滚动布局（或随内容变高的 ViewPager）里的竖向列表：高度随内容完全展开，
 * 列表本身不滚动，滚动交给外层。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
