/*
 * Draws the full-width track as a rounded rectangle, then a filled rounded rectangle from the left
 * edge whose width is proportional to progress. Both use a corner radius of half the height, so
 * the ends are round. setProgress clamps the value to 0–100 and redraws.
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
 * 横向圆角进度条（竞争力分值），进度 0~100。
 */
public class SportProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public SportProgressView(Context context) {
        super(context);
    }

    public SportProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        // The rect is reused between draws, so it is reset to the full size on every draw before
        // its right edge is shortened.
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(getResources().getColor(R.color.progress_track));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Example: a width of 300 at progress 40 gives a right edge at 120 px.
        rect.right = getWidth() * progress / 100f;
        paint.setColor(getResources().getColor(R.color.red_text));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
