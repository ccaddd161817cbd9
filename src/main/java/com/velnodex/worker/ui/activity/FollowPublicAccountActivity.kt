/*
 * Shows a fixed instruction screen: initView sets the layout, initData fills the title and a
 * search hint with the account name in red, and the back button closes the screen.
 */
package com.velnodex.worker.ui.activity

import android.text.Html

import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity

import kotlinx.android.synthetic.main.activity_follow_public_account.*

class FollowPublicAccountActivity : BaseActivity() {
    override fun initView() {
        setContentView(R.layout.activity_follow_public_account)
    }

    override fun initData() {
        title_text.text = "关注公众号"
        val addHtmlCode = "1.打开微信，搜索" +
                "<font color=\"#FF0000\">${"示例家政"}</font>公众号"
        // Html.fromHtml turns the font tag into a styled span, so only the account name inside it
        // is shown in red.
        tv_content_one.text = Html.fromHtml(addHtmlCode)
    }

    override fun setListener() {
        title_back.setOnClickListener {
            finish()
        }
    }
}
