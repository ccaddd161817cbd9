/*
 * Makes the current user pick one service category and saves that choice to the server. initData
 * fetches the signed category list into CateAdapter. Tapping a row marks only that row and makes
 * it the single entry in mBeanList. Confirming sends the chosen id as a JSON array string. On
 * success the stored user is flagged as having a category, a ChooseServiceEvent is posted, and
 * OrderIntentionActivity opens with back disabled. The back key is consumed, so the user cannot
 * leave this screen without choosing. Whenever checkNetWork finds no connection, a no-network
 * panel replaces the content.
 */
package com.velnodex.worker.ui.activity

import android.content.Intent
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.bean.CateBean
import com.velnodex.worker.bean.MessageBean
import com.velnodex.worker.data.AppConfig
import com.velnodex.worker.event.ChooseServiceEvent
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.http.MyOKHttpclient
import com.velnodex.worker.ui.activity.introduce.OrderIntentionActivity
import com.velnodex.worker.ui.adapter.CateAdapter
import com.velnodex.worker.utils.LogUtils
import com.velnodex.worker.utils.NetworkUtils
import com.velnodex.worker.utils.SignUtil
import com.velnodex.worker.utils.ToastUtils
import com.velnodex.worker.utils.ToastUtilsNew

import org.greenrobot.eventbus.EventBus

/**
 * 选服务分类页面
 */
class ChooseServiceActivity : BaseActivity() {


    private lateinit var mAdapter: CateAdapter
    /**
     * Holds the current selection. It has at most one element because each row tap clears the list
     * before adding to it.
     */
    private var mBeanList: ArrayList<CateBean.DataBean> = ArrayList<CateBean.DataBean>()

    override fun initView() {
        setContentView(R.layout.activity_choose_service)
        findViewById<LinearLayout>(R.id.cate_linear).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.title_back).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recycleview).layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        findViewById<TextView>(R.id.title_text).text = "请选择您的服务种类"
        setAdapter()
        getSelectCate()
    }

    private fun setAdapter() {
        mAdapter = CateAdapter(R.layout.item_cate)
        findViewById<RecyclerView>(R.id.recycleview).adapter = mAdapter
        mAdapter.onItemChildClickListener = onItemclickListener
    }

    /**
     * This property is initialised when the object is constructed, before the lifecycle calls
     * reach initData, so setAdapter can attach it.
     */
    private var onItemclickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
        val beanList = adapter.data[position] as CateBean.DataBean
        when (view.id) {
            R.id.all_linear -> { // CateAdapter 报的是整行 all_linear
                if (beanList != null) {
                    if (mAdapter.data != null) {
                        // Every row is reset to 0 before the tapped row is set to 1, which keeps
                        // the selection to a single row.
                        for (i in 0 until mAdapter.data.size) {
                            val bean = mAdapter.data[i]
                            bean.setIsSelect(0)
                        }
                        beanList.setIsSelect(1)
                        mBeanList.clear()
                        mBeanList.add(beanList)
                    }
                }
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            getSelectCate()
        }
        findViewById<TextView>(R.id.makesure_text).setOnClickListener {
            // Nothing is sent until a row is selected, which also keeps setIdToJson from receiving
            // an empty list.
            if (mBeanList.size == 0) {
                ToastUtils.show(mContext, "请选择您的服务种类")
            } else {
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtilsNew.show(this, "网络连接异常,请重试")
                    return@setOnClickListener
                }
                setCateCate()
            }
        }
    }

    /**
     * 获取服务分类
     */
    private fun getSelectCate() {
        // When offline, this shows the no-network panel and returns without requesting. The retry
        // button calls this method again.
        if (!checkNetWork()) return
        val mHashMap = HashMap<String, String>()
        mHashMap["platform"] = "2"
        // The signature is computed before "sign" is put into the map, so the sign field is not
        // part of what gets signed.
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.post(mContext, HttpUtils.GET_CATE, mHashMap, object : JsonResponseHandler() {

            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取分类", content)
                val cateBean = Gson().fromJson<CateBean>(content, CateBean::class.java)
                // The server must return both status 200 and result 1. Any other combination shows
                // the server's msg text instead.
                if (cateBean.status == 200 && cateBean.result == 1) {
                    mAdapter.setNewData(cateBean.data)
                } else {
                    ToastUtils.show(mContext, cateBean.msg)
                }
                // Calling this again after the response brings the no-network panel up to date
                // with the current connection state.
                checkNetWork()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                checkNetWork()
            }
        })
    }

    /**
     * 设置分类
     */
    private fun setCateCate() {
        val mHashMap = HashMap<String, String>()
        // The request identifies the user through the id and uuid of the stored login data.
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        mHashMap["cateid"] = setIdToJson()
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.post(mContext, HttpUtils.SET_CATE, mHashMap, object : JsonResponseHandler() {

            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_设置分类", content)
                val cateBean = Gson().fromJson<MessageBean>(content, MessageBean::class.java)
                if (cateBean.status == 200 && cateBean.result == 1) {
                    // The stored user's DataBean is updated in place, so its other fields are kept
                    // when saving.
                    mLoginBean.data.iscate = "true"
                    AppConfig.getAppConfig(mContext).setUser(mLoginBean)

                    // The event tells any EventBus subscribers that the category is now set.
                    EventBus.getDefault().post(ChooseServiceEvent())
                    val intent = Intent(this@ChooseServiceActivity, OrderIntentionActivity::class.java)
                    // Passes canBack as false to the next screen.
                    intent.putExtra("canBack", false)
                    startActivity(intent)
                    finish()
                } else {
                    ToastUtils.show(mContext, cateBean.msg)
                }
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
            }
        })
    }

    /**
     * 将id设置成json的形式
     */
    private fun setIdToJson(): String {
        // Each id is quoted and followed by a comma; for example, ids 3 and 7 build "3","7",.
        val stringBuffer = StringBuilder()
        for (i in 0 until mBeanList.size) {
            stringBuffer.append("\"").append(mBeanList[i].id).append("\",")
        }
        // Removing the last character drops the trailing comma, so 3 and 7 become ["3","7"].
        val str = stringBuffer.toString().substring(0, stringBuffer.toString().length - 1)
        return "[$str]"
    }

    private fun checkNetWork(): Boolean {
        // The panel is shown or hidden only when the layout contains it.
        if (findViewById<LinearLayout>(R.id.ll_no_network) != null) {
            if (NetworkUtils.isNetworkConnected(this)) {
                findViewById<LinearLayout>(R.id.ll_no_network).visibility = View.GONE
                findViewById<NestedScrollView>(R.id.ns_root).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_no_network).visibility = View.VISIBLE
                findViewById<NestedScrollView>(R.id.ns_root).visibility = View.GONE
            }
        }
        // The return value reflects current connectivity even when the layout has no panel.
        return NetworkUtils.isNetworkConnected(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so it does nothing on this screen.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

}
