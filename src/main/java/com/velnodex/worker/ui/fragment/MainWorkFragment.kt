/*
 * Drives the worker home screen: banners, a marquee of servedata entries, wallet totals, an
 * authentication score, unread-message state, a tabbed pager of recommended orders and an
 * order-taking switch. Each server call builds a parameter map, appends a SignUtil signature,
 * posts through MyOKHttpclient and acts only when the parsed bean has status 200 and result 1.
 * Start-up runs as a chain: the update check ends, then GPS and location permission are checked,
 * one AMap fix is taken, its city is resolved to an id and checked against the open-city list, and
 * the notification prompt, daily popup ad and gift popup follow. EventBus events re-enter these
 * flows, and showUpdate holds back GPS prompts until the update step is done.
 */
package com.velnodex.worker.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.velnodex.worker.AppContext
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseMainFragment
import com.velnodex.worker.bean.AuntGoodNewsBean
import com.velnodex.worker.bean.CityBean
import com.velnodex.worker.bean.GetAuthScoreBean
import com.velnodex.worker.bean.GetBannerDataBean
import com.velnodex.worker.bean.GetRecomNeedsCateBean
import com.velnodex.worker.bean.JpushBean
import com.velnodex.worker.bean.MessageBean
import com.velnodex.worker.bean.MessageListBean
import com.velnodex.worker.bean.MoneyDataBean
import com.velnodex.worker.bean.OpenOrderEvent
import com.velnodex.worker.bean.ProvinceBean
import com.velnodex.worker.bean.ReceiptStatusBean
import com.velnodex.worker.bean.RefreshIntroduceBean
import com.velnodex.worker.bean.UpdataAppBean
import com.velnodex.worker.bean.UserInfoBean
import com.velnodex.worker.data.AppConfig
import com.velnodex.worker.event.ChooseServiceEvent
import com.velnodex.worker.event.LoginSuccessEvent
import com.velnodex.worker.event.LogoutBean
import com.velnodex.worker.event.SelectCityEvent
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.http.MyOKHttpclient
import com.velnodex.worker.ui.activity.LoadUrlActivity
import com.velnodex.worker.ui.activity.LoadWalletActivity
import com.velnodex.worker.ui.activity.LoginActivity
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity
import com.velnodex.worker.ui.adapter.MarqueeViewAdapter
import com.velnodex.worker.ui.mine.fragment.InviteFriendsFragment
import com.velnodex.worker.ui.workbench.fragment.CompetitivenessFragment
import com.velnodex.worker.ui.workbench.fragment.MessageFragment
import com.velnodex.worker.ui.workbench.fragment.ScheduleFragment
import com.velnodex.worker.ui.workbench.fragment.SelectCityFragment
import com.velnodex.worker.ui.workbench.fragment.ServiceDetailFragment
import com.velnodex.worker.utils.ActivitySkipUtils
import com.velnodex.worker.utils.DeviceUtils
import com.velnodex.worker.utils.DialogUtils
import com.velnodex.worker.utils.DialogUtilsSingle
import com.velnodex.worker.utils.GpsMonitor
import com.velnodex.worker.utils.HelpUtils
import com.velnodex.worker.utils.LogUtils
import com.velnodex.worker.utils.NetworkUtils
import com.velnodex.worker.utils.NotificationUtil
import com.velnodex.worker.utils.NotificationsUtils
import com.velnodex.worker.utils.SDCardUtils
import com.velnodex.worker.utils.SignUtil
import com.velnodex.worker.utils.StatusBarUtil
import com.velnodex.worker.utils.StringUtils
import com.velnodex.worker.utils.TimeUtils
import com.velnodex.worker.utils.ToastUtilsNew
import com.velnodex.worker.view.DragView
import com.pgyersdk.update.PgyUpdateManager
import com.stx.xhb.xbanner.XBanner
import com.stx.xhb.xbanner.transformers.Transformer
import com.umeng.socialize.utils.ContextUtil

import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_main_work.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainWorkFragment : BaseMainFragment() {

    /**
     * Holds the tab titles and runs parallel to tabFragments: index i of both lists describes the
     * same category, and ContentPagerAdapter reads the two by the same position.
     */
    private val tabTitleList = java.util.ArrayList<String>()

    /**
     * Holds one RecommendOrderFragment per category, built once in initTabTitle; later refreshes
     * call refreshData on these same instances instead of rebuilding them.
     */
    private val tabFragments = java.util.ArrayList<RecommendOrderFragment>()

    /**
     * Assigned only on the first successful category load in initTabTitle; reading it before that
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var contentAdapter: ContentPagerAdapter

    /**
     * Remembers the value last sent by selectOrderopen so that the asynchronous callback knows
     * which radio button to check once the server accepts the change.
     */
    private var isreorderStr: String? = null
    private var provincename: String? = null//定位的省
    private var cityname: String? = null//定位的市
    /**
     * Both coordinates stay null until the first successful fix in locationListener; setCityId
     * asserts them non-null, so it relies on the location flow having run first.
     */
    private var lng: String? = null//所在区经度
    private var lat: String? = null//所在区纬度
    private var msgidStr: String? = null

    /**
     * Created in setAdapter before any request is sent, so the getAuntNews callback can always
     * call setData on it.
     */
    private lateinit var marqueeViewAdapter: MarqueeViewAdapter

    /**
     * Placeholder city text. It doubles as a marker: onResume and showLocationFailed treat a city
     * label that is empty or equal to this text as "no city known yet".
     */
    private var inLocation: String = "定位中"
    /**
     * 定位
     */
    public lateinit var mLocationOption: AMapLocationClientOption
    /**
     * Built once by getLocation, guarded by isLocalinInit; later calls only restart it, so the
     * options and listener set on first use stay in force.
     */
    public lateinit var mLocationClient: AMapLocationClient
    /**
     * Last open-city list from getCityList, stored even when the response reports failure, and
     * handed to SelectCityFragment so that screen can reuse it.
     */
    private var mCityBean: CityBean? = null
    /**
     * Filled by getUserMessage on success; showGift, refreshAuthStatus and the message-centre
     * click read it, and each of them copes with it still being null.
     */
    var userInfoBean: UserInfoBean? = null

    //定位失败弹窗
    var locationDialogFaild: DialogUtilsSingle? = null

    //更新
    private var mPopupWindowUpdate: PopupWindow? = null

    /**
     * Starts true and is cleared once the update check is over: no update, a failed request, a
     * cancelled dialog or a tap on update. While it is true, the GPS listener and onResume do not
     * start location prompts, so they cannot stack on the update dialog.
     */
    private var showUpdate: Boolean = true

    /**
     * The same list instance is given to MarqueeViewAdapter in setAdapter and then cleared and
     * refilled in getAuntNews, so the marquee content and this list always match.
     */
    private var servedataList = java.util.ArrayList<AuntGoodNewsBean.DataBean.ServedataBean>()


    //定位权限
    private var isLocation: Boolean = false

    /***
     * 通知
     */
    var notificationsDialogUtils: DialogUtils? = null

    /**
     * Makes the gift popup appear at most once per fragment instance; showGift clears it right
     * after showing.
     */
    private var isShowGift = true

    /**
     * City id that the server resolved from the last location fix; it is null until getCityId
     * succeeds, and getBanner and getCate then omit the cityid parameter.
     */
    var cityCode: String? = null
    /**
     * When this is non-empty, a new location fix does not overwrite the city label; the cancel
     * button of showCityDifDialog puts this name back.
     */
    var cityOldName: String? = null

    /**
     * Set when the user starts a download from the update dialog; on a forced update, dismissing
     * the dialog without this flag finishes the activity.
     */
    private var isUpdata: Boolean = false


    /**
     * The order matters: the storage branch of onRequestPermissionsResult reads grantResults[0] as
     * read and grantResults[1] as write, matching these two entries.
     */
    private val PERMISSIONS_STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,

        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Compared with cityCode: when both are equal, getCityId stops before the city prompts; when
     * it is empty, a failed fix shows the location-failed dialog and isOpenCityId shows
     * showcityDialog.
     */
    var serviceCityCode: String? = null


    var dialogLocationUtilsSingle:DialogUtilsSingle? = null


    var dialogUtilsSingle: DialogUtilsSingle? = null

    /**
     * Makes the notification prompt appear at most once; after that, showNotificationsDialog goes
     * straight on to getPopupData.
     */
    var isShowNotificationUtil: Boolean = true

    //GPS开关变化
    private var onGpsMonitorChangedListener: GpsMonitor.onGpsMonitorChangedListener =
        GpsMonitor.onGpsMonitorChangedListener { gpsOpen ->
            if (!showUpdate) {
                // Fires on GPS switch changes only after the update step (showUpdate false).
                // Turning GPS on closes the GPS dialog and restarts the permission and location
                // chain; turning it off shows the GPS dialog again.
                if (gpsOpen) {
                    dialogUtilsSingle?.dismiss()
                    showGPSContacts()
                } else {
                    showGpsDialog()
                }
            }
        }

    /**
     * Request code for the fine-location permission asked in showGPSContacts and matched in
     * onRequestPermissionsResult.
     */
    private val BAIDU_READ_PHONE_STATE = 100
    /**
     * Request code for the system location settings screen opened by showGpsDialog;
     * onActivityResult checks GPS again when it sees this code.
     */
    private val PRIVATE_CODE = 1315

    companion object {
        /**
         * Returns a fragment with an empty argument bundle; no state is passed in, and everything
         * is loaded from preferences and the server once the view exists.
         */
        fun newInstance(): MainWorkFragment {

            val args = Bundle()

            val fragment = MainWorkFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Runs each time the fragment becomes visible again, so wallet totals and the unread badge
     * refresh after returning from other screens; both calls return at once when the user is not
     * logged in.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        StatusBarUtil.setStatusBarColor(activity, Color.parseColor("#FC4F42"))
        getMoney()
        getMessageList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_work, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before initData so that events posted while the first requests are running
        // are already delivered here.
        EventBus.getDefault().register(this)
        initView()
        initData()
        setListener()
    }

    private fun initView() {
        // Unselected tabs use black and the selected tab uses the given highlight colour.
        tablayout.setTabTextColors(Color.BLACK, Color.parseColor("#FF5C46"))
        // Only pull-to-refresh is used; load-more is off because each list paginates inside its
        // own RecommendOrderFragment page.
        refreshLayout.setEnableLoadMore(false)
    }

    private fun initData() {
        // The marquee adapter must exist before getData starts, since the getAuntNews callback
        // calls marqueeViewAdapter.setData.
        setAdapter()//广播设置adapter
        // Offline at start-up: the content is hidden and the no-network panel shown, and nothing
        // is requested until tv_retry finds a connection.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            refreshLayout.visibility = View.GONE
            ll_no_network.visibility = View.VISIBLE
        } else {
            getData()
        }

    }

    override fun onStart() {
        super.onStart()
        upview2.startFlipping()
        // The listener is keyed by the activity class name; onStop removes it with the same key,
        // so each start/stop pair adds and removes one entry.
        GpsMonitor.getInstance().addListener(_mActivity.localClassName, onGpsMonitorChangedListener).registerGpsMonitor(_mActivity)
    }

    override fun onStop() {
        super.onStop()
        upview2.stopFlipping()
        GpsMonitor.getInstance().removeListener(_mActivity.localClassName)
    }

    private fun getData() {
        // Reloads the whole screen; it is used at start-up, on pull-to-refresh, on retry, and
        // after login, logout and city-change events.
        checkLoginUI()
        // Logged-in users get profile, unread badge, wallet and score. For guests only the banner
        // is fetched here; for logged-in users the banner comes from the location flow in
        // getCityId and setCityId.
        if (HelpUtils.getConfigBooleanPreference(_mActivity, "isLogin", false)) {
            getUserMessage(false)
            getMessageList()
            getMoney()
            getScore()
        } else {
            getBanner(cityCode)
        }
        // The update check runs only until showUpdate is cleared, so later refreshes skip it and
        // do not restart the GPS chain through its callbacks.
        if (showUpdate) {
            updata()
        }
        // These three run for everyone, logged in or not; getCate sends the cityid only once
        // cityCode is known.
        getAuntNews()
        getSchedule()
        getCate(cityCode)
    }

    /**
     * 刷新登录状态UI
     */
    private fun checkLoginUI() {
        // A logged-in state only hides the guest avatar, since the data fields are filled by their
        // own requests; the guest branch clears every user-specific value so nothing from a
        // previous session stays on screen after logout.
        if (HelpUtils.getConfigBooleanPreference(_mActivity, "isLogin", false)) {
            iv_not_login_head.visibility = View.GONE
        } else {
            message_unread_text.visibility = View.GONE
            iv_not_login_head.visibility = View.VISIBLE
            drag_red_package.visibility = View.GONE
            tv_withdrawal_money.text = ""
            tv_wait_confirm_money.text = ""
            tv_introduce_score_hint.text = "您好，请您先登录哦！"
            // Shows order taking as closed for guests; this programmatic change is not a press, so
            // the radio-group listener only updates the labels.
            rb_order_close.isChecked = true

        }
    }


    /**
     * 获取本期接单类型排班表
     */
    private fun getSchedule() {
        //获取现在的时间

        val instance = Calendar.getInstance()
        // Builds the three month labels: this month and the next two, one-based, e.g. from March
        // "3月 | 4月 | 5月 | ", and the substring then drops the trailing " | ". The month is printed
        // before each step, so December is followed by "1月".
        var month = ""
        for (i in 0 until 3) {
            month += "${instance.get(Calendar.MONTH) + 1}月 | "
            instance.add(Calendar.MONTH, 1)
        }
        if (!TextUtils.isEmpty(month)) tv_schedule_month.text = month.substring(0, month.length - 3)
    }

    /**
     * 获取阿姨竞争力数据接口
     */
    private fun getAuntNews() {
        val mHashMap = HashMap<String, String>()
        mHashMap["platform"] = "2"
        // The signature is computed over the map as it stands, so every parameter must be added
        // before this call and only "sign" after it; the same order holds in every request method
        // below.
        val sign: String = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.postReq(mContext, HttpUtils.AUNT_GOOD_NEWS, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                if (view == null) return
                LogUtils.e("content_获取阿姨竞争力数据接口", content)
                val bean = Gson().fromJson(content, AuntGoodNewsBean::class.java)
                // A response counts as success only when both status is 200 and result is 1; any
                // other response shows the server's msg as a toast.
                if (bean.status == 200 && bean.result == 1) {
                    // The list is cleared before it is refilled, so a response without servedata
                    // empties the marquee instead of keeping stale entries.
                    servedataList.clear()
                    if (bean.data != null) {
                        if (bean.data.servedata != null) {
                            servedataList.addAll(bean.data.servedata)
                        }
                    }
                    marqueeViewAdapter.setData(servedataList)
                    if (bean.data != null) {
                        tv_aunt_count.text = bean.data.employersum.toString()
                    }
                } else {
                    ToastUtilsNew.showToast(mContext, bean.msg)
                }
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
            }
        })
    }

    /**
     * 获取轮播图接口
     */
    fun getBanner(cityid: String?) {
        val mHashMap = HashMap<String, String>()
        // cityid is sent only when a city is known; otherwise the server gets just platform and
        // sign.
        if (!TextUtils.isEmpty(cityid)) {
            mHashMap["cityid"] = cityid!!
        }
        mHashMap["platform"] = "2"
        val sign: String = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_BANNER_DATA, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                if (view == null) return
                val bean = Gson().fromJson(content, GetBannerDataBean::class.java)
                if (bean.status == 200 && bean.result == 1) {
                    if (bean.data != null) {
                        // The banner is rebuilt only when data is present; a successful but empty
                        // response leaves the current banner as it is.
                        refreshBannerUI(bean)
                    }
                } else {
                    ToastUtilsNew.showToast(mContext, bean.msg)
                }
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
            }
        })
    }


    /**
     * 刷新轮播图UI
     *
     * @param data
     */
    private fun refreshBannerUI(data: GetBannerDataBean) {
        // Loads the banner pages; the image loader and the click handler both index data.data by
        // the page position, so they rely on the same list that was passed in here.
        banner_main_work.setBannerData(R.layout.image_only, data.data)
        banner_main_work.setAutoPlayAble(true)

        //加载广告图片
        banner_main_work.loadImage(XBanner.XBannerAdapter { _, model, view, position ->
            Glide.with(mContext)
                .load(data.data[position].pic)
                .into(view as ImageView)
        })

        banner_main_work.setPageTransformer(Transformer.Default)

        //广告点击事件
        banner_main_work.setOnItemClickListener(XBanner.OnItemClickListener { banner, model, view, position ->
            //点击外链
            data?.let {
                // A page opens a target only when its data field is non-empty; ActivitySkipUtils
                // decides which screen that value leads to.
                if (!TextUtils.isEmpty(it.data[position].data)) {
                    ActivitySkipUtils.instance.startPage(
                        this._mActivity,
                        data.data[position].data
                    )
                }
            }

        })
    }


    /**
     * 获取阿姨分类
     */
    private fun getCate(cityid: String?) {
        val mHashMap = HashMap<String, String>()
        if (!TextUtils.isEmpty(cityid)) {
            mHashMap["cityid"] = cityid!!
        }
        mHashMap["platform"] = "2"
        val sign: String = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_RECOMNEEDS_CATE, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                if (view == null) return
                val bean = Gson().fromJson(content, GetRecomNeedsCateBean::class.java)
                if (bean.status == 200 && bean.result == 1) {
                    if (bean.data != null) {
                        initTabTitle(bean)
                    }
                } else {
                    ToastUtilsNew.showToast(mContext, bean.msg)
                }
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
            }
        })
    }


    /**
     * 根据分类ID刷新服务订单
     */
    private fun initTabTitle(data: GetRecomNeedsCateBean) {
        // A pager with no children means the tabs were never built, so they are built now.
        // Otherwise the categories are not rebuilt and each existing page just reloads its data,
        // so a later category change from the server is not applied until the view is recreated.
        if (vp_main.childCount == 0) {
            tabTitleList.clear()
            tabFragments.clear()
            for (i in 0 until data.data.size) {
                tabTitleList.add(data.data[i].name)
                tabFragments.add(
                    RecommendOrderFragment.newInstance(
                        data.data[i].id
                    ).apply {
                        // Each page gets a reference to the pager and its own index, which
                        // resetHeight in onPageSelected works with.
                        this.customViewPager = this@MainWorkFragment.vp_main
                        this.currentPage = i
                    }
                )
            }
            // childFragmentManager ties the pages to this fragment's lifecycle; both lists must be
            // assigned to the adapter before it is set on vp_main, since getCount and getPageTitle
            // read them as soon as the pager asks.
            contentAdapter = ContentPagerAdapter(childFragmentManager)
            tablayout.setupWithViewPager(vp_main)
            contentAdapter.tabTitleList = tabTitleList
            contentAdapter.tabFragments = tabFragments
            // Keeps every page in memory, so the forEach refreshData in the else branch reaches
            // pages that are not visible.
            vp_main.offscreenPageLimit = tabTitleList.size
            vp_main.adapter = contentAdapter

        } else {
            tabFragments.forEach {
                it.refreshData()
            }
        }

    }

    /**
     * 获取阿姨钱包数据接口
     */
    private fun getMoney() {
        // Guests have no mLoginBean data to sign with, so the wallet request is skipped and
        // checkLoginUI's cleared values stay.
        if (!HelpUtils.getConfigBooleanPreference(_mActivity, "isLogin", false)) {
            return
        }
        val mHashMap = HashMap<String, String>()
        // id and uuid come from mLoginBean; the wallet figures are shown exactly as the server
        // formats them.
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        val sign: String = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_MONEYDATA, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                if (view == null) return
                LogUtils.e("content_获取阿姨钱包数据接口", content)
                val bean = Gson().fromJson(content, MoneyDataBean::class.java)
                if (bean.status == 200 && bean.result == 1) {
                    tv_withdrawal_money.text = bean.data.money
                    tv_wait_confirm_money.text = bean.data.money_tbc
                } else {
                    ToastUtilsNew.showToast(mContext, bean.msg)
                }
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)

            }
        })
    }

    /**
     * 获取认证分数接口
     */
    private fun getScore() {

        // Only connectivity is checked here, not login; callers (getData after its login check,
        // and refreshList) are expected to run it only for a logged-in user.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            return
        }

        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        mHashMap["platform"] = "2"

        val sign: String = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_AUTH_SCORE, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                if (view == null) return
                LogUtils.e("content_获取阿姨待确认工资订单数量接口", content)
                val bean = Gson().fromJson(content, GetAuthScoreBean::class.java)
                if (bean.status == 200 && bean.result == 1) {
                    tv_introduce_score.text = bean.data.toString()
                    circle_progress.setProgress(bean.data)
                    tv_introduce_score_hint.text = bean.text
                    // Colour bands for the returned score: 0 through 60 share the first colour,
                    // 61–85 the second, 86–100 the third, and a value above 100 keeps the current
                    // colours. For example 72 falls in the 61–85 band.
                    if (bean.data == 0) {
                        tv_introduce_score.setTextColor(Color.parseColor("#F42914"))
                        circle_progress.setOutsideColor(Color.parseColor("#F42914"))
                    } else if (bean.data <= 60) {
                        tv_introduce_score.setTextColor(Color.parseColor("#F42914"))
                        circle_progress.setOutsideColor(Color.parseColor("#F42914"))
                    } else if (bean.data <= 85) {
                        tv_introduce_score.setTextColor(Color.parseColor("#30B810"))
                        circle_progress.setOutsideColor(Color.parseColor("#30B810"))
                    } else if (bean.data <= 100) {
                        tv_introduce_score.setTextColor(Color.parseColor("#FE9363"))
                        circle_progress.setOutsideColor(Color.parseColor("#FE9363"))
                    }
                } else {
                    ToastUtilsNew.showToast(mContext, bean.msg)
                }
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
            }
        })
    }

    private fun setAdapter() {
        // Gives the adapter the shared servedataList instance, which getAuntNews refills in place
        // later.
        marqueeViewAdapter = MarqueeViewAdapter(servedataList, context)
        upview2.adapter = marqueeViewAdapter
    }

    private fun setListener() {

        //选择城市
        ll_location.setOnClickListener {
            // Opens city selection only when StringUtils.isFastDoubleClick() returns true, passing
            // the last located city, its id, the open-city list and coordinates.
            if (StringUtils.isFastDoubleClick()) {
                (parentFragment as MainFragment).start(
                    SelectCityFragment.newInstance(
                        cityname,
                        cityCode,
                        mCityBean, lng, lat
                    )
                )
            }

        }
        //完善介绍
        ll_perfect_introduce.setOnClickListener {
            // checkLogin opens LoginActivity for guests and returns false, so each protected entry
            // here either proceeds or sends the user to log in.
            if (checkLogin()) {
                val intent = Intent(activity, IntroduceActivity::class.java)
                startActivity(intent)
            }

        }
        //钱包
        ll_wallet.setOnClickListener {
            if (checkLogin()) {
                val intent = Intent(activity, LoadWalletActivity::class.java)
                startActivity(intent)
            }

        }
        //消息中心
        message_image.setOnClickListener {
            // userInfoBean may still be null if getUserMessage has not returned; it is passed to
            // MessageFragment as it is.
            if (checkLogin()) {
                (parentFragment as MainFragment).start(MessageFragment.newInstance(userInfoBean))
            }
        }
        //我的竞争力（getAuntNews 这一栏）
        ll_competitiveness.setOnClickListener {
            if (checkLogin()) {
                (parentFragment as MainFragment).start(CompetitivenessFragment.newInstance(null))
            }
        }
        //排班表
        ll_schedule.setOnClickListener {
            if (checkLogin()) {
                ((parentFragment as MainFragment).start(ScheduleFragment.newInstance()))
            }
        }
        //更多订单
        tv_more_goods_order.setOnClickListener(MoreOrdersClickListener)
        //开启、关闭接单
        rg_order_status.setOnCheckedChangeListener { group, checkedId ->
            if ((rb_order_open.isPressed || rb_order_close.isPressed)) {
                // isPressed separates a real tap from the setChecked calls made in this listener
                // and in the server callbacks; only taps by a guest are undone here, after
                // checkLogin opens the login screen.
                if (!checkLogin()) {
                    rb_order_open.isChecked = false
                    rb_order_close.isChecked = true
                    return@setOnCheckedChangeListener
                }
            }
            // A tap does not switch state at once: the opposite button is checked back and the
            // server decides. Opening goes through getReceiptStatus, which checks open only on
            // status 3; closing goes through showStopOrder, which asks for confirmation first.
            when (checkedId) {
                R.id.rb_order_open -> {
                    if (rb_order_open.isPressed) {
                        rb_order_close.isChecked = true
                        getReceiptStatus()
                    }
                }
                R.id.rb_order_close -> {
                    if (rb_order_close.isPressed) {
                        rb_order_open.isChecked = true
                        showStopOrder()
                    }
                }
            }

            // Labels are updated after every change, whether it was tapped or set in code, so they
            // always match the checked state.
            if (rb_order_open.isChecked) {
                rb_order_open.text = "接单中"
            } else {
                rb_order_open.text = "开启接单"
            }
            if (rb_order_close.isChecked) {
                rb_order_close.text = "未接单"
            } else {
                rb_order_close.text = "关闭接单"
            }
        }

        //去接单
        tv_find_work.setOnClickListener(FindWorkClickListener)

        // Reloads everything; the spinner is closed after a fixed 1500 ms delay whether or not the
        // requests have finished.
        refreshLayout.setOnRefreshListener {
            getData()
            refreshLayout.finishRefresh(1500)
        }
        // Does nothing while still offline; once connected it swaps the no-network panel for the
        // content and runs the same load as start-up.
        tv_retry.setOnClickListener {
            if (!NetworkUtils.isNetworkConnected(activity)) {
                return@setOnClickListener
            }
            refreshLayout.visibility = View.VISIBLE
            ll_no_network.visibility = View.GONE
            getData()
        }

        vp_main.setScanScroll(true)
        vp_main.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // On each page change the pager is told to resize to the selected page through its
                // resetHeight method.
                vp_main.resetHeight(position)
            }

        })

        drag_red_package.onClickListener(object : DragView.OnClickListener {
            override fun onClick() {
                // Offline, the invite page gets idcode 0; online, it gets the user's idcode from
                // AppConfig. In both cases the base address comes from the stored invite_aunt
                // value.
                if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                    (parentFragment as MainFragment).start(
                        InviteFriendsFragment.newInstance(
                            this@MainWorkFragment, AppConfig.getAppConfig(mContext).userInfo.data.invite_aunt,
                            "?idcode=" + "0" + "&platform=2&fplatform=2"
                        )
                    )
                } else {
                    (parentFragment as MainFragment).start(
                        InviteFriendsFragment.newInstance(
                            this@MainWorkFragment, AppConfig.getAppConfig(mContext).userInfo.data.invite_aunt,
                            "?idcode=" + AppConfig.getAppConfig(mContext).userInfo.data.idcode + "&platform=2&fplatform=2"
                        )
                    )
                }
            }
        })
    }

    /**
     * app更新
     */
    private fun updata() {

        // Sends the installed version name; the server's isIsupdate flag and its forced flag
        // decide whether the update dialog appears.
        val mHashMap = HashMap<String, String>()
        mHashMap["platform"] = "2"
        mHashMap["source"] = "2"
        mHashMap["version"] = StringUtils.getAppVersionName(mContext)
        val sign: String = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())

        MyOKHttpclient.postReq(mContext, HttpUtils.APP_UPDATE, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_APP更新接口", content)
                val bean = Gson().fromJson(content, UpdataAppBean::class.java)
                if (bean.status == 200 && bean.result == 1) {
                    // With an update pending, showUpdate stays true until the dialog's buttons
                    // clear it, which keeps GPS prompts waiting.
                    if (bean.data.isIsupdate) {
                        showUpdataDialog(bean.data.updata.con, bean.data.updata.isforup)
                    } else {
                        // Every path that does not show the dialog clears showUpdate and moves
                        // straight to the GPS and location chain, so a server error never blocks
                        // location.
                        showUpdate = false
                        showGPSContacts()
                    }
                } else {
                    ToastUtilsNew.showToast(mContext, bean.msg)
                    showUpdate = false
                    showGPSContacts()
                }
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                showUpdate = false
                showGPSContacts()
            }
        })
    }

    /**
     * 获取会员信息接口
     */
    private fun getUserMessage(isOnlyAuth: Boolean) {

        // Sends version, device model and OS version with the session; UserMessageHandler caches
        // the response in userInfoBean for showGift and refreshAuthStatus and applies the order
        // switch, the service city and the red packet.
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        mHashMap["version"] = StringUtils.getAppVersionName(mContext)
        mHashMap["model"] = DeviceUtils.getModel()
        mHashMap["mversion"] = DeviceUtils.getSDKVersionName()
        val sign: String = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_USERINFO, mHashMap, UserMessageHandler(this))

    }

    /**
     * 获取接单状态
     */
    private fun getReceiptStatus() {

        // The progress dialog is closed in both onSuccess and onFailure, so a failed request never
        // leaves it on screen.
        showDialog()

        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        val sign: String = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_RECEIPT_STATUS, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                dismissDialog()
                LogUtils.e("content_获取阿姨认证状态接口", content)
                val bean = Gson().fromJson(content, ReceiptStatusBean::class.java)
                if (bean.status == 200 && bean.result == 1 && bean.data != null) {
                    // Status 1 asks the user to authenticate and keeps order taking closed; status
                    // 2 shows the server message and keeps it closed; status 3 goes on to turn it
                    // on. Any other value leaves the radio buttons as the tap handler set them.
                    if (1 == bean.data.status) {
                        showAuntStatus(bean.data.msg)
                        rb_order_close.isChecked = true
                    } else if (2 == bean.data.status) {
                        ToastUtilsNew.showToast(mContext, bean.data.msg)
                        rb_order_close.isChecked = true
                    } else if (3 == bean.data.status) {
                        selectOrderopen("1")
                    }
                }
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                dismissDialog()
            }
        })
    }

    /**
     * 设置是否开启接单
     */
    private fun selectOrderopen(isreorder: String) {
        // Stored in a field before the request so the callback can read which state was asked for;
        // the request goes to the same endpoint as getUserMessage, with the extra isreorder
        // parameter.
        this.isreorderStr = isreorder
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        mHashMap["isreorder"] = isreorder//是否开启接单，1-开启，0-未开启
        mHashMap["version"] = StringUtils.getAppVersionName(mContext)
        val sign: String = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_USERINFO, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取会员信息接口", content)
                val bean = Gson().fromJson(content, UserInfoBean::class.java)
                if (bean.status == 200 && bean.result == 1) {
                    // Only after the server accepts the change is the matching button checked, and
                    // an OpenOrderEvent is posted so other subscribers hear of the new state.
                    if ("1" == isreorderStr) {
                        rb_order_open.isChecked = true
                        EventBus.getDefault().post(OpenOrderEvent("2"))
                    } else {
                        rb_order_close.isChecked = true
                        EventBus.getDefault().post(OpenOrderEvent("3"))
                    }
                } else {
                    ToastUtilsNew.showToast(mContext, bean.msg)
                }
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
            }
        })
    }

    /**
     * 显示是否取消接单对话框
     */
    private fun showStopOrder() {

        // Already closed means there is nothing to stop, so no dialog is shown.
        if (rb_order_close.isChecked) {
            return
        }

        DialogUtils(mContext).builder()
            .setCancelable(false)
            .setTitle("停止接单")
            .setMsg("停止接单将会删除所有待抢单，确定停止接单？")
            .setCancleButton("取消", View.OnClickListener { })
            .setMakesureButton("确定", View.OnClickListener {
                // Only the confirm button sends the close request; cancel leaves order taking
                // open, as the tap handler had already put it back.
                selectOrderopen("0")
            }).show()
    }

    /**
     * 获取最新的消息
     */
    private fun getMessageList() {
        // The unread badge needs a session; for guests checkLoginUI has already hidden it.
        if (!HelpUtils.getConfigBooleanPreference(_mActivity, "isLogin", false)) {
            return
        }
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        mHashMap["platform"] = "2"
        mHashMap["type"] = "1"
        val sign: String = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.postReq(mContext, HttpUtils.MESSAGE_LIST, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                if (view == null) return
                LogUtils.e("content_获取消息中心数据接口", content)
                val bean = Gson().fromJson(content, MessageListBean::class.java)
                if (bean.status == 200 && bean.result == 1) {
                    //0表示没有未读消息
                    if (bean.data.sum == 0) {
                        // Any non-zero sum shows the badge; it carries no number.
                        message_unread_text.visibility = View.GONE
                    } else {
                        message_unread_text.visibility = View.VISIBLE
                    }
                }
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
            }
        })
    }

    /**
     * 显示礼品盒
     */
    private fun showGift() {
        // The gift popup needs cached user info with a non-empty invite_text; it is shown at most
        // once per instance because of isShowGift.
        if (userInfoBean != null) {
            if (userInfoBean!!.data != null) {
                if (!TextUtils.isEmpty(userInfoBean!!.data.invite_text)) {

                    if (!isShowGift) {
                        return
                    }

                    val view = View.inflate(activity, R.layout.pop_gift, null)
                    // A full-screen, unclipped window over the decor view, so its translucent
                    // background covers the status bar area as well.
                    val popGift = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    val drawable = ColorDrawable(-0x50000000)
                    popGift.setBackgroundDrawable(drawable)

                    popGift.isClippingEnabled = false
                    popGift.showAtLocation(activity!!.window.decorView, Gravity.NO_GRAVITY, 0, 0)
                    val iv_colse = view.findViewById<ImageView>(R.id.iv_close_gift)
                    val view_get = view.findViewById<View>(R.id.v_get_gift)
                    iv_colse.setOnClickListener {
                        popGift.dismiss()
                    }
                    view_get.setOnClickListener {
                        //跳转钱包页面
                        startActivity(Intent(activity, LoadWalletActivity::class.java))
                        popGift.dismiss()
                    }
                    // Cleared only once the popup has really been shown, so an earlier call
                    // without user info still leaves a later chance.
                    isShowGift = false
                }
            }
        }

    }

    /**
     * app更新弹窗
     */
    private fun showUpdataDialog(s: String, isforup: Int) {

        // Ignores repeat calls while the dialog is up, so repeated update responses or retries
        // never stack two windows.
        if (mPopupWindowUpdate?.isShowing == true) {
            return
        }

        val popupView = LayoutInflater.from(mContext).inflate(R.layout.dialog_updata, null)
        val contentText = popupView.findViewById<TextView>(R.id.content_text)
        val cancleText = popupView.findViewById<TextView>(R.id.cancle_text)
        val updataText = popupView.findViewById<TextView>(R.id.updata_text)
        mPopupWindowUpdate = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mPopupWindowUpdate?.setBackgroundDrawable(ColorDrawable(0))
        mPopupWindowUpdate?.isOutsideTouchable = true
        mPopupWindowUpdate?.isFocusable = true
        mPopupWindowUpdate?.isClippingEnabled = false
        val drawable = ColorDrawable(-0x50000000)
        mPopupWindowUpdate?.setBackgroundDrawable(drawable)
        mPopupWindowUpdate?.animationStyle = R.style.main_menu_photo_anim

        // Showing can throw when the activity window is not ready yet; while the fragment still
        // has its activity, the catch tries the whole method again after one second, and the
        // isShowing guard above stops a double window if both attempts succeed.
        try {
            mPopupWindowUpdate?.showAtLocation(activity!!.window.decorView, Gravity.CENTER, 0, 0)
        } catch (e: Exception) {
            if (activity != null) {
                Handler().postDelayed({
                    showUpdataDialog(s, isforup)
                }, 1000)
            }

        }


        contentText.text = s
        // A forced update hides the cancel button, so the only ways out are updating or
        // dismissing, and dismissing closes the activity unless an update was started.
        if (isforup == 1) {//强制更新
            cancleText.visibility = View.GONE
        }

        // Cancelling ends the update step and starts the GPS and location chain.
        cancleText.setOnClickListener {
            showUpdate = false
            showGPSContacts()
            mPopupWindowUpdate?.dismiss()
        }
        updataText.setOnClickListener {
            showUpdate = false
            // showWhitePermission returns false only when both read and write are denied; in that
            // case the permission request is made and the dialog stays open for another try.
            if (showWhitePermission()) {
                // The download starts only when SDCardUtils reports more than 30 available;
                // otherwise the dialog stays and a toast asks the user to free space.
                if (SDCardUtils.getAvailableSize() > 30) {
                    if (isforup == 1) {//强制更新
                        PgyUpdateManager.Builder()
                            .setForced(true)                //设置是否强制更新
                            .setUserCanRetry(true)         //失败后是否提示重新下载
                            .setDeleteHistroyApk(true)     // 检查更新前是否删除本地历史 Apk
                            .register()
                    } else {
                        PgyUpdateManager.Builder()
                            .setForced(false)                //设置是否强制更新
                            .setUserCanRetry(true)         //失败后是否提示重新下载
                            .setDeleteHistroyApk(true)     // 检查更新前是否删除本地历史 Apk
                            .register()
                    }

                    // Set before dismiss, because the dismiss listener reads it to decide whether
                    // a forced update should finish the activity.
                    isUpdata = true
                    mPopupWindowUpdate?.dismiss()
                    if (isforup != 1) {
                        showGPSContacts()
                    }
                } else {
                    ToastUtilsNew.showToast(mContext, "存储空间不足，无法更新，请清理后再次尝试")
                }
            } else {
                ToastUtilsNew.showToast(mContext, "请开启系统读写权限，开启后才可更新")
                verifyStoragePermissions()
            }

        }
        mPopupWindowUpdate?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                // For a forced update, closing the dialog in any way other than starting the
                // update finishes the host activity.
                if (isforup == 1) {
                    if (!isUpdata) {
                        activity!!.finish()
                    }
                }
            }

        })
    }

    /**
     * Asks for both storage permissions with request code 10, which onRequestPermissionsResult
     * uses to open app settings when the user refuses.
     */
    fun verifyStoragePermissions() {
        try {
            //检测是否有写的权限
            val permission = ActivityCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                requestPermissions(PERMISSIONS_STORAGE, 10);
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    override fun onResume() {
        super.onResume()
        // With location permission held, a missing city label (empty or the placeholder) restarts
        // the location chain once the update step is over. isLocation is set only after the user
        // was sent to settings from showPositionDialog, so only then does returning here prompt
        // for notifications, or for location again when it is still denied.
        if (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            //存在定位权限
            if (!TextUtils.isEmpty(tv_city_main.text.toString()) && tv_city_main.text.toString() != inLocation) {
                //区存在数据
            } else {
                //区不存在数据
                if (!showUpdate) {
                    showGPSContacts()
                }
            }

            //不存在通知权限
            if (isLocation && !NotificationUtil.isNotificationEnabled(mContext)) {
                showNotificationsDialog()
            }
        } else if (isLocation) {//不存在定位权限
            showPositionDialog()
        }

    }

    /**********定位权限开始 */

    private fun showPositionDialog() {
        // Returns early while the activity is finishing, since a dialog cannot attach to a window
        // that is closing.
        if (_mActivity.isFinishing) {
            return
        }
        dialogLocationUtilsSingle = DialogUtilsSingle(_mActivity).builder()
            .setTitle("定位权限")
            .setMsg("请开启定位权限")
            .setCancelable(false)
            .setMakesureButton("去开启", View.OnClickListener {
                // Records that the user was sent to settings, so onResume checks the permissions
                // again on return.
                isLocation = true

                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", ContextUtil.getPackageName(), null)
                startActivity(intent)
            })
        dialogLocationUtilsSingle!!.show()
    }

    /**
     * Steps of the location chain: GPS switched off leads to showGpsDialog; on API 23 and later,
     * missing fine-location permission is requested with BAIDU_READ_PHONE_STATE; otherwise
     * showContacts runs. Older APIs grant permissions at install time, so they go straight to
     * showContacts.
     */
    private fun showGPSContacts() {
        val locationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //判断GPS是否可用，不可用跳转至开启界面，开启后执行后续操作
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        BAIDU_READ_PHONE_STATE
                    )
                } else {
                    showContacts()
                }
            } else {
                showContacts()
            }
        } else {
            showGpsDialog()
        }
    }

    /**
     * 读取存储权限
     */
    private fun showWhitePermission(): Boolean {
        // Returns false only when read and write are both denied; with either one granted the
        // update is allowed to go on.
        if (ActivityCompat.checkSelfPermission(
                mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }else{
            return true
        }
    }

    /**
     * Needs both coarse and fine location before starting the fix; after it starts, the chain goes
     * on to the notification prompt, or straight to getPopupData when notifications are already
     * enabled.
     */
    fun showContacts() {
        if (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            getLocation()
            if (!NotificationUtil.isNotificationEnabled(mContext)) {
                showNotificationsDialog()
            } else {
                getPopupData()
            }
        } else {
            //定位权限
            showPositionDialog()
        }
    }

    /**
     * 显示通知
     */
    private fun showNotificationsDialog() {
        // Returns early when the prompt is already showing or the activity is finishing. Both
        // buttons, and the path when the prompt was already used once, end in getPopupData, so the
        // popup ad is always reached.
        if (notificationsDialogUtils != null && notificationsDialogUtils!!.isShowing) {
            return
        }

        if (_mActivity != null && _mActivity.isFinishing) {
            return
        }

        if (isShowNotificationUtil) {
            notificationsDialogUtils = DialogUtils(_mActivity).builder()
                .setTitle("推送服务")
                .setMsg("是否开启推送服务")
                .setCancleButton("取消", View.OnClickListener {
                    getPopupData()
                })
                .setMakesureButton("去开启", View.OnClickListener {
                    NotificationsUtils.requestPermission(_mActivity)
                    getPopupData()
                })
            notificationsDialogUtils!!.show()
            // Cleared after the first showing, so later calls in this instance skip the prompt.
            isShowNotificationUtil = false
        } else {
            getPopupData()
        }

    }

    /**
     * 显示gps弹窗
     */
    private fun showGpsDialog() {
        //判断是否已在显示
        if (!_mActivity.isFinishing && dialogUtilsSingle != null && dialogUtilsSingle!!.isShowing) {
            return
        }

        if (_mActivity != null && _mActivity.isFinishing) {
            return
        }

        // Not cancelable: the dialog closes only through the GPS listener or onActivityResult,
        // once GPS is on.
        dialogUtilsSingle = DialogUtilsSingle(mContext).builder()
            .setTitle("尚未开启GPS")
            .setMsg("您将无法接单")
            .setCancelable(false)
            .setMakesureButtonKeepOpen("去开启", View.OnClickListener {
                dialogUtilsSingle!!.show()
                val intent = Intent()
                intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                // The result arrives in onActivityResult under PRIVATE_CODE, which checks the GPS
                // provider again.
                startActivityForResult(intent, PRIVATE_CODE)
            })
        dialogUtilsSingle!!.show()
    }

    //定位
    var locationListener: AMapLocationListener = AMapLocationListener { location ->
        if (null != location) {
            // errorCode 0 means a usable fix. The province, city and coordinates are stored, the
            // coordinates are also saved as "lngmain" and "latmain", and the city text is shown
            // only when cityOldName is empty. getCityId then turns the names into a city id.
            if (location.errorCode == 0) {
                provincename = location.province //省
                cityname = location.city //市
                lng = location.longitude.toString()//经度
                lat = location.latitude.toString()//纬度
                HelpUtils.saveString(mContext, "lngmain", lng.toString())
                HelpUtils.saveString(mContext, "latmain", lat.toString())
                if (TextUtils.isEmpty(cityOldName)) {
                    setCityText(cityname)
                }
                getCityId()//获取城市编号
                LogUtils.e("位置", "定位成功locationListener" + location)
            } else {
                //定位失败
                LogUtils.e("位置", "定位失败locationListener" + location.errorCode)
                // A failed fix is reported only when no service city is set; a user who already
                // has one keeps working without the dialog.
                var neddShow = true
                if (!TextUtils.isEmpty(serviceCityCode)) {
                    neddShow = false
                }
                if (neddShow) {
                    showLocationFailed()//定位失败点击跳转选择页面
                }
            }
        } else {
            LogUtils.e("位置", "定位失败")
            // A null location is handled like a failed fix: the dialog appears only when no
            // service city is set.
            if (TextUtils.isEmpty(serviceCityCode)) {
                showLocationFailed()//定位失败点击跳转选择页面
            }
        }
    }

    /**
     * 获取定位
     */
    private var isLocalinInit = false

    /**
     * Runs in once-location mode with the latest result, so each startLocation gives at most one
     * callback to locationListener; the first call also sets up the client and options.
     */
    private fun getLocation() {
        if (!isLocalinInit) {
            // The application context is used, so the client does not hold on to this fragment's
            // activity.
            mLocationClient = AMapLocationClient(mContext.applicationContext)
            mLocationOption = AMapLocationClientOption()
            //定位场景：签到
            mLocationOption.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
            //低功耗定位模式
            mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
            //不优先返回GPS定位结果
            mLocationOption.isGpsFirst = false
            //设置网络请求超时时间
            mLocationOption.httpTimeOut = 30000
            //设置定位间隔,单位毫秒
            mLocationOption.interval = 2000
            //设置是否返回地址信息
            mLocationOption.isNeedAddress = true
            //设置是否只定位一次
            mLocationOption.isOnceLocation = true
            //单次定位时取最新结果
            mLocationOption.isOnceLocationLatest = true
            //设置通讯协议
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)
            //是否开启缓存
            mLocationOption.isLocationCacheEnable = false
            //国际化
            mLocationOption.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption)
            //设置定位回调监听
            mLocationClient.setLocationListener(locationListener)
            //启动定位
            mLocationClient.startLocation()
            LogUtils.e("位置", "定位启动")
            isLocalinInit = true
        } else {
            // Later calls only restart the existing client, which keeps the options and listener
            // set on the first call.
            mLocationClient.startLocation()
        }

    }

    //定位失败显示
    private fun showLocationFailed() {
        // Returns early when offline, when a real city is already shown, when the dialog is
        // already up, or when the activity is finishing.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            return
        }
        if (!TextUtils.isEmpty(tv_city_main.text.toString()) && tv_city_main.text.toString() != inLocation) {
            return
        }

        if (locationDialogFaild != null && locationDialogFaild!!.isShowing) {
            return
        }

        if (_mActivity != null && _mActivity.isFinishing) {
            return
        }

        // Not cancelable; its only button opens SelectCityFragment in the mode that takes just a
        // boolean.
        locationDialogFaild = DialogUtilsSingle(mContext).builder()
            .setTitle("定位失败")
            .setCancelable(false)
            .setMsg("定位失败,请去选择服务城市")
            .setMakesureButton("去选择", View.OnClickListener {

                (parentFragment as MainFragment).start(
                    SelectCityFragment.newInstance(true)
                )
            })
        locationDialogFaild?.show()
    }

    /**
     * 获取城市ID
     */
    private fun getCityId() {
        // Both names are set in the same success branch of locationListener that calls this
        // method, so the non-null assertions hold on that path.
        val mHashMap = HashMap<String, String>()
        mHashMap["provname"] = provincename!!
        mHashMap["cityname"] = cityname!!
        val sign: String = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_CITYID, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取城市ID", content)
                val bean = Gson().fromJson(content, ProvinceBean::class.java)
                if (bean.status == 200 && bean.result == 1) {
                    cityCode = bean.data.cityid
                    // The banner is reloaded for the new city id first; the city prompts are
                    // skipped when it equals the saved service city.
                    getBanner(cityCode)
                    //定位城市与服务城市一致时不再提示
                    if (!TextUtils.isEmpty(serviceCityCode) && cityCode == serviceCityCode) {
                        return
                    }
                    getCityList()

                } else {
                    ToastUtilsNew.showToast(mContext, bean.msg)
                }
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
            }
        })
    }

    /**
     * 获取app弹窗广告数据接口
     */
    private fun getPopupData() {
        // Skipped for guests, and for users whose iscate is the string "false"; the
        // ChooseServiceEvent subscriber refreshes mLoginBean and calls this again.
        if (!HelpUtils.getConfigBooleanPreference(_mActivity, "isLogin", false)
            || (mLoginBean.data != null && "false" == mLoginBean.data.iscate)
        ) {
            return
        }
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        mHashMap["platform"] = "2"
        val sign: String = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_POPUPDATA, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("获取APP弹窗广告数据接口", content)
                val bean = Gson().fromJson(content, MessageBean::class.java)
                if (bean.status == 200 && bean.result == 1) {
                    //判断是否有地址
                    if (!TextUtils.isEmpty(bean.data.pic)) {
                        //判断是否弹过
                        if (!TextUtils.isEmpty(HelpUtils.getString(mContext, "ispopup"))) {
                            // The ad is shown at most once per server date: "ispopup" keeps the
                            // curdate of the last showing. When TimeUtils.isSameData reports the
                            // stored date as the same, the gift popup is tried instead.
                            if (!TimeUtils.isSameData(
                                    HelpUtils.getString(mContext, "ispopup"),
                                    bean.data.curdate
                                )
                            ) {
                                //显示弹窗
                                showPopuDataDialog(bean.data)
                                HelpUtils.saveString(mContext, "ispopup", bean.data.curdate)
                            } else {
                                // Every path that does not show the ad, including errors and
                                // failures, falls through to showGift, so the gift popup still
                                // gets its turn.
                                showGift()
                            }
                        } else {
                            //显示弹窗
                            showPopuDataDialog(bean.data)
                            HelpUtils.saveString(mContext, "ispopup", bean.data.curdate)
                        }
                    } else {
                        showGift()
                    }
                } else {
                    ToastUtilsNew.showToast(mContext, bean.msg)
                    showGift()
                }
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                showGift()
            }
        })
    }

    /**
     * 显示弹窗广告
     */
    private fun showPopuDataDialog(dataBean: MessageBean.DataBean) {
        // Shows the ad image over a dimmed activity; both the image tap and the close button
        // dismiss it and then try showGift.
        val popupView = View.inflate(mContext, R.layout.dialog_poppudata, null)
        val popImage = popupView.findViewById<ImageView>(R.id.pop_image)
        val cancleImage = popupView.findViewById<ImageView>(R.id.cancle_image)
        Glide.with(mContext).load(dataBean.pic).into(popImage)
        val mPopupWindowService = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mPopupWindowService.setBackgroundDrawable(ColorDrawable(0))
        mPopupWindowService.isOutsideTouchable = false
        mPopupWindowService.isFocusable = true
        // The activity window is dimmed to half opacity while the ad is up, and the dismiss
        // listener restores it to full opacity however the popup closes.
        val lp = activity!!.window.attributes
        lp.alpha = 0.5f
        activity!!.window.attributes = lp
        mPopupWindowService.setOnDismissListener {
            val lpp = activity!!.window.attributes
            lpp.alpha = 1.0f
            activity!!.window.attributes = lpp
        }
        mPopupWindowService.animationStyle = R.style.main_menu_photo_anim
        mPopupWindowService.showAtLocation(activity!!.window.decorView, Gravity.CENTER, 0, 0)

        //点击外链
        popImage.setOnClickListener {
            val url = dataBean.url

            // Links containing this path open the in-app invite page, built as in the red-package
            // click; any other link opens LoadUrlActivity with comefrom 3 and the raw url.
            if (url.contains("/Hfive/aunt.html")) {
                if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                    (parentFragment as MainFragment).start(
                        InviteFriendsFragment.newInstance(
                            this@MainWorkFragment, AppConfig.getAppConfig(mContext).userInfo.data.invite_aunt,
                            "?idcode=" + "0" + "&platform=2&fplatform=2"
                        )
                    )
                } else {
                    (parentFragment as MainFragment).start(
                        InviteFriendsFragment.newInstance(
                            this@MainWorkFragment, AppConfig.getAppConfig(mContext).userInfo.data.invite_aunt,
                            "?idcode=" + AppConfig.getAppConfig(mContext).userInfo.data.idcode + "&platform=2&fplatform=2"
                        )
                    )
                }
            } else {
                val intent = Intent(mContext, LoadUrlActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("comefrom", 3)
                bundle.putString("loadurl", dataBean.url)
                intent.putExtras(bundle)
                mContext.startActivity(intent)
            }

            // showGift runs before dismiss here, while the cancel button runs it after; either way
            // the gift is offered after the ad.
            showGift()
            mPopupWindowService.dismiss()

        }

        //点击取消
        cancleImage.setOnClickListener{
            mPopupWindowService.dismiss()
            showGift()
        }
    }

    /**
     * 获取城市列表
     */
    private fun getCityList() {
        // Fetches the open-city list needed by isOpenCityId; it runs only when the located city
        // differs from the saved service city.
        val mHashMap = HashMap<String, String>()
        mHashMap["platform"] = "2"
        val sign: String = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_CITYLIST, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取已开通城市列表", content)
                val bean = Gson().fromJson(content, CityBean::class.java)
                // Stored before the status check, so even a failed response replaces the list
                // later passed to SelectCityFragment.
                this@MainWorkFragment.mCityBean = bean
                if (bean.status == 200 && bean.result == 1) {
                    //判断该cityID是否存在。不存在 - 显示选择城市
                    isOpenCityId(bean)
                } else {
                    ToastUtilsNew.showToast(mContext, bean.msg)
                }
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
            }
        })
    }

    /**
     * 判断该服务城市是否开通
     */
    private var isCity: Boolean = false

    /**
     * Marks isCity when the located cityCode is in the open list. A service city that differs from
     * an open located city offers a switch; no service city at all leads to showcityDialog. A
     * service city with an unopened located city shows nothing.
     */
    private fun isOpenCityId(bean: CityBean?) {
        if (bean == null) {
            return
        }
        // isCity is recomputed for each check, so it reflects only the current located city.
        isCity = false
        bean.data.forEachIndexed { index, s ->
            if (cityCode == s.id) {
                //存在    展示当前选择的城市
                isCity = true
                return@forEachIndexed
            }
        }

        if (!TextUtils.isEmpty(serviceCityCode) && cityCode != serviceCityCode && isCity) {
            //不等于空----- 符合条件
            showCityDifDialog()
        } else if (TextUtils.isEmpty(serviceCityCode)) {
            //等于空 - 不符合条件
            showcityDialog()
        }
    }

    /**
     * 城市服务配置弹窗
     */
    private fun showcityDialog() {
        // Guests and finishing activities get no dialog. An open city asks the user to confirm it
        // or choose another; an unopened city shows a non-cancelable dialog whose only button
        // leads to city selection.
        if (!HelpUtils.getConfigBooleanPreference(_mActivity, "isLogin", false)) {
            return
        }

        if (_mActivity != null && _mActivity.isFinishing) {
            return
        }

        if (isCity) {
            DialogUtils(_mActivity).builder()
                .setTitle("服务城市")
                .setMsg("当前定位城市是\"" + cityname + "\"，确定在此城市服务？")
                .setCancleButton("选择城市", View.OnClickListener {
                    if (!TextUtils.isEmpty(serviceCityCode)) {
                        (parentFragment as MainFragment).start(
                            SelectCityFragment.newInstance(
                                cityname,
                                cityCode, mCityBean, lng, lat
                            )
                        )
                    } else {
                        (parentFragment as MainFragment).start(
                            SelectCityFragment.newInstance(true)
                        )
                    }
                })
                //确定-------停留在定位的城市
                .setMakesureButton("确定", View.OnClickListener {
                    // Confirming saves the located city as the service city, and only when a city
                    // id was resolved.
                    if (!TextUtils.isEmpty(cityCode)) {
                        //判断定位成功过
                        setCityId(cityCode!!)
                    }
                }).show()
        } else {
            DialogUtilsSingle(_mActivity).builder()
                .setTitle("城市服务")
                .setCancelable(false)
                .setMsg("当前定位城市未开通服务,请选择已开通城市")
                .setMakesureButton("去选择", View.OnClickListener {
                    //确定-------选择城市

                    if (!TextUtils.isEmpty(serviceCityCode)) {
                        (parentFragment as MainFragment).start(
                            SelectCityFragment.newInstance(
                                cityname,
                                cityCode, mCityBean, lng, lat
                            )
                        )
                    } else {
                        (parentFragment as MainFragment).start(
                            SelectCityFragment.newInstance(true)
                        )
                    }
                }).show()

        }

    }

    /**
     * 设置服务城市
     */
    private fun setCityId(cityidold: String) {
        // The id is saved locally as "cityadid" even for guests; only logged-in users also send
        // it, together with the coordinates and the located curcityid, to the server.
        HelpUtils.saveString(mContext, "cityadid", cityidold)
        if (!HelpUtils.getConfigBooleanPreference(_mActivity, "isLogin", false)) {
            return
        }
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        mHashMap["cityid"] = cityidold
        // lng, lat and cityCode are asserted non-null, so this runs only after a successful fix
        // and id lookup, which holds on the dialog paths that call it.
        mHashMap["lng"] = lng!!
        mHashMap["lat"] = lat!!
        mHashMap["curcityid"] = cityCode!!
        mHashMap["version"] = StringUtils.getAppVersionName(mContext)
        val sign: String = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_USERINFO, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                if (view == null) return
                LogUtils.e("content_获取会员信息接口", content)
                val bean = Gson().fromJson(content, UserInfoBean::class.java)
                if (bean.status == 200 && bean.result == 1) {
                    // After the server accepts the city, the label shows the located city name and
                    // the banner reloads for that city.
                    setCityText(cityname)
                    getBanner(cityCode)
                } else {
                    ToastUtilsNew.showToast(mContext, bean.msg)
                }
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
            }
        })
    }

    /**
     * 定位城市与服务城市不一致弹窗
     */
    private var currentLocationDialog: DialogUtils? = null

    /**
     * Offers a switch when the saved service city differs from the open located city; it returns
     * early if the dialog is already showing or the activity is finishing.
     */
    private fun showCityDifDialog() {
        if (currentLocationDialog != null && currentLocationDialog!!.isShowing) {
            return
        }

        if (_mActivity != null && _mActivity.isFinishing) {
            return
        }

        currentLocationDialog = DialogUtils(_mActivity).builder()
            .setTitle("服务城市")
            .setMsg("当前定位城市与历史定位城市不一致，是否切换当前定位城市？")
            .setCancleButton("取消", View.OnClickListener {
                //取消----停留在之前定位的城市
                setCityText(cityOldName)
            })
            .setMakesureButton("切换", View.OnClickListener {

                //确定--------切换当前定位城市
                if (!TextUtils.isEmpty(cityCode)) {
                    //判断定位成功过
                    setCityId(cityCode!!)
                }

            })

        currentLocationDialog!!.show()
    }

    /**
     * Location results either continue the chain (fix, then notification prompt or popup ad) or
     * show the settings dialog. An empty result array, which happens when the request is
     * interrupted, does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //设置了定位权限的回调。我们这里是同意了执行定位流程，否则提示开启定位权限
        LogUtils.e("权限", "定位权限frag" + grantResults.size)
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            if (grantResults.isNotEmpty()) {
                LogUtils.e("权限", "定位权限frag111111")
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showPositionDialog()
                } else {
                    getLocation()

                    //不存在通知权限
                    if (!NotificationUtil.isNotificationEnabled(mContext)) {
                        showNotificationsDialog()
                    } else {
                        getPopupData()
                    }
                }
            }

        } else if (requestCode == 10) {
            // Any refusal of the storage pair opens the app's settings page, because the update
            // cannot download without it; index 1 is the write permission, as in
            // PERMISSIONS_STORAGE.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "请开启系统读写权限，开启后才可更新", Toast.LENGTH_SHORT).show()
                //打开应用设置页面
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", ContextUtil.getPackageName(), null)
                startActivity(intent)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCityName(selectCityEvent: SelectCityEvent) {
        // A city chosen elsewhere replaces the label, then the whole screen reloads for it.
        setCityText(selectCityEvent.cityname)
        getData()
    }

    /**
     * An empty or null name falls back to the inLocation placeholder, which other checks read as
     * "city unknown".
     */
    fun setCityText(cityname: String?) {
        tv_city_main.text = if (TextUtils.isEmpty(cityname)) {
            inLocation
        } else {
            cityname
        }
    }

    /**
     * 阿姨身份不可接单弹窗
     */
    private fun showAuntStatus(msg: String) {

        // Shown when getReceiptStatus returns status 1; its confirm button opens
        // IntroduceActivity, and cancel only closes it.
        if (_mActivity != null && _mActivity.isFinishing) {
            return
        }

        DialogUtils(_mActivity).builder()
            .setTitle("请认证").setMsg(msg)
            .setCancleButton("取消", View.OnClickListener { })
            .setMakesureButton("去认证", object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val intent = Intent(activity, IntroduceActivity::class.java)
                    startActivity(intent)
                }
            }).show()
    }

    /**********进入广播开始 */
    /**
     * 广播跳转页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Jpush(jpushBean: JpushBean?) {
        // Navigation happens only when isIsjump is set: types 19 and 20 open the service detail
        // for orderid, type 21 opens IntroduceActivity. Type 3 forces an authentication refresh
        // whether or not a jump was requested.
        LogUtils.e("极光首页", "极光推送处理")
        LogUtils.e("极光首页", jpushBean.toString())
//        type 19、20：跳转服务详情-orderid
//        type 21：跳转介绍页
//        type 3：刷新认证状态
        if (jpushBean!!.isIsjump) {
            if ("19" == jpushBean.type || "20" == jpushBean.type) {
                (parentFragment as MainFragment).start(ServiceDetailFragment.newInstance(jpushBean.orderid))
            } else if ("21" == jpushBean.type) {
                startActivity(Intent(activity, IntroduceActivity::class.java))
            }
        }

        //刷新阿姨认证状态
        if ("3" == jpushBean.type) {
            refreshAuthStatus(true)
        }
    }

    /**********进入广播结束 */


    /**
     * 阿姨认证信息刷新
     */
    private fun refreshAuthStatus(isForce: Boolean) {
        // Needs both login data and a cached userInfoBean; it re-fetches when the user is not yet
        // authenticated (isauth not 1) or when forced.
        if (mLoginBean.data != null && userInfoBean != null) {
            if (userInfoBean!!.data.isauth != 1 || isForce) {
                getUserMessage(true)
            }
        }
    }

    /**
     * Returns the stored login flag; for a guest it also opens LoginActivity, so callers just
     * return on false.
     */
    private fun checkLogin(): Boolean {
        val isLogin = HelpUtils.getConfigBooleanPreference(_mActivity, "isLogin", false)
        if (!isLogin) {
            val intent = Intent(mContext, LoginActivity::class.java)
            startActivity(intent)
        }
        return isLogin
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginOutEvent(logoutBean: LogoutBean?) {
        // A logout reloads the screen; getData runs checkLoginUI first, which clears the
        // user-specific views.
        getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openOrder(openOrderEvent: OpenOrderEvent) {
        // Only type "1" asks to open order taking, and it goes through the same server check as a
        // tap; the types this fragment posts itself are ignored here.
        if ("1" == openOrderEvent.type) {
            getReceiptStatus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(refreshIntroduceBean: RefreshIntroduceBean) {
        // An updated introduction can change the score, so only the score is fetched again.
        getScore()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(loginSuccessEvent: LoginSuccessEvent) {
        // mLoginBean must be refreshed from AppConfig first, because getData and the location
        // chain sign their requests with its id and uuid.
        mLoginBean = AppConfig.getAppConfig(mContext).user
        getData()
        showGPSContacts()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseService(chooseServiceEvent: ChooseServiceEvent) {
        // The saved user, including its iscate value, is reloaded before getPopupData checks it.
        mLoginBean = AppConfig.getAppConfig(mContext).user
        getPopupData()
    }

    /**
     * Both lateinit lists must be assigned before the adapter reaches the pager; they are the
     * fragment's own list instances, not copies.
     */
    class ContentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        lateinit var tabFragments: java.util.ArrayList<RecommendOrderFragment>
        lateinit var tabTitleList: java.util.ArrayList<String>

        /**
         * Returns the prebuilt fragment for the position; FragmentPagerAdapter calls this only
         * when no fragment for that position is attached yet.
         */
        override fun getItem(position: Int): Fragment {
            return tabFragments[position]
        }

        override fun getCount(): Int {
            return tabFragments.size
        }

        /**
         * Titles are read by the same index as fragments, so the two lists must keep the same
         * length and order.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitleList[position]
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so a recreated view registers again
        // without double delivery.
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After returning from location settings, GPS is checked again; when it is on, the GPS
        // dialog is closed and the chain restarts. When it is still off, the non-cancelable dialog
        // stays up.
        if (requestCode == PRIVATE_CODE) {
            val locationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // 去设置界面回来后，继续判断是否开了定位
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // The dialog is dismissed only while the activity is not finishing and a dialog
                // exists.
                if (!_mActivity.isFinishing && !_mActivity.isFinishing
                    && dialogUtilsSingle != null
                ) dialogUtilsSingle!!.dismiss()
                showGPSContacts()
            }
        }
    }

}
