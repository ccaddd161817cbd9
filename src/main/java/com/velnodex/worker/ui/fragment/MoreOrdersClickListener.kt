package com.velnodex.worker.ui.fragment

import android.view.View
import com.velnodex.worker.event.CurremtItemEvent
import org.greenrobot.eventbus.EventBus

internal object MoreOrdersClickListener : View.OnClickListener {
    // 发送切换当前页的事件
    override fun onClick(v: View?) {
        // Page index 1 is requested; this is the same target as FindWorkClickListener.
        EventBus.getDefault().post(CurremtItemEvent(1))
    }
}
