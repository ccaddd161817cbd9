/*
 * Shows a web page from the "schoolUrl" intent extra in an smtt WebView, with a title bar,
 * pull-to-refresh, a no-network overlay and a share popup. After each page finishes, the activity
 * calls the page's canShare() to decide whether to show the share button, ends any refresh and
 * closes the progress dialog. The back key and the title back button both call the page's
 * canBack(): a reply of "0" closes the screen, and any other reply steps back through WebView
 * history or finishes. The activity registers with EventBus in initView and unregisters in
 * onDestroy; payment results are passed into the page as paySuccess/payFailure calls carrying
 * JSON, and login events reload the page.
 */
package com.velnodex.worker.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.data.AppConfig
import com.velnodex.worker.event.LoginSuccessEvent
import com.velnodex.worker.event.SchoolPayResultBean
import com.velnodex.worker.utils.ActivitySkipUtils
import com.velnodex.worker.utils.GsonUtils
import com.velnodex.worker.utils.NetworkUtils
import com.velnodex.worker.utils.UMShareUtils
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import kotlinx.android.synthetic.main.activity_school_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * initData and setListener use views from the layout set in initView, so initView has to run
 * before them.
 */
class SchoolDetailActivity : BaseActivity() {

    /**
     * Assigned once in initData from the intent extra and used only for the first load.
     */
    private lateinit var schoolUrl: String
    override fun initView() {
        setContentView(R.layout.activity_school_detail)
        // Registration lets schoolPayResult and login receive events and is undone in onDestroy.
        EventBus.getDefault().register(this)
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColorInt(Color.WHITE)
                .keyboardEnable(true)
                .init()
        // A spacer view takes the status bar's height, so content starts below the transparent
        // status bar.
        v_title_bar_height.layoutParams.height = ImmersionBar.getStatusBarHeight(this)
    }

    override fun initData() {
        // This fixed heading stays until onReceivedTitle supplies a usable page title.
        tv_title_middle.text = "远航学堂"
        // The WebView is set up before loadUrl so its settings and clients already apply to the
        // first page.
        initWebView()
        schoolUrl = intent.getStringExtra("schoolUrl")
        wv_school_detail.loadUrl(schoolUrl)
        // The share button stays hidden until checkCanShare gets "1" from the loaded page.
        title_right_linear.visibility = View.GONE
        tv_title_right.setBackgroundResource(R.mipmap.icon_share_white)
    }

    override fun setListener() {
        ll_title_back.setOnClickListener {
            checkCanBack()
        }
        // A refresh reloads the page, and stop() in onPageFinished ends the refresh animation.
        refreshLayout.setOnRefreshListener {
            wv_school_detail.reload()
        }
        // Pull-to-refresh is enabled only at scroll offset 0. At t = 240 it is off, so dragging
        // down scrolls the page instead of reloading it.
        wv_school_detail.setOnScrollChangedCallback { _, t ->
            if (t == 0) {
                refreshLayout.setEnableRefresh(true)
            } else {
                refreshLayout.setEnableRefresh(false)
            }
        }
        tv_title_right.setOnClickListener {
            // The current heading is the share title, "远航学堂" the description, the current page URL
            // the link, and no image is sent.
            showShareDialog(tv_title_middle.text.toString(), "远航学堂", wv_school_detail.url, "")
        }
        // 空点击，拦截无网络页面的点击事件
        ll_no_network.setOnClickListener {  }
        tv_retry.setOnClickListener {
            // While offline, retry does nothing. Otherwise the overlay stays up until
            // onPageFinished sees a connection and hides it.
            if (!NetworkUtils.isNetworkConnected(this)) {
                return@setOnClickListener
            }
            wv_school_detail.onResume()
            wv_school_detail.reload()
        }
    }

    /**
     * The back key is always consumed, because checkCanBack decides later, in a callback, whether
     * to finish. Other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                checkCanBack()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }

    /**
     * This is the fallback used when the page does not answer "0": step back in WebView history if
     * possible, otherwise close the screen.
     */
    private fun back() {
        if (wv_school_detail.canGoBack()) {
            wv_school_detail.goBack()
        } else {
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        wv_school_detail.settings.run {
            allowFileAccess = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            setSupportZoom(true)
            builtInZoomControls = true
            useWideViewPort = true
            setSupportMultipleWindows(false)

            setAppCacheEnabled(true)
            domStorageEnabled = true
            javaScriptEnabled = true
            setGeolocationEnabled(true)
            // The app cache gets no size cap. Cache, database and geolocation data go in
            // directories from getDir with mode 0, which is private to the app.
            setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
            setAppCachePath(getDir("appcache", 0).path)
            databasePath = getDir("databases", 0).path
            setGeolocationDatabasePath(getDir("geolocation", 0).path)
            pluginState = WebSettings.PluginState.ON_DEMAND
        }

        wv_school_detail.webViewClient = object : WebViewClient() {

            // Every navigation is handled here, and returning true stops the WebView from loading
            // the URL itself. tel: links open the system handler through ACTION_VIEW; all other
            // URLs load in the same WebView.
            override fun shouldOverrideUrlLoading(webview: WebView, url: String?): Boolean {
                if (url!!.startsWith("tel:")) {
                    val intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse(url))
                    startActivity(intent)
                } else {
                    webview.loadUrl(url)
                }
                return true
            }

            override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                super.onPageStarted(p0, p1, p2)
                // Each page start shows the progress dialog, and onPageFinished closes it.
                showProgressDialog()
            }

            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
                // The overlay is hidden only if it is showing and the device is online. A page
                // that finishes while offline leaves it up.
                if (findViewById<LinearLayout>(R.id.ll_no_network) != null) {
                    if (ll_no_network.visibility == View.VISIBLE) {
                        if (NetworkUtils.isNetworkConnected(this@SchoolDetailActivity))
                            ll_no_network.visibility = View.GONE
                    }
                }
                // The share check runs on every page finish, because the share button's visibility
                // depends on each page's canShare answer.
                checkCanShare()
                stop()
                closeProgressDialog()
            }

            // This older callback shows the overlay for any load error.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                if (findViewById<LinearLayout>(R.id.ll_no_network) != null) {
                    ll_no_network.visibility = View.VISIBLE
                }
            }

            // Only main-frame errors show the overlay, so a failed image or script does not hide a
            // page that otherwise loaded.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (request?.isForMainFrame == true && findViewById<LinearLayout>(R.id.ll_no_network) != null) {
                    ll_no_network.visibility = View.VISIBLE
                }
            }
        }

        wv_school_detail.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // An empty title leaves the current heading unchanged.
                if (findViewById<TextView>(R.id.tv_title_middle) != null) {
                    if (!TextUtils.isEmpty(title)) {
                        // Titles containing "http" or ".com" are skipped, so a bare URL reported as
                        // the title never replaces the current heading.
                        if (!title!!.contains("http") && !title.contains(".com")) {
                            tv_title_middle.text = title
                        }
                    }
                }

            }
        }
    }

    private fun checkCanBack() {
        // Before KITKAT evaluateJavascript does not exist, so the page is not consulted and back()
        // runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The result arrives JSON-encoded, so a page returning the string 0 gives "\"0\"",
            // which becomes "0" once the quotes are stripped and closes the screen. Any other
            // non-empty value, and an empty one, leads to back().
            wv_school_detail.evaluateJavascript("javascript:canBack()", object : ValueCallback<String> {
                override fun onReceiveValue(p0: String?) {
                    if (!TextUtils.isEmpty(p0)) {
                        if (p0!!.replace("\"", "") == "0") {
                            finish()
                        } else {
                            back()
                        }
                    } else {
                        back()
                    }
                }

            })
        } else {
            back()
        }
    }

    private fun checkCanShare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only a reply of "1", after quotes are stripped, shows the share button. Empty or any
            // other reply hides it, as does running before KITKAT.
            wv_school_detail.evaluateJavascript("javascript:canShare()", object : ValueCallback<String> {
                override fun onReceiveValue(p0: String?) {
                    if (!TextUtils.isEmpty(p0)) {
                        if (p0!!.replace("\"", "") == "1") {
                            title_right_linear.visibility = View.VISIBLE
                        } else {
                            title_right_linear.visibility = View.GONE
                        }
                    } else {
                        title_right_linear.visibility = View.GONE
                    }
                }
            })
        } else {
            title_right_linear.visibility = View.GONE
        }
    }

    private fun stop() {
        // The refresh is ended only while the layout's refresh view can still be found.
        if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null)
            refreshLayout.finishRefresh()
    }

    /**
     * The main thread is used because loadUrl has to run on the WebView's UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun schoolPayResult(schoolPayResultBean: SchoolPayResultBean) {
        if (schoolPayResultBean.isPayResult) {
            // The payment result is serialized with Gson and passed as a single-quoted string
            // argument to the page's paySuccess or payFailure function.
            wv_school_detail.loadUrl("javascript:paySuccess('${GsonUtils.getGsonInstance().toJson(schoolPayResultBean.payResultBean)}')")
        } else {
            wv_school_detail.loadUrl("javascript:payFailure('${GsonUtils.getGsonInstance().toJson(schoolPayResultBean.payResultBean)}')")
        }
    }

    /**
     * 登陆成功
     * 刷新用户信息和页面，并判断是否需要跳转
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(loginSuccessEvent: LoginSuccessEvent?) {
        // The stored user is re-read into mLoginBean and the page is reloaded, so it reflects the
        // logged-in state.
        val appConfig = AppConfig.getAppConfig(mContext)
        mLoginBean = appConfig.getUser()
        wv_school_detail.reload()
        loginSuccessEvent?.run {
            // The follow-up navigation check runs only when the event asks for it. A null event
            // skips that check, but the page is still reloaded.
            if (isCheckSkip) {
                ActivitySkipUtils.instance.checkNeedSkip(this@SchoolDetailActivity)
            }
        }
    }

    /**
     * Builds a full-screen popup anchored at the bottom of the window; every option dismisses it
     * after acting.
     */
    private fun showShareDialog(title: String, desc: String, link: String, imgUrl: String) {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_cate, null);
        val weixinfriendsLinear = contentView.findViewById<View>(R.id.weixinfriends_linear) as LinearLayout;
        val weixinquanLinear = contentView.findViewById<View>(R.id.weixinquan_linear) as LinearLayout;
        val copyLinear = contentView.findViewById<View>(R.id.copy_linear) as LinearLayout;
        val messageLinear = contentView.findViewById<View>(R.id.message_linear) as LinearLayout;
        val dialogLinear = contentView.findViewById<View>(R.id.dialog_linear) as LinearLayout;
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.isFocusable = true;
        popupWindow.isOutsideTouchable = true;
        // Clipping is off so the full-screen popup can extend past the normal window bounds.
        popupWindow.isClippingEnabled = false;
        popupWindow.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0);
        // Both WeChat entries are hidden when UMShareUtils reports WeChat unavailable, leaving
        // only copy and message.
        if (!UMShareUtils.isWeixinAvilible(this)) {
            weixinfriendsLinear.visibility = View.GONE
            weixinquanLinear.visibility = View.GONE
        }
        weixinfriendsLinear.setOnClickListener {
            UMShareUtils.shareWeixinFriends(this, title, desc, link, imgUrl)
            popupWindow.dismiss()
        }

        weixinquanLinear.setOnClickListener {
            UMShareUtils.shareWeixinQuan(this, title, desc, link, imgUrl)
            popupWindow.dismiss()
        }
        copyLinear.setOnClickListener {
            UMShareUtils.copyMessage(this, link);
            popupWindow.dismiss()
        }

        messageLinear.setOnClickListener {
            UMShareUtils.shareMessage(this, desc, link)
            popupWindow.dismiss()
        }

        // Tapping the dialog's background area closes it without sharing.
        dialogLinear.setOnClickListener {
            popupWindow.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from delivering events to, and holding a reference to, the
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
