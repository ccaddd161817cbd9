/*
 * Parses the member-info response and stores it on the fragment. When the result has status 200
 * and result 1, it sets the order-taking radio buttons and stores the service city code and name.
 * If the fragment's view still exists, it then updates the city text, requests banners, and shows
 * or hides the draggable red-packet view. Any other status shows the response's message as a
 * toast. The work runs inside with(fragment), so unqualified names such as cityCode, view and
 * getBanner are the fragment's members.
 */
package com.velnodex.worker.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import com.google.gson.Gson
import com.velnodex.worker.R
import com.velnodex.worker.bean.UserInfoBean
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.utils.HelpUtils
import com.velnodex.worker.utils.LogUtils
import com.velnodex.worker.utils.ToastUtilsNew
import com.velnodex.worker.view.DragView

// support-fragment 28 has no requireView(); the fragment's view, as requireView() returns it
private fun MainWorkFragment.requireView() = view!!

/**
 * 获取到用户信息
 */
class UserMessageHandler( private val fragment: MainWorkFragment) : JsonResponseHandler() {

    override fun onSuccess(statusCode: Int, content: String) {
        super.onSuccess(statusCode, content)
        LogUtils.e("content_获取会员信息接口", content)

        val userInfoBean = Gson().fromJson(content, UserInfoBean::class.java)

        with(fragment){
            // This is assigned before the status check, so even a failed response replaces the
            // fragment's previous userInfoBean.
            this.userInfoBean = userInfoBean

            if (userInfoBean.status == 200 && userInfoBean.result == 1) {

                //更新当前保姆的接单状态
                if ("0" == userInfoBean.data.isreorder) {
                    // Only the value "0" checks the closed button; any other value, including
                    // null, checks the open one.
                    val mOrderClose = view?.findViewById<RadioButton>(R.id.rb_order_close)
                    mOrderClose?.isChecked = true
                } else {
                    val mOrderOpen = view?.findViewById<RadioButton>(R.id.rb_order_open)
                    mOrderOpen?.isChecked = true
                }

                userInfoBean.data.let { data ->
                    serviceCityCode = data.cityid
                }

                // cityCode and the saved "cityadid" change only when the server sends a non-empty
                // city id; otherwise the earlier cityCode is kept.
                if (!TextUtils.isEmpty(serviceCityCode)) {
                    HelpUtils.saveString(mContext, "cityadid", serviceCityCode)
                    cityCode = serviceCityCode
                }

                userInfoBean.data.let { data ->
                    cityOldName = data.cityname
                }
                // Once the view is gone, only the state above is kept.
                if (view == null) return
                setCityText(cityOldName)
                //获取banner
                getBanner(serviceCityCode)

                //邀请阿姨红包
                view?.findViewById<DragView>(R.id.drag_red_package)?.let { dragView->
                    userInfoBean.data.let { data ->
                        if (data.invite_aunt_status == "1") {
                            dragView.visibility = View.VISIBLE
                            // Two nested posts queue updatePar first on the DragView and then on
                            // its layoutChildView, so it runs only after layout work already
                            // pending on both. Each step looks the view up again through
                            // requireView().
                            requireView().findViewById<DragView>(R.id.drag_red_package).post {
                                requireView().findViewById<DragView>(R.id.drag_red_package).run {
                                    layoutChildView.post {
                                        requireView().findViewById<DragView>(R.id.drag_red_package).updatePar()
                                    }
                                }
                            }

                        } else {
                            dragView.visibility = View.GONE
                        }
                    }
                }

            } else {
                ToastUtilsNew.showToast(mContext,
                    userInfoBean.msg
                )
            }
        }
    }

    /**
     * Adds nothing beyond the base handler's failure handling.
     */
    override fun onFailure(e: Throwable) {
        super.onFailure(e)
    }
}
