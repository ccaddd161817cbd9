/*
 * Plays a video by hosting a VideoPlayerFragment built from the "videoPath" intent extra. On each
 * start it styles the system bars with a transparent status bar, dark icons and a white navigation
 * bar.
 */
package com.velnodex.worker.ui.activity.introduce

import android.graphics.Color
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.ui.mine.fragment.VideoPlayerFragment
import com.gyf.immersionbar.ImmersionBar

class LoadVideoPlayerActivity : BaseActivity() {
    private lateinit var videoPath: String
    private var videoPlayerFragment: VideoPlayerFragment? = null

    override fun initView() {
        setContentView(R.layout.index_fragment)
        // The launching intent must carry a "videoPath" string, because the field is non-null.
        videoPath = intent.getStringExtra("videoPath")
        // No fragment is created when one is already attached.
        if (findFragment(VideoPlayerFragment::class.java) == null) {
            videoPlayerFragment = VideoPlayerFragment.newInstance(videoPath)
            loadRootFragment(R.id.index_container, videoPlayerFragment!!)
        }
    }

    /**
     * This runs on every start, so the bar styling is applied again after returning from another
     * screen.
     */
    override fun onStart() {
        super.onStart()
        ImmersionBar.with(this)
            .transparentStatusBar()  //状态栏透明
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .navigationBarColorInt(Color.WHITE)  //导航栏颜色

            .init()
    }
}
