/*
 * Shows a help page in a web view, which loads the helps address with platform=2 and copies each
 * loaded page's title into the header. It also exposes a JavaScript bridge named AndroidWebView
 * that opens links in LoadUrlActivity. A loading dialog is shown before the load starts and is
 * dismissed when a page finishes. The header's back button pops the fragment, and the
 * contact-customer text opens a dialog that dials a fixed number on confirmation. Attaching the
 * fragment sets the status bar color.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.base.BaseX5WebView;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.activity.LoadUrlActivity;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.PhoneUtils;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.ToastUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 页面： 帮助
 */
public class HelpFragment extends BaseFragment {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.webviews)
    BaseX5WebView webviews;

    Unbinder unbinder;

    private int onback = 1;

    /**
     * Created in onViewCreated; a message with what == 1 makes the page run helps.back() in
     * JavaScript.
     */
    private Handler hideHomeBarHanlder = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on attach, before the view exists, so the colored status bar is already in place
        // when the page appears.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));

    }

    /**
     * 获取实例对象
     * @return HelpFragment
     */
    public static HelpFragment newInstance() {
        Bundle args = new Bundle();
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initview has to run first, because it shows the loading dialog that onPageFinished later
        // dismisses.
        initview();
        initJs();
        // Created on the main thread here, so handleMessage touches the web view on the UI thread.
        hideHomeBarHanlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    webviews.loadUrl("javascript:helps.back()");
                }

            }
        };

    }

    @OnClick({R.id.title_back, R.id.contact_customer_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.contact_customer_text:
                showPhoneDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void showPhoneDialog() {
        // The cancel listener is empty; only the dial button calls PhoneUtils.callPhone, with the
        // same number that is shown as the message.
        new DialogUtils(mContext).builder()
                .setTitle("拨打电话")
                .setMsg("4000000000")
                .setMakesureButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtils.callPhone(mContext, "4000000000");
                    }
                })
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @SuppressLint("JavascriptInterface")
    private void initJs() {
        //webview中添加这个才会实现JavascriptInterface交互
        webviews.addJavascriptInterface(new JavascriptInterface(mContext), "AndroidWebView");

    }

    private void initview() {
        // The dialog stays up until onPageFinished calls dismissDialog.
        showDialog();
        webviews.getSettings().setDefaultTextEncodingName("utf-8");
        webviews.getSettings().setJavaScriptEnabled(true);
        webviews.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // No-cache mode, with DOM storage, database and app cache turned off, means each visit
        // fetches the page fresh and keeps no web storage.
        webviews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webviews.getSettings().setDomStorageEnabled(false);
        webviews.getSettings().setDatabaseEnabled(false);
        webviews.getSettings().setAppCacheEnabled(false);
        webviews.loadUrl(HttpUtils.HELPS + "?platform=2");
        LogUtils.e("urls", HttpUtils.HELPS + "?platform=2");
        webviews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The header text is replaced only when both views exist and the title is not
                // empty; otherwise the header keeps its earlier text.
                if (null != titleText && null != webView && !TextUtils.isEmpty(webView.getTitle()))
                    titleText.setText(webView.getTitle()+"");
                // Runs for every finished page, including navigations after the first load.
                dismissDialog();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                Log.i("qqq", "onReceivedError: ------->errorCode" + errorCode + ":" + description);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        });

        webviews.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                Log.i("", "onProgressChanged:----------->" + i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                Log.i("", "onReceivedTitle:title ------>" + s);
                // A title containing "404" is treated as a server error and reported with a toast.
                if (s.contains("404")){
                    ToastUtils.show(mContext,"服务器错误");
                }
            }
        });
    }

    /**
     * Bridge object for page scripts; its only annotated method, and so the only one the page can
     * call, is openUrlNative.
     */
    private class JavascriptInterface {

        private Context context;
        public JavascriptInterface(Context context) {
            this.context = context;
        }
        /**
         * Page scripts call this on a web-view background thread; it only builds an Intent that
         * opens url in LoadUrlActivity with comefrom set to 4, then starts it.
         */
        @android.webkit.JavascriptInterface
        public void openUrlNative(String name,String url){
            Intent mIntent =new Intent(mContext,LoadUrlActivity.class);
            Bundle bundle =new Bundle();
            bundle.putInt("comefrom",4);
            bundle.putString("loadurl",url);
            mIntent.putExtras(bundle);
            startActivity(mIntent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound header and web view fields.
        unbinder.unbind();
    }

}
