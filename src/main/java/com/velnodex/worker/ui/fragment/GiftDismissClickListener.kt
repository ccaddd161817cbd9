/*
 * Dismisses the popup window passed in at construction whenever the view it is attached to is
 * clicked.
 */
package com.velnodex.worker.ui.fragment

import android.view.View
import android.widget.PopupWindow

/**
 * 关闭领取红包界面
 */
internal class GiftDismissClickListener(private val popGift: PopupWindow) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        popGift.dismiss()
    }
}
