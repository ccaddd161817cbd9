package com.velnodex.worker.ui.activity

import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.ui.fragment.TempIncomeFragment

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

class LoadWalletActivity : BaseActivity() {
    private lateinit var tempIncomeFragment: TempIncomeFragment

    override fun initView() {
        setContentView(R.layout.index_fragment)
        // The TempIncomeFragment lookup acts as a guard: when one is already present, no root is
        // loaded and tempIncomeFragment stays uninitialized.
        val incomeFragment = findFragment(TempIncomeFragment::class.java)
        if (incomeFragment == null) {
            tempIncomeFragment = TempIncomeFragment.newInstance()
            loadRootFragment(R.id.index_container, tempIncomeFragment)  //加载根Fragment
        }
    }

    /**
     * Horizontal slide animation for fragment transitions started from this activity.
     */
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    override fun initData() {
    }

    override fun setListener() {
    }
}
