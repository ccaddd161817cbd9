/*
 * Shows a worker's order list as three tabs (grab, confirm, in service), or a login, authorization
 * or no-network panel instead. onViewCreated registers with EventBus and then requests the user's
 * info from the server. The response decides whether the tabs are rebuilt and whether the pager or
 * the authorization panel is shown. Login, logout, push and page-switch events re-run parts of
 * this flow. The login state is read from the stored "isLogin" preference on every check rather
 * than kept in a field.
 */
package com.velnodex.worker.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseMainFragment
import com.velnodex.worker.bean.JpushBean
import com.velnodex.worker.bean.UserInfoBean
import com.velnodex.worker.data.AppConfig
import com.velnodex.worker.event.CurremtItemWorkEvent
import com.velnodex.worker.event.LoginSuccessEvent
import com.velnodex.worker.event.LogoutBean
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.http.MyOKHttpclient
import com.velnodex.worker.ui.activity.LoginActivity
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity
import com.velnodex.worker.ui.workbench.fragment.OrderGrabFragment
import com.velnodex.worker.ui.workbench.fragment.OrderMakesureFragment
import com.velnodex.worker.ui.workbench.fragment.OrderServiceingFragment
import com.velnodex.worker.utils.DeviceUtils
import com.velnodex.worker.utils.HelpUtils
import com.velnodex.worker.utils.LogUtils
import com.velnodex.worker.utils.NetworkUtils
import com.velnodex.worker.utils.SignUtil
import com.velnodex.worker.utils.StringUtils
import com.velnodex.worker.utils.ToastUtilsNew

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_main_work_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainWorkListFragment : BaseMainFragment() {

    private lateinit var contentAdapter: ContentPagerAdapter
    /**
     * Last parsed user-info response, stored even when its status is an error; refreshAuthStatus
     * reads its isauth value.
     */
    private var userInfoBean: UserInfoBean? = null
    /**
     * Both lists are replaced by initTablayout on each successful load; the adapter reads these
     * fields on every call, so it always sees the current lists.
     */
    private var tabTitleList: ArrayList<String> = ArrayList()
    private var tabFragments: ArrayList<Fragment> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the layout is not attached to the container here.
        return inflater.inflate(R.layout.fragment_main_work_list, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the request starts so events that arrive while it runs are delivered;
        // onDestroyView balances this each time the view is recreated.
        EventBus.getDefault().register(this)
        setListener()
        getData()
        // Login panels are set right away, independent of how the request ends.
        checkLogin()
    }

    private fun setListener() {
        tv_auth.setOnClickListener {
            val intent = Intent(activity, IntroduceActivity::class.java)
            startActivity(intent)
        }
        tv_retry.setOnClickListener { getData() }
        tv_login.setOnClickListener { startActivity(Intent(_mActivity, LoginActivity::class.java)) }
    }


    /**
     * Does nothing when the stored login flag is false, so retry and event reloads are ignored for
     * logged-out users.
     */
    private fun getData() {
        if (HelpUtils.getConfigBooleanPreference(activity, "isLogin", false)) {
            getUserMessage()
        }
    }


    private fun getUserMessage() {
        // checkNetWork also switches the no-network panel; when offline it returns before any
        // dialog is shown.
        if (!checkNetWork()) return

        if (!HelpUtils.getConfigBooleanPreference(_mActivity, "isLogin", false)) return

        val mHashMap = HashMap<String, String>()
        // Relies on mLoginBean holding the current user; login() reloads it from AppConfig before
        // calling getData.
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        mHashMap["version"] = StringUtils.getAppVersionName(mContext)
        mHashMap["model"] = DeviceUtils.getModel()
        mHashMap["mversion"] = DeviceUtils.getSDKVersionName()
        // The signature is computed over the five fields before "sign" itself is added, so it
        // never covers its own value.
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign

        LogUtils.e("mHashMap", mHashMap.toString())
        showDialog()
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取会员信息接口", content)
                val bean = Gson().fromJson(content, UserInfoBean::class.java)
                userInfoBean = bean
                // The response can arrive after the view is destroyed; then the synthetic views
                // are gone and only the dialog is closed.
                if (view == null) {
                    dismissDialog()
                    return
                }
                // Tabs are rebuilt only when status is 200 and result is 1. Any other response
                // shows its msg and keeps the earlier tabs.
                if (bean.status == 200 && bean.result == 1) {
                    initTablayout(bean.data.isreorder)
                    // Only isauth 1 shows the pager; any other value shows the authorization
                    // panel.
                    if (bean.data.isauth == 1) {
                        order_viewpager.visibility = View.VISIBLE
                        ll_no_auth.visibility = View.GONE
                    } else {
                        order_viewpager.visibility = View.GONE
                        ll_no_auth.visibility = View.VISIBLE
                    }

                } else {
                    ToastUtilsNew.showToast(mContext, bean.msg)
                }
                checkNetWork()
                dismissDialog()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                if (view == null) {
                    dismissDialog()
                    return
                }
                // If tabs exist from an earlier load, a failure only re-checks the network and
                // keeps the old pages. With no tabs yet, the no-network panel is forced even when
                // connected, so tv_retry can start a new load.
                if (tabTitleList.size != 0) {
                    checkNetWork()
                } else {
                    ll_no_network.visibility = View.VISIBLE
                    ll_root.visibility = View.GONE
                }
                dismissDialog()
            }
        })

    }

    private fun initTablayout(isreorder: String) {
        tabTitleList.clear()
        tabFragments.clear()
        // A fresh list, fresh fragments and a fresh adapter are created on every call, so a reload
        // never reuses the old page instances.
        tabTitleList = ArrayList()
        tabTitleList.add("待抢单")
        tabTitleList.add("待确认")
        tabTitleList.add("服务中")
        order_tablayout.setTabTextColors(resources.getColor(R.color.black), resources.getColor(R.color.red_text))
        order_tablayout.setupWithViewPager(order_viewpager)
        // With three pages, a limit of 3 keeps every page alive once it has been created.
        order_viewpager.offscreenPageLimit = 3
        tabFragments = ArrayList()
        // Only the grab page receives the isreorder value from the response.
        tabFragments.add(OrderGrabFragment.newInstance(isreorder))
        tabFragments.add(OrderMakesureFragment.newInstance())
        tabFragments.add(OrderServiceingFragment.newInstance())
        contentAdapter = ContentPagerAdapter(childFragmentManager)
        order_viewpager.adapter = contentAdapter
        setTablayoutTitle(tabTitleList)
    }


    /**
     * Inner class, so it reads the fragment's current tabFragments and tabTitleList.
     */
    inner class ContentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return tabFragments[position]
        }

        override fun getCount(): Int {
            return tabFragments.size
        }

        // FragmentPagerAdapter tags pages by item id: with the default id (the position) a reload
        // would re-attach the pages of the first build and never show the ones just built.
        override fun getItemId(position: Int) = tabFragments[position].hashCode().toLong()

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitleList[position]
        }

        /**
         * Positions outside 0..size-1 are ignored; with 3 titles, position 3 does nothing. A null
         * title leaves the entry unchanged but still notifies the pager.
         */
        fun setPageTitle(position: Int, title: String?) {
            if (position in 0..(tabTitleList.size - 1)) {
                if (null != title) {
                    tabTitleList[position] = title;
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Needs contentAdapter to be initialized and listTitle to have at least 3 entries.
     * initTablayout passes tabTitleList itself, so each title is set to its own value and the
     * adapter is notified three times.
     */
    fun setTablayoutTitle(listTitle: List<String>) {
        contentAdapter.setPageTitle(0, listTitle[0])
        contentAdapter.setPageTitle(1, listTitle[1])
        contentAdapter.setPageTitle(2, listTitle[2])

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Jpush(jpushBean: JpushBean?) {
        if (jpushBean == null) {
            return
        }
        // Push type "3" forces a reload regardless of the current authorization state.
        if (jpushBean.type == "3") {
            refreshAuthStatus(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(loginSuccessEvent: LoginSuccessEvent) {
        val mAppConfig: AppConfig = AppConfig.getAppConfig(mContext)
        // The user is reloaded from stored config so the next request signs with the new id and
        // uuid.
        mLoginBean = mAppConfig.user
        getData()
        checkLogin()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun currentPageEvent(currentPage: CurremtItemWorkEvent) {

        if (order_viewpager != null) {
            // Compares against the pager's attached child views, not the adapter's page count.
            if (order_viewpager.childCount >= currentPage.type) {
                order_viewpager.setCurrentItem(currentPage.type)
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginOutEvent(logoutBean: LogoutBean) {
        // Logout only switches the panels; the built tabs and userInfoBean remain.
        checkLogin()
    }


    // Reloads the user info when not yet authorized, or always when forced
    private fun refreshAuthStatus(isForce: Boolean) {
        // Nothing happens until a first response has set userInfoBean.
        if (mLoginBean.data != null && userInfoBean != null) {
            if (userInfoBean!!.data.isauth != 1 || isForce) {
                getData()
            }
        }
    }


    companion object {
        fun newInstance(): MainWorkListFragment {
            val args = Bundle()
            val fragment = MainWorkListFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    private fun checkNetWork(): Boolean {
        // Synthetic views are null once the view is destroyed, so only the return value is
        // computed then. The connection is queried twice, so the panels and the result can differ
        // if the network changes in between.
        if (ll_no_network != null) {
            if (NetworkUtils.isNetworkConnected(activity)) {
                ll_no_network.visibility = View.GONE
                ll_root.visibility = View.VISIBLE
            } else {
                ll_no_network.visibility = View.VISIBLE
                ll_root.visibility = View.GONE
            }
        }

        return NetworkUtils.isNetworkConnected(activity)
    }

    private fun checkLogin(): Boolean {
        // Shows the order area or the login panel depending on the stored flag, and is re-run on
        // login and logout events.
        if (HelpUtils.getConfigBooleanPreference(activity, "isLogin", false)) {
            ll_order.visibility = View.VISIBLE
            ll_login.visibility = View.GONE
        } else {
            ll_order.visibility = View.GONE
            ll_login.visibility = View.VISIBLE
        }
        return HelpUtils.getConfigBooleanPreference(_mActivity, "isLogin", false)
    }

}
