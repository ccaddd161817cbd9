/*
 * Runs a payment screen for one order, read from the intent's "dataBean" extra, where the user
 * picks WeChat (paytype "2", the default) or Alipay ("1") and taps pay. A signed request to the
 * pay-order endpoint returns SDK parameters, and those are handed to the chosen SDK. Alipay's
 * result returns through mHandler, and WeChat's returns as a WeixinPay EventBus event. A success
 * from either starts delaySyncPay, which polls paySyncNotify every three seconds until the server
 * reports the order paid or the retry limit is hit. The outcome is posted as a
 * SchoolPayResultBean: true once the server confirms payment, false when the user backs out.
 * ORDER_ID, paytypeStr, timer and retry are shared across these paths, and initData must fill
 * ORDER_ID and schoolPayHFiveBean before any request or payFaild runs.
 */
package com.velnodex.worker.ui.activity.pay

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.bean.PayResult
import com.velnodex.worker.bean.SchoolPayBean
import com.velnodex.worker.bean.SchoolPayHFiveBean
import com.velnodex.worker.bean.SchoolPaySyncnotifyBean
import com.velnodex.worker.event.SchoolPayResultBean
import com.velnodex.worker.event.SchoolPayResultBean.PayResultBean
import com.velnodex.worker.event.WeixinPay
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.http.MyOKHttpclient
import com.velnodex.worker.ui.activity.WebDetailActivity
import com.velnodex.worker.utils.LogUtils
import com.velnodex.worker.utils.SignUtil
import com.velnodex.worker.utils.StringUtils
import com.velnodex.worker.utils.ToastUtils
import com.velnodex.worker.utils.UMShareUtils
import com.velnodex.worker.wxapi.WXPayUtils
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

/**
 * 订单  支付中心
 */

class SchoolPayActivity : BaseActivity() {


    /**
     * Order id sent as "id" to both the pay-order and sync-notify endpoints, and filled from the
     * intent bean in initData.
     */
    private var ORDER_ID : String = ""

    private var NEED_PAY_PRICE: Double = 0.0

    private val SDK_PAY_FLAG = 1

    /**
     * Selected payment method: "2" is WeChat and "1" is Alipay, matching the paytype values sent
     * to the server and switched by the two option rows.
     */
    private var paytypeStr:String = "2"
    private lateinit var schoolPayHFiveBean : SchoolPayHFiveBean

    /**
     * Created on the main thread with the no-argument constructor, so Alipay results sent from the
     * worker thread are handled on the main thread, where views can be touched.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // The object is the Map that PayTask.payV2 returned on the worker thread in
                    // aliPay.
                    val payResult = PayResult(msg.obj as Map<String, String>)

                    val resultInfo = payResult.getResult()// 同步返回需要验签的信息
                    val resultStatus = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A local 9000 status only starts server polling; the order counts as paid
                        // only when paySyncNotify sees pay_status "1".
                        delaySyncPay()
                    } else {
                       // Any other status, such as a cancel or failure, re-enables the pay button
                       // so the user can try again.
                       val pay_text = findViewById<TextView>(R.id.pay_text)
                        pay_text.setEnabled(true)
                    }
                }
            }
        }
    }

    /**
     * Replaced on each delaySyncPay call and cancelled by stopTimer on confirmation, on the retry
     * limit, or in onDestroy.
     */
    var timer = Timer()

    override fun initView() {
        setContentView(R.layout.activity_school_pay)
        // Registration lets the WeixinPay subscriber receive WeChat results, and onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
        ImmersionBar.with(this).transparentStatusBar()
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .navigationBarColorInt(Color.WHITE).init();
        // 状态栏高度占位
        val v_title_bar_height = findViewById<View>(R.id.v_title_bar_height)
        val layoutParams: ViewGroup.LayoutParams = v_title_bar_height.layoutParams

        // Sizes the placeholder view to the status bar height so content sits below the
        // transparent status bar.
        layoutParams.height = ImmersionBar.getStatusBarHeight(this)

    }

    override fun initData() {
        val tv_title_middle= findViewById<TextView>(R.id.tv_title_middle)
        tv_title_middle.text="订单支付"

        schoolPayHFiveBean = intent.getSerializableExtra("dataBean") as SchoolPayHFiveBean

        val tv_price_title = findViewById<TextView>(R.id.tv_price_title)
        tv_price_title.text = "${schoolPayHFiveBean.amount}元"   //支付的价格
        val tv_pay_content= findViewById<TextView>(R.id.tv_pay_content)
        tv_pay_content.text = schoolPayHFiveBean.title           //支付的名称
        ORDER_ID = schoolPayHFiveBean.id                        //订单的id    用于调用支付接口
        // The amount becomes a Double only for display through StringUtils; the server decides the
        // real amount charged.
        NEED_PAY_PRICE = schoolPayHFiveBean.amount.toDouble()   //要支付的价格
        val price_text= findViewById<TextView>(R.id.price_text)
        price_text.text=StringUtils.doubleToString(NEED_PAY_PRICE)

        setAdapter()
    }

    private  fun setAdapter(){
        val list: MutableList<String> = ArrayList()
        list .add("")
        list .add("")


    }


    /**
     * The hardware back key counts as abandoning payment: a failure result is posted before the
     * screen closes.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            payFaild()
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setListener() {
        val ll_title_back= findViewById<LinearLayout>(R.id.ll_title_back)
        ll_title_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                payFaild()
                finish()
            }
        })
        val pay_text= findViewById<TextView>(R.id.pay_text)
        pay_text.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // WeChat is only allowed when its app is installed; Alipay needs no such check
                // here.
                if (paytypeStr=="2") {
                    if (!UMShareUtils.isWeixinAvilible(applicationContext)) {
                        ToastUtils.show(this@SchoolPayActivity, "检测到您未安装微信，请更换支付方式")
                        return
                    }
                }
                val pay_text= findViewById<TextView>(R.id.pay_text)
                // Disabling the button blocks a second tap from sending duplicate pay-order
                // requests while one is in flight; the request callbacks and SDK result paths
                // enable it again.
                pay_text.setEnabled(false)
                getPayData()
            }
        })

        val weixin_linear = findViewById<LinearLayout>(R.id.weixin_linear)
        weixin_linear.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                paytypeStr = "2"
                val weixin_isselect_image = findViewById<ImageView>(R.id.weixin_isselect_image)
                weixin_isselect_image.setImageResource(R.mipmap.icon_pay_select)
                val zhifubao_isselect_image = findViewById<ImageView>(R.id.zhifubao_isselect_image)
                zhifubao_isselect_image.setImageResource(R.mipmap.icon_pay_unselect)
            }
        })
        val zhifubao_linear= findViewById<LinearLayout>(R.id.zhifubao_linear)
        zhifubao_linear.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                paytypeStr = "1"
                val weixin_isselect_image = findViewById<ImageView>(R.id.weixin_isselect_image)
                weixin_isselect_image.setImageResource(R.mipmap.icon_pay_unselect)
                val zhifubao_isselect_image = findViewById<ImageView>(R.id.zhifubao_isselect_image)
                zhifubao_isselect_image.setImageResource(R.mipmap.icon_pay_select)
            }
        })
        val ll_pay_question= findViewById<LinearLayout>(R.id.ll_pay_question)
        ll_pay_question.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@SchoolPayActivity, WebDetailActivity::class.java)
                // Opens a help page in the in-app web screen.
                intent.putExtra("loadurl", "http://capi.pay-help.example/hfive/newsinfo.html?id=539")
                startActivity(intent)
            }
        })

    }

    private fun getPayData(){
        showProgressDialog()
        //创建map
        val mHashMap = HashMap<String, String>()
        mHashMap["uid"] = mLoginBean.data.id   //当前的用户id
        mHashMap["uuid"] = mLoginBean.data.uuid//当前用户的uuid
        mHashMap["id"] = ORDER_ID
        mHashMap["paytype"] = paytypeStr     //   支付方式 1、支付宝 2、微信
        // The signature is computed over the map before the "sign" entry is added, so any new
        // parameter must be put in before getSign is called.
        mHashMap["platform"] = "2"     //   支付平台
        //生成签名
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign

        MyOKHttpclient.post(mContext, HttpUtils.PAY_ORDER, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, result: String) {
                super.onSuccess(statusCode, result)
                val schoolPayBean =
                    Gson().fromJson(result, SchoolPayBean::class.java)
                closeProgressDialog()
                if (schoolPayBean.status == 200 && schoolPayBean.result == 1) {
                    // A zero real_amount means nothing is left to pay through an SDK, so the
                    // server is asked for the paid status once, with no polling timer.
                    if (schoolPayBean.data.real_amount ==0.0){
                        paySyncNotify(true)
                    }else if (paytypeStr=="2"){ //微信
                        weixinPay(schoolPayBean.data)
                    } else {           //支付宝
                        aliPay(schoolPayBean.data)
                    }
                } else {
                    ToastUtils.show(mContext, schoolPayBean.msg)
                }
                // Runs after every parsed reply, including after an SDK has been launched, so the
                // button becomes tappable again while the payment app is open.
                val pay_text= findViewById<TextView>(R.id.pay_text)
                pay_text.setEnabled(true)
            }

            override fun onFailure(error: Throwable) {
                super.onFailure(error)
                closeProgressDialog()
                val pay_text= findViewById<TextView>(R.id.pay_text)
                pay_text.setEnabled(true)
            }
        })

    }

    /**
     * 支付宝支付
     */
    private fun aliPay(payOrderBean: SchoolPayBean.DataBean) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and sends the
        // result back through mHandler under SDK_PAY_FLAG.
        val payRunnable = Runnable {
            val alipay = PayTask(this@SchoolPayActivity)
            val result = alipay.payV2(payOrderBean.paydata.alipaydoman, true)
            Log.i("msp", result.toString())

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()

    }

    /**
     * 微信支付---
     */
    private fun weixinPay(orderBean: SchoolPayBean.DataBean) {
        // Every field, including the server-provided sign, comes from paydata, so the app signs
        // nothing for WeChat; the result returns later as a WeixinPay event.
        WXPayUtils.WXPayBuilder()
            .setAppId(orderBean.paydata.appid)
            .setPartnerId(orderBean.paydata.partnerid)
            .setPrepayId(orderBean.paydata.prepayid)
            .setPackageValue(orderBean.paydata.packageX)
            .setNonceStr(orderBean.paydata.noncestr)
            .setTimeStamp(orderBean.paydata.timestamp)
            .setSign(orderBean.paydata.sign)
            .build()
            .toWXPayNotSign(mContext)


    }

    /**
     * Delivered on the main thread from the EventBus; "SUCCESS" starts server polling, and any
     * other type only re-enables the pay button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun WeixinPay(weixinPay: WeixinPay) {
        if (weixinPay.type == "SUCCESS") {
            LogUtils.e("微信", "成功了的回调")
            delaySyncPay()
        } else {
            val pay_text= findViewById<TextView>(R.id.pay_text)
            pay_text.isEnabled = true
        }
    }

    /**
     * 延时调用同步通知接口 判断微信支付宝支付状态
     */
    var retry = 0

    private fun delaySyncPay() {
        // Resetting retry gives each polling round its own count for the limit checked in
        // paySyncNotify.
        retry = 0
        // 取消过的 Timer 不再接受任务，每轮轮询换一个新的
        timer.cancel()
        timer = Timer()
        // The first tick runs at once and then every 3000 ms. Each tick hops to the UI thread,
        // sends a sync request and bumps retry, so if each reply comes back before the next tick,
        // the third unpaid reply sees retry 3 and stops polling.
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (this@SchoolPayActivity != null && !this@SchoolPayActivity.isFinishing) {
                    this@SchoolPayActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            this@SchoolPayActivity.showProgressDialog()
                            paySyncNotify(true)
                            retry++
                        }
                    })
                }
            }
        }, 0, 3000)
    }
    private fun stopTimer() {
        if (timer != null) {
            timer!!.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks for the payment status each time the screen comes back, for example after returning
        // from the payment app, with needToast false so server error messages stay silent.
        paySyncNotify(false)
    }

    /**
     * Posts the signed order id to the sync-notify endpoint. A pay_status of "1" posts a success
     * result, stops polling and closes the screen; other statuses re-enable the pay button.
     */
    fun paySyncNotify(needToast: Boolean) {
        showProgressDialog()
        // 创建map
        val mHashMap = HashMap<String, String>()
        mHashMap["uid"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        mHashMap["id"] = ORDER_ID
        mHashMap["platform"] = "2"
        // 生成签名
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.post(
            mContext,
            HttpUtils.PAY_SYNCNOTIFY,
            mHashMap,
            object : JsonResponseHandler() {
                override fun onSuccess(statusCode: Int, content: String) {
                    super.onSuccess(statusCode, content)
                    closeProgressDialog()
                    LogUtils.e("content_订单支付同步通知接口", content)
                    val schoolPaySyncnotifyBean =
                        Gson().fromJson(content, SchoolPaySyncnotifyBean::class.java)
                    if (schoolPaySyncnotifyBean.status == 200 && schoolPaySyncnotifyBean.result == 1) {
                        // Only this server answer counts as paid; the SDK results only start the
                        // checks.
                        if ("1" == schoolPaySyncnotifyBean.data.pay_status) {
                            var sub = PayResultBean( )
                            sub.id = schoolPayHFiveBean.id

                            EventBus.getDefault().post(SchoolPayResultBean(true, sub))
                            stopTimer()
                            finish()
                        } else {
                            val pay_text= findViewById<TextView>(R.id.pay_text)
                            pay_text.setEnabled(true)
                            // retry is read when the reply arrives, so the limit depends on how
                            // many ticks have run by then rather than on how many replies have
                            // come back.
                            if (retry == 3) {
                                stopTimer()
                                ToastUtils.show(mContext, "支付失败，请重试")
                            }
                        }
                    } else {
                        val pay_text= findViewById<TextView>(R.id.pay_text)
                        pay_text.setEnabled(true)
                        // Error toasts are shown only for user-started checks, which keeps the
                        // silent onResume check quiet.
                        if (needToast) {
                            ToastUtils.show(mContext, schoolPaySyncnotifyBean.msg)
                        }
                    }
                }

                // Network failures only close the dialog; a running timer keeps polling on its
                // next tick.
                override fun onFailure(error: Throwable) {
                    super.onFailure(error)
                    closeProgressDialog()
                }
            })
    }


    /**
     * 支付失败发送的数据
     */
    private  fun payFaild(){
        // Posts a false result for this order so listeners learn payment was abandoned; it reads
        // the lateinit schoolPayHFiveBean, so it needs initData to have run.
        var sub = PayResultBean( )
        sub.id = schoolPayHFiveBean.id
        EventBus.getDefault().post(SchoolPayResultBean(false, sub))
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Cancelling here stops pending ticks from calling back into a destroyed activity.
        stopTimer()
    }
}
