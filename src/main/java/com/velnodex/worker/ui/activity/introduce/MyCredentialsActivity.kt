/*
 * Builds the worker's credentials screen with two lists. One list is filled from the auth-data
 * request and holds a single locally built health-certificate row. The other is filled with the
 * items returned by the qualification request. initView sets up the layout, the status bar and the
 * EventBus registration; initData attaches the adapters to the two shared lists and then starts
 * both requests. Each response clears and refills its list and notifies the adapter. Tapping a row
 * opens an upload screen, and either the retry button or a type-4 refresh event reloads both
 * lists.
 */
package com.velnodex.worker.ui.activity.introduce

import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.bean.AuthdataBean
import com.velnodex.worker.bean.QuadataBean
import com.velnodex.worker.bean.RefreshIntroduceBean
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.http.MyOKHttpclient
import com.velnodex.worker.utils.LogUtils
import com.velnodex.worker.utils.NetworkUtils
import com.velnodex.worker.utils.SignUtil
import com.velnodex.worker.utils.ToastUtilsNew
import com.gyf.immersionbar.ImmersionBar
import org.byteam.superadapter.SuperAdapter
import org.byteam.superadapter.SuperViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyCredentialsActivity : BaseActivity() {

    /**
     * Holds the last auth response whose status is 200 and result is 1. It stays null until then,
     * and a failed or rejected reply leaves the previous value in place. The first list's row
     * click reads its healthpic to pass it on.
     */
    private var mAuthdataBean: AuthdataBean? = null
    /**
     * The same instance is handed to the first SuperAdapter, so getAuthdata clears and adds to
     * this list and then calls notifyDataSetChanged instead of replacing it. It holds at most one
     * row.
     */
    var needCertificateList:ArrayList<QuadataBean.DataBeanX> = ArrayList()
    /**
     * The same instance is handed to the second adapter, and its contents are replaced wholesale
     * on each successful qualification response.
     */
    var certificateList:ArrayList<QuadataBean.DataBeanX> = ArrayList()

    override fun initView() {
        setContentView(R.layout.activity_my_credentials)
        // Paired with unregister in onDestroy, and needed so refreshList receives
        // RefreshIntroduceBean events.
        EventBus.getDefault().register(this)

        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColorInt(Color.WHITE)
                .init()
        val view = findViewById<View>(R.id.v_title_bar_height)
        // The status bar is made transparent, so this spacer is sized to the status bar height to
        // keep the title bar from drawing under it.
        view.layoutParams.height = ImmersionBar.getStatusBarHeight(this)

        val recyclerView = findViewById<RecyclerView>(R.id.rv_need_certificate_list)
        // Only layout managers are set here; the adapters are attached later in setAdapter.
        recyclerView.layoutManager = LinearLayoutManager(this)
        val recyclerView2 = findViewById<RecyclerView>(R.id.rv_certificate_list)
        recyclerView2.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        val view = findViewById<TextView>(R.id.tv_title_middle)
        view.text = "我的证件"
        // Adapters are attached before the requests start, so the notifyDataSetChanged calls in
        // the responses reach an adapter that is bound to the filled lists.
        setAdapter()
        getData()
    }

    /**
     * The two requests run independently with no ordering between them. Each one shows and closes
     * the progress dialog on its own.
     */
    private fun getData(){
        getAuthdata()
        getQuaData()
    }

    private fun setAdapter() {
        val recyclerView = findViewById<RecyclerView>(R.id.rv_need_certificate_list)
        recyclerView.adapter =  object: SuperAdapter<QuadataBean.DataBeanX>(this, needCertificateList, R.layout.item_my_credentials){
            override fun onBind(viewHolder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: QuadataBean.DataBeanX) {
                // Hides the divider on the last row only. With three rows, positions 0 and 1 keep
                // the line and position 2 hides it.
                if(viewHolder.adapterPosition!=(needCertificateList.size-1)){
                    viewHolder.setVisibility(R.id.v_line,View.VISIBLE)
                }else{
                    viewHolder.setVisibility(R.id.v_line,View.GONE)
                }
                // Statuses "1" and any other value, including null, show the same gray set-up
                // prompt. "4" is shown in red and "5" in the green_text resource color.
                when (item.status) {
                    "1"//"1/未上传" 2/审核中 3/已过期 4/审核驳回 5/审核通过
                    -> {
                        viewHolder.setText(R.id.tv_credentials_status, "去设置")
                        viewHolder.setTextColor(R.id.tv_credentials_status, Color.parseColor("#999999"))

                    }
                    "2"
                    -> {
                        viewHolder.setText(R.id.tv_credentials_status, "审核中")
                        viewHolder.setTextColor(R.id.tv_credentials_status, Color.parseColor("#999999"))

                    }
                    "3"
                    -> {
                        viewHolder.setText(R.id.tv_credentials_status, "已过期")
                        viewHolder.setTextColor(R.id.tv_credentials_status, Color.parseColor("#999999"))

                    }
                    "4"
                    -> {
                        viewHolder.setText(R.id.tv_credentials_status, "审核驳回")
                        viewHolder.setTextColor(R.id.tv_credentials_status, Color.RED)

                    }
                    "5"
                    -> {
                        viewHolder.setText(R.id.tv_credentials_status, "审核通过")
                        viewHolder.setTextColor(R.id.tv_credentials_status, resources.getColor(R.color.green_text))
                    }
                    else -> {
                        viewHolder.setText(R.id.tv_credentials_status, "去设置")
                        viewHolder.setTextColor(R.id.tv_credentials_status, Color.parseColor("#999999"))

                    }
                }
                viewHolder.setText(R.id.iv_card_name, item.name)
                // The required tag is shown on every row of this list; the second list sets it to
                // INVISIBLE.
                viewHolder.setVisibility(R.id.tv_need_tag,View.VISIBLE)
                viewHolder.itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val intent = Intent(this@MyCredentialsActivity, UploadHealthCertificateActivity::class.java)
                        // The "data" extra is added only when a successful auth response carried a
                        // healthpic. Otherwise the upload screen starts without that extra.
                        if(mAuthdataBean!=null&&mAuthdataBean?.data!=null&&mAuthdataBean?.data?.healthpic!=null){
                            intent.putExtra("data",mAuthdataBean?.data?.healthpic )
                        }
                        startActivity(intent)
                    }
                })
            }
        }
        val recyclerView2 = findViewById<RecyclerView>(R.id.rv_certificate_list)
        recyclerView2.adapter = object: SuperAdapter<QuadataBean.DataBeanX>(this, certificateList, R.layout.item_my_credentials){
            override fun onBind(viewHolder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: QuadataBean.DataBeanX) {
                // Same last-row divider rule as above, measured against certificateList.
                if(viewHolder.adapterPosition!=(certificateList.size-1)){
                    viewHolder.setVisibility(R.id.v_line,View.VISIBLE)
                }else{
                    viewHolder.setVisibility(R.id.v_line,View.GONE)
                }
                when (item.status) {
                    "1"//"1/未上传" 2/审核中 3/已过期 4/审核驳回 5/审核通过
                    -> {
                        viewHolder.setText(R.id.tv_credentials_status, "去设置")
                        viewHolder.setTextColor(R.id.tv_credentials_status, Color.parseColor("#999999"))

                    }
                    "2"
                    -> {
                        viewHolder.setText(R.id.tv_credentials_status, "审核中")
                        viewHolder.setTextColor(R.id.tv_credentials_status, Color.parseColor("#999999"))

                    }
                    "3"
                    -> {
                        viewHolder.setText(R.id.tv_credentials_status, "已过期")
                        viewHolder.setTextColor(R.id.tv_credentials_status, Color.parseColor("#999999"))

                    }
                    "4"
                    -> {
                        viewHolder.setText(R.id.tv_credentials_status, "审核驳回")
                        viewHolder.setTextColor(R.id.tv_credentials_status, Color.RED)

                    }
                    "5"
                        -> {
                        viewHolder.setText(R.id.tv_credentials_status, "审核通过")
                        viewHolder.setTextColor(R.id.tv_credentials_status, resources.getColor(R.color.green_text))
                        }
                    else -> {
                        viewHolder.setText(R.id.tv_credentials_status, "去设置")
                        viewHolder.setTextColor(R.id.tv_credentials_status, Color.parseColor("#999999"))

                    }
                }
                viewHolder.setText(R.id.iv_card_name, item.name)
                // INVISIBLE rather than GONE keeps the tag's space, so both lists share the same
                // row layout alignment.
                viewHolder.setVisibility(R.id.tv_need_tag,View.INVISIBLE)
                viewHolder.itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val intent = Intent(this@MyCredentialsActivity, UploadCertificateActivity::class.java)
                        // The whole item is put as an extra alongside its id, so DataBeanX must be
                        // Serializable or Parcelable for this putExtra call to compile.
                        intent.putExtra("cateId", item.id)
                        intent.putExtra("data", item)
                        startActivity(intent)
                    }
                })
            }
        }
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.ll_title_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })

        // Retry reruns both requests. Their checkNetWork calls swap the no-network panel back to
        // the content once a connection is present.
        findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            getData()
        }

    }

    private fun getAuthdata() {
        // When offline, checkNetWork has already shown the no-network panel, so the method returns
        // before showing any progress dialog.
        if (!checkNetWork())
            return
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        // The sign is computed over id and uuid only, and is added to the map afterwards, so the
        // sign key is never part of its own input.
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        showProgressDialog()
        MyOKHttpclient.post(mContext, HttpUtils.GET_AUTHDATA, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取认证数据", content)
                val gson = Gson()
                // This local shadows the field of the same name, so the field is updated only
                // through the explicit assignment on success.
                val mAuthdataBean: AuthdataBean = gson.fromJson(content, AuthdataBean::class.java)
                if (mAuthdataBean.status == 200 && mAuthdataBean.result == 1) {// 成功获取到数据
                    this@MyCredentialsActivity.mAuthdataBean = mAuthdataBean
                    if(mAuthdataBean.data!=null){
                        val data = mAuthdataBean.data
                        // The health row is rebuilt only when healthpic.data is non-null.
                        // Otherwise needCertificateList keeps whatever it held before, which is
                        // empty on the first load.
                        if(data.healthpic?.data!=null){
                            needCertificateList.clear()
                            val dataBeanX = QuadataBean.DataBeanX()
                            // A null or empty status from the server becomes "1", so the row shows
                            // the set-up prompt.
                            dataBeanX.status = if(TextUtils.isEmpty(data.healthpic.status)){
                                "1"
                            }else{
                                data.healthpic.status
                            }
                            // The row's name is set locally rather than taken from the response.
                            // Its id is never set, and this list's click handler does not read it.
                            dataBeanX.name = "健康证"
                            needCertificateList.add(dataBeanX)
                            val recyclerView = findViewById<RecyclerView>(R.id.rv_need_certificate_list)
                            recyclerView.adapter?.notifyDataSetChanged()
                        }
                    }
                } else {
                    ToastUtilsNew.show(mContext, mAuthdataBean.msg)
                }
                // Rechecks connectivity after the reply so the no-network panel matches the
                // current state before the dialog closes.
                checkNetWork()
                closeProgressDialog()
            }

            override fun onFailure(error: Throwable) {
                super.onFailure(error)
                // Failures here show the error message, while getQuaData's failure path only
                // updates the panel and closes the dialog.
                ToastUtilsNew.show(mContext, error.message)
                checkNetWork()
                closeProgressDialog()
            }
        })
    }
    private fun setHealthData(healthpic: AuthdataBean.DataBeanXX.HealthpicBean) {
        if(healthpic.data.status=="1"){//未上传
        }else if(healthpic.data.status=="2"){

        }
    }

    private fun getQuaData() {
        if (!checkNetWork())
            return
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        showProgressDialog()
        MyOKHttpclient.post(mContext, HttpUtils.GET_QUADATA, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取资格认证数据", content)
                val gson = Gson()
                val mBaseBean: QuadataBean = gson.fromJson(content, QuadataBean::class.java)
                // Only status 200 together with result 1 counts as success; any other pair shows
                // the server's msg and leaves certificateList unchanged.
                if (mBaseBean.status == 200 && mBaseBean.result == 1) {// 成功获取到数据
                    certificateList.clear()
                    // Items are kept in the order the server returned them, and each item's status
                    // drives the label chosen in onBind.
                    certificateList.addAll(mBaseBean.data)
                    val recyclerView = findViewById<RecyclerView>(R.id.rv_certificate_list)
                    recyclerView.adapter?.notifyDataSetChanged()
                } else {
                    ToastUtilsNew.show(mContext, mBaseBean.msg)
                }
                checkNetWork()
                closeProgressDialog()
            }

            override fun onFailure(error: Throwable) {
                super.onFailure(error)
                checkNetWork()
                closeProgressDialog()
            }
        })
    }

    /**
     * 页面刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(refreshIntroduceBean: RefreshIntroduceBean){
        // Only type 4 triggers a reload here; other types are ignored by this screen. The MAIN
        // thread mode lets getData touch views directly.
        if(refreshIntroduceBean.type==4){
            getData()
        }
    }

    /**
     * 检查网络
     */
    private fun checkNetWork(): Boolean {
        // The null check lets this run against a layout without the panel, and the return value
        // does not depend on whether the panel exists.
        if (findViewById<LinearLayout>(R.id.ll_no_network) != null) {
            if (NetworkUtils.isNetworkConnected(this)) {
                findViewById<LinearLayout>(R.id.ll_no_network).visibility = View.GONE
                findViewById<NestedScrollView>(R.id.ns_root).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_no_network).visibility = View.VISIBLE
                findViewById<NestedScrollView>(R.id.ns_root).visibility = View.GONE
            }
        }
        // Connectivity is queried again for the return value rather than reusing the result that
        // chose the panel visibility.
        return NetworkUtils.isNetworkConnected(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops refreshList from being called on a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

}
