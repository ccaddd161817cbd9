/*
 * Stand-in for ImmersionBar (com.gyf.immersionbar, not served at a support-era version): sets the
 * activity window's status/navigation bar colours, light-bar flags and soft-input mode on init().
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity mActivity;
    private boolean mTransparentStatusBar;
    private boolean mStatusBarDarkFont;
    private boolean mNavigationBarDarkIcon;
    private Integer mNavigationBarColor;
    private boolean mKeyboardEnable;
    private OnKeyboardListener mOnKeyboardListener;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    /**
     * The stub makes a new instance on each call, so options from an earlier with() on the same
     * activity are not carried over; the library reuses one instance per activity.
     */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** 透明状态栏, 内容延伸到状态栏下 */
    public ImmersionBar transparentStatusBar() {
        mTransparentStatusBar = true;
        return this;
    }

    /** 状态栏字体深色 */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mStatusBarDarkFont = isDarkFont;
        return this;
    }

    /** 导航栏图标深色 */
    public ImmersionBar navigationBarDarkIcon(boolean isDarkIcon) {
        mNavigationBarDarkIcon = isDarkIcon;
        return this;
    }

    public ImmersionBar navigationBarColorInt(int color) {
        mNavigationBarColor = color;
        return this;
    }

    /** 软键盘弹出时调整布局 */
    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    /** 软键盘弹出/收起的监听 */
    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        mOnKeyboardListener = listener;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (mTransparentStatusBar) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (mStatusBarDarkFont && Build.VERSION.SDK_INT >= 23) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (mNavigationBarDarkIcon && Build.VERSION.SDK_INT >= 26) flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        if (mNavigationBarColor != null) window.setNavigationBarColor(mNavigationBarColor);
        decor.setSystemUiVisibility(flags);
        if (mKeyboardEnable) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (mOnKeyboardListener != null) {
            // 可见区域比窗口矮出 1/4 以上即视为软键盘弹出, 状态变化时回调
            final boolean[] popup = {false};
            decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect r = new Rect();
                decor.getWindowVisibleDisplayFrame(r);
                int height = decor.getHeight() - r.bottom;
                if ((height > decor.getHeight() / 4) != popup[0]) {
                    popup[0] = !popup[0];
                    mOnKeyboardListener.onKeyboardChange(popup[0], popup[0] ? height : 0);
                }
            });
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        return statusBarHeight(activity);
    }

    public static int getStatusBarHeight(Fragment fragment) {
        return fragment.getActivity() == null ? 0 : statusBarHeight(fragment.getActivity());
    }

    /** 系统的 status_bar_height 尺寸 */
    private static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
