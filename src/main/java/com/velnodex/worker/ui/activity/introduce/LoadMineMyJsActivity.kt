/*
 * Hosts one MineMyJsFragment in index_container, creating it only when none is already attached.
 */
package com.velnodex.worker.ui.activity.introduce

import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.ui.mine.fragment.MineMyJsFragment

class LoadMineMyJsActivity : BaseActivity() {
    private var mineMyJsFragment: MineMyJsFragment? = null

    override fun initView() {
        setContentView(R.layout.index_fragment)
        if (findFragment(MineMyJsFragment::class.java) == null) {
            mineMyJsFragment = MineMyJsFragment.newInstance()
            loadRootFragment(R.id.index_container, mineMyJsFragment!!)
        }
    }
}
