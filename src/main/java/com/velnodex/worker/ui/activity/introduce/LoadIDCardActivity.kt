/*
 * Shows an IDCardFragment filled with the idcard part of an AuthdataBean. The bean comes from the
 * "AuthdataBean" intent extra when present. Otherwise it is fetched from HttpUtils.GET_AUTHDATA
 * with a signed id/uuid request, and the retry button repeats that fetch. load() reads
 * mAuthdataBean, so it runs only after the field is set. checkNetWork() updates the no-network
 * layout and decides whether a fetch starts.
 */
package com.velnodex.worker.ui.activity.introduce

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.google.gson.Gson
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.bean.AuthdataBean
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.http.MyOKHttpclient
import com.velnodex.worker.ui.mine.fragment.IDCardFragment
import com.velnodex.worker.utils.LogUtils
import com.velnodex.worker.utils.NetworkUtils
import com.velnodex.worker.utils.SignUtil
import com.velnodex.worker.utils.ToastUtilsNew
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.index_fragment.*

class LoadIDCardActivity : BaseActivity() {
    // Null until it is set from the intent or from a successful fetch.
    private var mAuthdataBean: AuthdataBean? = null
    private var idCardFragment: IDCardFragment? = null

    override fun initView() {
        setContentView(R.layout.index_fragment)
        // The cast is nullable, so a missing extra gives null and the fetch path is taken.
        mAuthdataBean = intent.getSerializableExtra("AuthdataBean") as AuthdataBean?
        if (mAuthdataBean != null) {
            load()
        } else {
            getAuthdata()
        }
    }

    override fun onStart() {
        super.onStart()
        ImmersionBar.with(this)
            .transparentStatusBar()  //状态栏透明
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .navigationBarColorInt(Color.WHITE)  //导航栏颜色
            .init()
    }

    override fun setListener() {
        tv_retry.setOnClickListener {
            getAuthdata()
        }
    }

    private fun getAuthdata() {
        if (!checkNetWork()) {
            return
        }
        val params = HashMap<String, String>()
        params["id"] = mLoginBean.data.id
        params["uuid"] = mLoginBean.data.uuid
        // The sign is computed while the map holds only id and uuid, so it covers just those two
        // entries.
        val sign = SignUtil.getInstance().getSign(params)
        params["sign"] = sign

        // Both callbacks close this dialog, so it stays up until the request ends either way.
        showProgressDialog()
        MyOKHttpclient.post(mContext, HttpUtils.GET_AUTHDATA, params, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取认证数据", content)
                val mAuthdataBean = Gson().fromJson<AuthdataBean>(content, AuthdataBean::class.java)
                // Success needs status 200 and result 1 together. Any other reply shows the server
                // msg as a toast and loads no fragment.
                if (mAuthdataBean.status == 200 && mAuthdataBean.result == 1) {
                    this@LoadIDCardActivity.mAuthdataBean = mAuthdataBean
                    load()
                } else {
                    ToastUtilsNew.show(mContext, mAuthdataBean.msg)
                }
                checkNetWork()
                closeProgressDialog()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                ToastUtilsNew.show(mContext, e.message)
                checkNetWork()
                closeProgressDialog()
            }
        })
    }

    private fun load() {
        val bundle = Bundle()
        // Any null level leaves the bundle empty, and the fragment is still created from it.
        if (mAuthdataBean != null) {
            if (mAuthdataBean!!.data != null) {
                val data = mAuthdataBean!!.data
                if (data.idcard != null) {
                    bundle.putSerializable("data", data.idcard)
                }
            }
        }
        // Once an IDCardFragment exists, a later successful fetch adds no second one and does not
        // pass on the new data.
        if (findFragment(IDCardFragment::class.java) == null) {
            idCardFragment = IDCardFragment.newInstance(bundle, false)
            loadRootFragment(R.id.index_container, idCardFragment!!)
        }
    }

    private fun checkNetWork(): Boolean {
        if (findViewById<LinearLayout>(R.id.ll_no_network) != null) {
            if (NetworkUtils.isNetworkConnected(this)) {
                findViewById<LinearLayout>(R.id.ll_no_network).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_no_network).visibility = View.VISIBLE
            }
        }
        // Connectivity is queried again for the return value, separately from the banner update
        // above.
        return NetworkUtils.isNetworkConnected(this)
    }
}
