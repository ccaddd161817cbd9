/*
 * Inflates the tab layout into itself, fills in the title, and keeps the unread badge view for
 * setUnreadCount.
 */
package com.velnodex.worker.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnodex.worker.R;

/**
 * 底部导航栏的一个标签：图标、标题和未读数角标；选中时图标和文字变色。
 */
public class BottomBarTab extends FrameLayout {

    private final TextView unreadText;

    public BottomBarTab(Context context, String title) {
        super(context);
        // With attachToRoot true, the layout's views become children of this FrameLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.bottom_bar_tab, this, true);
        ((TextView) findViewById(R.id.tab_title)).setText(title);
        unreadText = findViewById(R.id.tab_unread);
    }

    /** 未读数，0 及以下隐藏角标，超过 99 显示 99+ */
    public void setUnreadCount(int count) {
        if (count <= 0) {
            unreadText.setVisibility(View.GONE);
        } else {
            // Examples: 5 shows "5", and 100 shows "99+".
            unreadText.setText(count > 99 ? "99+" : String.valueOf(count));
            unreadText.setVisibility(View.VISIBLE);
        }
    }
}
