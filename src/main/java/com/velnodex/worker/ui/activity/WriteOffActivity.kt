/*
 * Shows a screen whose back button closes it and whose action button opens a warning dialog built
 * with DialogUtils. Confirming passes a fixed number to PhoneUtils.callPhone, and no request is
 * sent from this screen.
 */
package com.velnodex.worker.ui.activity

import android.widget.ImageView
import android.widget.TextView
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.utils.DialogUtils
import com.velnodex.worker.utils.PhoneUtils
import kotlinx.android.synthetic.main.activity_write_off.*

class WriteOffActivity : BaseActivity() {
    override fun initView() {
        setContentView(R.layout.activity_write_off)
    }

    override fun initData() {
        title_text.text = "注销账号"
    }

    override fun setListener() {
        title_back.setOnClickListener{
            finish()
        }
        tv_write_off.setOnClickListener {
            DialogUtils(mContext).builder()
                .setTitle("警告")
                .setMsg("注销账号会清空此手机号下的所有信息和数据您确定要注销账号吗？")
                .setCancleButton("取消") {

                }
                .setMakesureButton("确认注销") {
                    PhoneUtils.callPhone(mContext, "4000000000")
                }
                .show()
        }
    }
}
