/*
 * Shows a full-screen ad image during a three-second countdown and then opens MainActivity.
 * initData starts the timer, which updates the skip label every second and opens the main screen
 * when it runs out. Tapping the image or the skip label cancels the timer first, so onFinish
 * cannot open a second main screen. The ad arrives as the serializable "data" extra. A tap on the
 * image passes its data field to MainActivity as "json", together with an adClick flag.
 */
package com.velnodex.worker.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.velnodex.worker.MainActivity
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.bean.AdBean
import com.velnodex.worker.utils.StringUtils
import com.gyf.immersionbar.ImmersionBar

class AdActivity : BaseActivity() {
    private lateinit var countDownTimer: CountDownTimer
    private lateinit var mAdBean: AdBean.DataBean

    override fun initView() {
        setContentView(R.layout.activity_new_ad)
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(true)//状态栏字体是深色
                .navigationBarDarkIcon(true)//导航栏图标是深色
                .navigationBarColorInt(Color.WHITE)  //导航栏颜色
                .init()
    }

    override fun initData() {
        val tvTime: TextView = findViewById(R.id.tv_time)
        tvTime.text = "跳过3"
        // 3000 ms total with 1000 ms ticks gives a countdown of 3, 2, 1 before onFinish sets the
        // label to 0.
        countDownTimer = MyCountDownTimer(3000, 1000)
        countDownTimer.start()
        mAdBean = intent.getSerializableExtra("data") as AdBean.DataBean
        if (mAdBean != null) {
            Glide.with(mContext).load(mAdBean.getPic())
                    .into(findViewById<ImageView>(R.id.iv_ad))
        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_ad).setOnClickListener {
            // The image leads anywhere only when isFastDoubleClick returns true; otherwise the tap
            // does nothing.
            if (StringUtils.isFastDoubleClick()) {
                stop()
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("adClick", true)
                intent.putExtra("json", mAdBean.data)
                startActivity(intent)
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_time).setOnClickListener {
            stop()
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    private fun stop() {
        countDownTimer.cancel()
    }

    override fun onDestroy() {
        // onDestroy can run before initData has assigned the timer, and reading an unassigned
        // lateinit property throws.
        if (::countDownTimer.isInitialized) {
            stop()
        }
        super.onDestroy()
    }

    /**
     * It is declared inner so its callbacks can reach the activity's findViewById, startActivity
     * and finish.
     */
    inner class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            val tvTime: TextView = findViewById(R.id.tv_time)
            tvTime.text = "跳过0"
            val intent = Intent(this@AdActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
        }

        override fun onTick(millisUntilFinished: Long) {
            val tvTime: TextView = findViewById(R.id.tv_time)
            // Integer division rounds the remaining time down, so adding 1 rounds it up: 2400 ms
            // left shows 3, and 400 ms shows 1.
            tvTime.text = "跳过" + (millisUntilFinished / 1000 + 1).toString()
        }
    }
}
