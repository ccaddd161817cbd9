/*
 * Starts the drawable's animation when the view is attached and stops it when the view is
 * detached, checking the current drawable each time; a drawable set while already attached is not
 * started here.
 */
package com.velnodex.worker.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示加载动画的图片：图片是动画（如 animation-list）时，显示在窗口上期间一直播放。
 */
public class LoadingImageView extends ImageView {

    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable d = getDrawable();
        if (d instanceof Animatable) {
            ((Animatable) d).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Drawable d = getDrawable();
        if (d instanceof Animatable) {
            ((Animatable) d).stop();
        }
        // The animation is stopped before the superclass detaches the view.
        super.onDetachedFromWindow();
    }
}
