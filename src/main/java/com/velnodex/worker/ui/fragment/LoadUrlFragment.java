/*
 * Shows a web page inside an X5 WebView under a title bar. newInstance wraps the caller's bundle,
 * onCreate unwraps it, and the bundle is read once the enter animation ends: initview configures
 * the web view first, then getIntentData builds and loads the URL. Only a comefrom value of 1
 * loads a page. That page gets the logged-in user's id and uuid plus the order id, and a download
 * button appears that opens SendEmailFragment for that order. When loading finishes, the page
 * title replaces the bar title.
 */
package com.velnodex.worker.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.base.BaseX5WebView;
import com.velnodex.worker.ui.workbench.fragment.SendEmailFragment;
import com.velnodex.worker.utils.LogUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class LoadUrlFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.retry_text)
    TextView retryText;
    @BindView(R.id.wifynull_linear)
    LinearLayout wifynullLinear;
    @BindView(R.id.webviews)
    BaseX5WebView webviews;
    @BindView(R.id.all_linear)
    LinearLayout allLinear;
    @BindView(R.id.title_right_image)
    ImageView titleRightImage;
    @BindView(R.id.title_right_linear)
    LinearLayout titleRightLinear;

    /**
     * The caller's arguments, unwrapped in onCreate; null when the fragment was created without
     * arguments.
     */
    private Bundle bundle;
    Unbinder unbinder;
    /**
     * Which caller opened this screen; it stays 0 when the bundle has no comefrom key.
     */
    private int comefrom;
    private String loadUrl;
    /**
     * The order id, read only when comefrom is 1 and passed on by the download button.
     */
    private String orderidStr;
    public static LoadUrlFragment newInstance(Bundle bundle) {

        Bundle args = new Bundle();
        LoadUrlFragment fragment = new LoadUrlFragment();
        // The caller's bundle is nested under the "bundle" key rather than merged, and onCreate
        // reads it back under the same key.
        args.putBundle("bundle", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bundle = getArguments().getBundle("bundle");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loadurl, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The web view is configured before getIntentData loads anything, so the settings and
        // clients apply to the first page.
        initview();
        getIntentData();
    }

    @OnClick({R.id.title_back, R.id.title_right_linear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.title_right_linear:
                // The right button is shown only when comefrom is 1, and this check also keeps it
                // from acting in any other case.
                if (comefrom == 1) {
                    start(SendEmailFragment.newInstance(orderidStr));
                }
                break;
            default:
                break;
        }

    }

    private void getIntentData() {
        if (bundle != null) {
            // Without a comefrom key nothing is read and no page is loaded.
            if (bundle.containsKey("comefrom")) {
                comefrom = bundle.getInt("comefrom");
                loadUrl = bundle.getString("loadurl");
                LogUtils.e("loadUrl", loadUrl);
                if (comefrom == 1) {
                    orderidStr = bundle.getString("orderid");
                    titleRightLinear.setVisibility(View.VISIBLE);
                    titleRightImage.setImageResource(R.mipmap.icon_download);
                    // E.g. a loadurl of P with order 9 loads P?id=<user id>&uuid=<user
                    // uuid>&orderid=9&scene=2&platform=2, where the id and uuid come from
                    // mLoginBean, inherited from the base fragment.
                    webviews.loadUrl(loadUrl + "?id=" + mLoginBean.getData().getId()
                            + "&uuid=" + mLoginBean.getData().getUuid()
                            + "&orderid=" + orderidStr + "&scene=2&platform=2");
                    LogUtils.e("loadUrl", loadUrl + "?id=" + mLoginBean.getData().getId()
                            + "&uuid=" + mLoginBean.getData().getUuid()
                            + "&orderid=" + orderidStr + "&scene=2&platform=2");
                }

            }

        }

    }


    private void initview() {
        //设置默认编码
        webviews.getSettings().setDefaultTextEncodingName("utf-8");
        //打开JavaScript支持
        webviews.getSettings().setJavaScriptEnabled(true);
        //透明背景
        webviews.setBackgroundColor(Color.argb(0, 0, 0, 0));
        //不使用缓存
        webviews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //关闭DOM存储
        webviews.getSettings().setDomStorageEnabled(false);
        //关闭数据库
        webviews.getSettings().setDatabaseEnabled(false);
        //关闭应用缓存
        webviews.getSettings().setAppCacheEnabled(false);

        webviews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // The null checks cover a callback that arrives after the views are unbound, when
                // titleText is null, and the empty check keeps a blank title from clearing the
                // bar.
                super.onPageFinished(webView, s);
                //设置标题
                if (titleText != null && webView != null && !TextUtils.isEmpty(webView.getTitle()))
                    titleText.setText(webView.getTitle());
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // This only logs the error code and description and leaves the page area as the
                // web view renders it.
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
                if (s.contains("404")) {  //标题包含404时提示服务器错误
                    Toast toast = Toast.makeText(mContext, "服务器错误", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }

        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed before unbind because unbind sets webviews to null, after
        // which the view could no longer be reached to release it.
        if (webviews != null) {
            webviews.destroy();
        }
        unbinder.unbind();

    }
}
