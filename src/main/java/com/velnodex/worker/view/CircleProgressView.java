/*
 * Draws a full track circle and then a progress arc over it, using one stroke paint that is
 * recoloured between the two draws. setProgress clamps the value to 0–100, and onDraw turns it
 * into a sweep angle; both setters invalidate the view to redraw.
 */
package com.velnodex.worker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velnodex.worker.R;

/**
 * 圆环进度（首页简历分）：灰色底环上从 12 点方向顺时针画外环颜色的进度，进度 0~100。
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int outsideColor;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outsideColor = getResources().getColor(R.color.red_text);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 4 dp wide, e.g. 12 px at density 3.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // Clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** 进度环的颜色 */
    public void setOutsideColor(int outsideColor) {
        this.outsideColor = outsideColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // The radius is pulled in by half the stroke so the stroke stays inside the view, e.g. a
        // 100×80 view with a 12 px stroke gives r = 40 - 6 = 34.
        float r = Math.min(getWidth(), getHeight()) / 2f - half;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        paint.setColor(getResources().getColor(R.color.progress_track));
        canvas.drawOval(oval, paint);
        paint.setColor(outsideColor);
        // -90 starts at 12 o'clock and a positive sweep runs clockwise; progress 25 sweeps 90°.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
