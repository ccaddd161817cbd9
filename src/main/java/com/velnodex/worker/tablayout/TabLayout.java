/*
 * Subclasses the design library TabLayout without adding behaviour; the three constructors pass
 * their arguments through unchanged, for use from code, from XML and with a default style
 * attribute.
 */
package com.velnodex.worker.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 跟随 ViewPager 的标签栏。setupWithViewPager 可以在设置适配器之前调用：
 * 设计库的 TabLayout 会监听适配器的更换并随之刷新标签。
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
