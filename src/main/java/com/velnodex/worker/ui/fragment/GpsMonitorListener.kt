/*
 * Closes the fragment's single-button dialog when GPS is reported as switched on, and does that
 * work on the UI thread of the fragment's activity.
 */
package com.velnodex.worker.ui.fragment

import com.velnodex.worker.utils.FastClick
import com.velnodex.worker.utils.GpsMonitor
import com.velnodex.worker.utils.LogUtils

/**
 * GPS 开关状态监听
 */
internal class GpsMonitorListener(private val fragment: MainWorkFragment)  : GpsMonitor.onGpsMonitorChangedListener {

    override fun onMonitorChanged(enabled: Boolean) {

        fragment._mActivity.runOnUiThread(  {
            if (enabled) {
                // A repeat signal that FastClick treats as too quick is ignored, so the dialog
                // stays open.
                if (FastClick.isFastClick()) {
                    return@runOnUiThread
                }
                LogUtils.i("gps-status", "状态=$enabled")
                // Dismissing is skipped once the activity is finishing.
                if (!fragment._mActivity.isFinishing) {
                    if (fragment.dialogUtilsSingle != null) {
                        fragment.dialogUtilsSingle!!.dismiss()
                    }
                }
            }
        })
    }
}
