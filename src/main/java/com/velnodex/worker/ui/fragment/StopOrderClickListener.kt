package com.velnodex.worker.ui.fragment

import android.view.View

/**
 * 停单点击事件
 */
internal object StopOrderClickListener : View.OnClickListener {
    // 无操作
    override fun onClick(v: View?) {
    }
}
