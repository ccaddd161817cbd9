/*
 * Opens an invite page chosen by a JSON payload in the launching intent. initData reads the
 * payload's type; only "147" and "148" go on, and any other type or a parse error closes the
 * activity. getUserMessage then posts a signed user-info request. On a good reply it loads an
 * InviteFriendsFragment as root into index_container; a bad status or a failed request finishes
 * the activity instead.
 */
package com.velnodex.worker.ui.activity

import android.text.TextUtils

import com.google.gson.Gson
import com.velnodex.worker.AppContext
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.bean.UserInfoBean
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.http.MyOKHttpclient
import com.velnodex.worker.ui.mine.fragment.InviteFriendsFragment
import com.velnodex.worker.utils.DeviceUtils
import com.velnodex.worker.utils.LogUtils
import com.velnodex.worker.utils.NetworkUtils
import com.velnodex.worker.utils.SignUtil
import com.velnodex.worker.utils.StringUtils
import com.velnodex.worker.utils.ToastUtilsNew

import org.json.JSONObject

class LoadSkipFragActivity : BaseActivity() {

    override fun initView() {
        setContentView(R.layout.index_fragment)
    }

    override fun setListener() {
    }

    /**
     * A payload that is not valid JSON makes JSONObject throw, which the catch handles like an
     * unknown type, so the screen closes before any request is sent.
     */
    override fun initData() {
        try {
            val json = intent.getStringExtra("json")
            val jsonObject = JSONObject(json)
            when (jsonObject.optString("type")) {//类型
                "147" -> {
                    getUserMessage("147")
                }
                "148" -> {
                    getUserMessage("148")
                }
                else -> {
                    finish()
                }
            }
        } catch (e: Exception) {
            finish()
        }
    }

    /**
     * Builds the request parameters from the logged-in user and the device, signs them and posts
     * them; type is only carried into the callback to pick the invite target.
     */
    private fun getUserMessage(type: String) {
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        mHashMap["version"] = StringUtils.getAppVersionName(mContext)
        mHashMap["model"] = DeviceUtils.getModel()
        mHashMap["mversion"] = DeviceUtils.getSDKVersionName()
        // The sign is computed over the map as it stands, before the sign key itself is put in.
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())

        MyOKHttpclient.postReq(mContext, HttpUtils.GET_USERINFO, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取会员信息接口", content)
                val userInfoBean = Gson().fromJson(content, UserInfoBean::class.java)
                // A fragment is loaded only when status is 200 and result is 1; any other pair
                // goes to the else branch below.
                if (userInfoBean.status == 200 && userInfoBean.result == 1) {
                    when (type) {
                        "147" -> {//邀请阿姨
                            // With no connection a fallback fragment is loaded with idcode=0 in
                            // place of the user's code, and the return skips the normal path.
                            if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                                loadRootFragment(R.id.index_container, InviteFriendsFragment.newInstance(null, userInfoBean.data.invite_aunt, "?idcode=0&platform=2&fplatform=2"))
                                return
                            }
                            // With null data or an empty id nothing is loaded, and the activity
                            // stays open on an empty container.
                            if (userInfoBean.data != null && !TextUtils.isEmpty(userInfoBean.data!!.id)) {
                                loadRootFragment(R.id.index_container, InviteFriendsFragment.newInstance(null, userInfoBean.data!!.invite_aunt, "?idcode=${userInfoBean.data!!.idcode}&platform=2&fplatform=2"))
                            }
                        }
                        "148" -> {//邀请雇主
                            if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                                // Unlike type 147, the employer invite uses a fixed HttpUtils link
                                // and fplatform=1 instead of 2, for example
                                // "?idcode=0&platform=2&fplatform=1" when offline.
                                loadRootFragment(R.id.index_container, InviteFriendsFragment.newInstance(null, HttpUtils.INVITE_EMPLOYERS, "?idcode=0&platform=2&fplatform=1"))
                                return
                            }
                            if (userInfoBean.data != null && !TextUtils.isEmpty(userInfoBean.data!!.id)) {
                                loadRootFragment(R.id.index_container, InviteFriendsFragment.newInstance(null, HttpUtils.INVITE_EMPLOYERS, "?idcode=${userInfoBean.data!!.idcode}&platform=2&fplatform=1"))
                            }
                        }
                        else -> {
                        }
                    }
                } else {
                    // Shows the server's msg before closing, so the user sees why no invite page
                    // opened.
                    ToastUtilsNew.showToast(mContext, userInfoBean.msg)
                    finish()
                }
            }

            // A request failure closes the screen without showing any message.
            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                finish()
            }
        })
    }

}
