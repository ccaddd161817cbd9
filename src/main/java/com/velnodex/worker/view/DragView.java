/*
 * Fills its parent and holds one 60 dp image whose position is stored as the left and top margins
 * of its layout params. A touch on the image records where it began. Movement past the touch slop
 * starts a drag, which sets the margins to the start margins plus the finger's offset. On release,
 * a drag snaps the image to the nearer side, and a touch that never dragged reports a click. Every
 * position change goes through moveTo, which keeps the image inside the view.
 */
package com.velnodex.worker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnodex.worker.R;

/**
 * 可拖动的悬浮红包。本身铺满页面（布局里 match_parent，盖在内容上面），
 * 只有里面的红包图片（getLayoutChildView）响应触摸：拖动时跟手，松手后贴到较近的左右边，
 * 没拖动的点击回调 OnClickListener.onClick()。
 */
public class DragView extends FrameLayout {

    private final ImageView childView;
    /**
     * The distance in px the finger must travel before a touch counts as a drag.
     */
    private final int touchSlop;
    private OnClickListener clickListener;
    private float downX, downY;
    private int startLeft, startTop;
    private boolean dragging;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp, e.g. 180 px at density 3.
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        childView = new ImageView(context);
        childView.setImageResource(R.drawable.drag_red_package);
        addView(childView, new LayoutParams(size, size));
        childView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onChildTouch(event);
            }
        });
    }

    public View getLayoutChildView() {
        return childView;
    }

    public void onClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /** 把红包放到右边、高度约 2/3 处；要在本身和红包都测量完之后调用 */
    public void updatePar() {
        // For example, a 1080×1920 view with a 180 px image gives left 900 and top 1280 - 90 =
        // 1190.
        moveTo(getWidth() - childView.getWidth(), getHeight() * 2 / 3 - childView.getHeight() / 2);
    }

    private void moveTo(int left, int top) {
        LayoutParams lp = (LayoutParams) childView.getLayoutParams();
        // Clamped so the image stays fully inside the view; before measuring, width 0 gives max(0,
        // min(left, -180)) = 0.
        lp.leftMargin = Math.max(0, Math.min(left, getWidth() - childView.getWidth()));
        lp.topMargin = Math.max(0, Math.min(top, getHeight() - childView.getHeight()));
        childView.setLayoutParams(lp);
    }

    private boolean onChildTouch(MotionEvent event) {
        LayoutParams lp = (LayoutParams) childView.getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the offset is not disturbed as the image moves under
                // the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                startLeft = lp.leftMargin;
                startTop = lp.topMargin;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    // Once dragging starts, parents such as a scroll view can no longer take over
                    // the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Based on the start margins plus the total offset, not on summed deltas, so
                    // rounding does not build up.
                    moveTo(startLeft + (int) dx, startTop + (int) dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // 松手后贴边
                    boolean left = lp.leftMargin + childView.getWidth() / 2 < getWidth() / 2;
                    moveTo(left ? 0 : getWidth() - childView.getWidth(), lp.topMargin);
                } else if (clickListener != null) {
                    clickListener.onClick();
                }
                break;
            // ACTION_CANCEL lands here, so neither a snap nor a click happens.
            default:
                break;
        }
        // Always consuming the event keeps the rest of the gesture (move, up) coming to this
        // handler.
        return true;
    }

    public interface OnClickListener {
        void onClick();
    }
}
