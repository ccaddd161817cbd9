/*
 * Hosts an X5 web view that shows the school home page inside a main-screen fragment, with
 * pull-to-refresh, a no-network overlay and a title-bar back button. onViewCreated registers with
 * EventBus, then configures the web view, loads the home URL and wires listeners, in that order;
 * onDestroyView unregisters. The web view client intercepts every link: tel: links open a system
 * view intent, the home URL reloads in place, and any other URL opens SchoolDetailActivity. When a
 * page finishes, the client hides the overlay if connected, syncs the back button with web history
 * and ends the refresh spinner. Payment results posted on EventBus are passed into the page as
 * JSON through JavaScript calls.
 */
package com.velnodex.worker.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velnodex.worker.R
import com.velnodex.worker.base.BaseMainFragment
import com.velnodex.worker.base.BaseX5WebView
import com.velnodex.worker.event.SchoolPayResultBean
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.ui.activity.SchoolDetailActivity
import com.velnodex.worker.utils.GsonUtils
import com.velnodex.worker.utils.NetworkUtils
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import kotlinx.android.synthetic.main.fragment_school.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SchoolFragment : BaseMainFragment() {

    companion object{
        fun newInstance(): SchoolFragment? {
            val args = Bundle()
            val fragment = SchoolFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_school,null)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so payment events reach this fragment only
        // while its view and web view exist.
        EventBus.getDefault().register(this)
        initView()
        initData()
        setListener()
    }

    private fun initView() {
        // The back button starts hidden; isShowBack shows it after a page finishes and the web
        // view has history to go back to.
        title_back.visibility = View.GONE
        initWebView()
    }

    private fun initData() {
        title_text.text="星辰课堂"
        wv_school.loadUrl(HttpUtils.HTTP_SCHOOL_URL)
    }


    private fun setListener() {
        title_back.setOnClickListener {
            wv_school.goBack()
        }
        // Pull-to-refresh reloads the current page; the spinner is ended by stop() from
        // onPageFinished.
        refreshLayout.setOnRefreshListener {
            wv_school.reload()
        }
        tv_retry.setOnClickListener {
            // With no connection the tap does nothing and the overlay stays up; with one, the web
            // view is resumed and reloaded, and onPageFinished then hides the overlay.
            if (!NetworkUtils.isNetworkConnected(context)) {
                return@setOnClickListener
            } else {
                wv_school.onResume()
                wv_school.reload()
            }
        }
        wv_school.setOnScrollChangedCallback(object  : BaseX5WebView.OnScrollChangedCallback{
            override fun onScroll(dx: Int, dy: Int) {
                // Refresh is allowed only while the reported dy is 0; any other value, such as
                // 120, disables it.
                if (dy==0) refreshLayout.setEnableRefresh(true) else refreshLayout.setEnableRefresh(false)
            }
        })
        // 仅消费点击事件
        ll_no_network.setOnClickListener {

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
                // Settings are applied before the client is set and before initData loads the
                // first URL.
                val webSettings = wv_school.settings
        // 是否支持访问文件，，默认true
        webSettings.setAllowFileAccess(true)


        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)

        // 支持缩放，默认为true。
        webSettings.setSupportZoom(true)

        // 是否支持手势缩放,默认false
        webSettings.setBuiltInZoomControls(true)

        // 是否使用wideviewport
        webSettings.setUseWideViewPort(true)

        // 禁止弹出新窗口
        webSettings.setSupportMultipleWindows(false)

        // 禁止缓存
        webSettings.setAppCacheEnabled(false)

        //开启dom
        webSettings.setDomStorageEnabled(true);

        //support javascript
        webSettings.javaScriptEnabled = true
        //启用地理定位
        webSettings.setGeolocationEnabled(true)
        webSettings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        //设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(activity!!.getDir("geolocation", 0).path)


        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND

        wv_school.webViewClient =object  : WebViewClient() {

            // Returns true for every URL, so the web view never navigates by itself; url!! throws
            // if the URL is null.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return if (url!!.startsWith("tel:")) {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                    startActivity(intent)
                    true
                } else {
                    //与首页地址相同则刷新，否则打开详情页
                    if (url.equals(HttpUtils.HTTP_SCHOOL_URL)) {
                        wv_school.reload()
                    } else {
                        val intent = Intent(activity, SchoolDetailActivity::class.java)
                        intent.putExtra("schoolUrl", url)
                        startActivity(intent)
                    }
                    true
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The synthetic view lookup is null-checked because this callback can run when the
                // fragment has no view.
                if (ll_no_network != null) {
                    // The overlay is hidden only if it is showing and the network is connected;
                    // otherwise it stays up.
                    if (ll_no_network.visibility == View.VISIBLE && NetworkUtils.isNetworkConnected(
                            activity
                        )
                    ) {
                        ll_no_network.visibility = View.GONE
                    }
                }
                isShowBack()
                stop()
            }

            // This older callback shows the overlay for any error it reports.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                if (ll_no_network != null) {
                    ll_no_network.visibility = View.VISIBLE

                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures show the overlay, so a failed subresource such as an
                // image does not cover a loaded page.
                if (request?.isForMainFrame == true && ll_no_network != null) {
                    ll_no_network.visibility = View.VISIBLE

                }
            }


        }
    }
    /**
     * Back steps through web history first; only when the web view cannot go back does the base
     * fragment handle the press.
     */
    override fun onBackPressedSupport(): Boolean {
        if (wv_school != null) {
            if (wv_school.canGoBack()) {
                wv_school.goBack()
                return true
            }
        }
       return super.onBackPressedSupport()
    }
    private fun isShowBack() {
        if (title_back != null) {
            if (wv_school != null && wv_school.canGoBack()) {
                title_back.visibility = View.VISIBLE
            } else {
                title_back.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun stop() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh()
        }
    }
    /**
     * Delivered on the main thread because loadUrl touches the web view. For example, a successful
     * result calls paySuccess in the page with the result bean serialized to JSON inside single
     * quotes; otherwise payFailure gets the same argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun schoolPayResult(schoolPayResultBean: SchoolPayResultBean){
        if (schoolPayResultBean.isPayResult){
            wv_school.loadUrl("javascript:paySuccess('${GsonUtils.getGsonInstance().toJson(schoolPayResultBean.payResultBean)}')")

        }else{
            wv_school.loadUrl("javascript:payFailure('${GsonUtils.getGsonInstance().toJson(schoolPayResultBean.payResultBean)}')")
        }
    }
}
