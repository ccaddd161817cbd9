/*
 * Draws the image through its own Matrix and turns touch gestures into zoom and pan transforms.
 * Both gesture detectors feed zoom or a translation, and every change ends in fixBounds, which
 * re-clamps the matrix and applies it. The scale field tracks zoom relative to the fit-centred
 * layout that resetMatrix produces. It returns to 1 whenever the drawable or the view size
 * changes.
 */
package com.velnodex.worker.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可手势缩放的大图：图片先居中完整显示，双指缩放（1~4 倍）、放大后单指拖动、双击放大/还原。
 * 未放大时不拦截父布局（如 ViewPager）的左右滑动。
 */
public class GestureImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // onScroll distances are the previous position minus the current one, so
                    // negating them makes the image follow the finger; panning is ignored at base
                    // scale.
                    matrix.postTranslate(-dx, -dy);
                    fixBounds();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    resetMatrix();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // The parent may intercept only while the image is unzoomed and a single finger is
            // down.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    /** 图片居中完整显示 */
    private void resetMatrix() {
        // 父类构造时就会设置图片，那时字段还没初始化
        if (matrix == null) {
            return;
        }
        Drawable d = getDrawable();
        scale = 1f;
        matrix.reset();
        // Before layout, or for a drawable with no intrinsic size, the matrix stays identity;
        // onSizeChanged runs this again once the size is known.
        if (d != null && d.getIntrinsicWidth() > 0 && getWidth() > 0) {
            matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    private void zoom(float factor, float focusX, float focusY) {
        // The factor is clamped so the total scale stays between 1 and MAX_SCALE: at scale 3 a
        // factor of 2 becomes 4/3, which ends at 4.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        matrix.postScale(factor, factor, focusX, focusY);
        fixBounds();
    }

    /** 图片比控件大的方向不留空边，比控件小的方向居中 */
    private void fixBounds() {
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
            matrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    /**
     * Returns the shift along one axis: a span no wider than size is centred, otherwise a gap at
     * either edge is closed. For size 1000 and a span of 100 to 700 it returns 100, moving the
     * span to 200 to 800.
     */
    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            return (size - end - start) / 2;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
