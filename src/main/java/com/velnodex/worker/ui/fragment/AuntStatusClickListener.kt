package com.velnodex.worker.ui.fragment

import android.view.View

/**
 * 阿姨状态监听
 */
internal object AuntStatusClickListener : View.OnClickListener {
    // 无操作
    override fun onClick(v: View?) {
    }
}
