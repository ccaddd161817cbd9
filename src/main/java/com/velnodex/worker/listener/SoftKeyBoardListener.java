/*
 * Watches the decor view's global layouts and compares the visible window height with a stored
 * baseline. The first layout only records the baseline. Later changes above the threshold fire the
 * listener and become the new baseline.
 */
package com.velnodex.worker.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出和收起：窗口可见高度变小（超过 200px）视为弹出，变大视为收起，回调里给出高度差。
 */
public class SoftKeyBoardListener {

    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                int diff = visibleHeight - height;
                // Smaller changes leave the baseline alone, so they add up against the last
                // reported height rather than the previous layout.
                if (listener == null || Math.abs(diff) <= MIN_KEYBOARD_HEIGHT) {
                    return;
                }
                visibleHeight = height;
                // Example: a baseline of 1920 and a visible height of 1100 give keyBoardShow(820);
                // going back to 1920 then gives keyBoardHide(820).
                if (diff > 0) {
                    listener.keyBoardShow(diff);
                } else {
                    listener.keyBoardHide(-diff);
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // Each call creates a new instance held only by the view tree observer, so calling twice
        // for one activity reports every change twice.
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
