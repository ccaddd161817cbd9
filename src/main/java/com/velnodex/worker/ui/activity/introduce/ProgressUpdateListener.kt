/*
 * The animator must produce Int values, as ValueAnimator.ofInt does; any other value type makes
 * the cast throw on the first frame.
 */
package com.velnodex.worker.ui.activity.introduce

import android.animation.ValueAnimator
import android.widget.ProgressBar

/**
 * 把动画的当前值（Int）设为进度条的进度。
 */
class ProgressUpdateListener(private val view: ProgressBar) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.progress = animation.animatedValue as Int
    }
}
