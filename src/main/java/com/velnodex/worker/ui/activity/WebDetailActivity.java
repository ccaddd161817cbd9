/*
 * Shows a web page passed in by intent extras inside an X5 web view, with a title bar and an
 * optional share button. onCreate configures the view and its clients in initview before
 * getIntentData loads the URL and sets the title, so the clients already see the first page load.
 * The title extra takes priority; without it, the page's own title fills the bar when loading
 * ends. When the isShare extra is true, the share button opens a full-screen popup whose options
 * hand the title, description and URL to UMShareUtils.
 */
package com.velnodex.worker.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseActivity;
import com.velnodex.worker.base.BaseX5WebView;
import com.velnodex.worker.utils.UMShareUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebDetailActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.webviews)
    BaseX5WebView webviews;
    @BindView(R.id.liner)
    LinearLayout liner;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    /**
     * URL from the loadurl extra; it is also the link that gets shared.
     */
    private String loadUrl;
    /**
     * Title from the extras. When it is empty, onPageFinished may replace the bar text with the
     * page's own title.
     */
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail);
        ButterKnife.bind(this);
        initview();
        getIntentData();
    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity rather than stepping back through the web view's history; other
        // keys return false without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 表示按返回键 时的操作
            finish();
            return true;  // 已处理
        }
        return false;
    }

    private void getIntentData() {
        final Intent mIntent = getIntent();
        // The URL and title are read through getExtras, while the share fields are read from the
        // intent directly.
        Bundle mBundle = mIntent.getExtras();
        loadUrl = mBundle.getString("loadurl");
        title = mBundle.getString("title");
        webviews.loadUrl(loadUrl);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        // The share button is shown only when isShare is true. Share texts are read at click time,
        // null ones become empty strings, and no image URL is passed.
        if (getIntent().getBooleanExtra("isShare",false)){
            ll_share.setVisibility(View.VISIBLE);
            ll_share.setOnClickListener(v->{
                String share_title = mIntent.getStringExtra("sharetitle");
                String share_desc = mIntent.getStringExtra("sharecon");
                showShareDialog(TextUtils.isEmpty(share_title)?"":share_title,TextUtils.isEmpty(share_desc)?"":share_desc,loadUrl,null);
            });
        }
    }

    private void initview() {
        // The view uses UTF-8 as the default encoding, has JavaScript on and a transparent
        // background, and loads pages without cache. DOM storage, database and app cache are all
        // switched off.
        webviews.getSettings().setDefaultTextEncodingName("utf-8");
        // 启用JavaScript
        webviews.getSettings().setJavaScriptEnabled(true);
        //设置透明底色
        webviews.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // 不使用缓存：
        webviews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webviews.getSettings().setDomStorageEnabled(false);
        // 关闭数据库和应用程序缓存
        webviews.getSettings().setDatabaseEnabled(false);
        webviews.getSettings().setAppCacheEnabled(false);

        webviews.setWebViewClient(new WebViewClient() {
            //网页开始加载
            @Override
            public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
                super.onPageStarted(webview, s, bitmap);

            }

            //网页下载完成
            @Override
            public void onPageFinished(WebView webview, String s) {
                super.onPageFinished(webview, s);
                // The page title is used only when no title extra was given, the title is
                // non-empty and it contains no http, which keeps a URL-like title out of the bar.
                if (titleText != null && webview != null && !TextUtils.isEmpty(webview.getTitle()) && TextUtils.isEmpty(title) && !webview.getTitle().contains("http")) {
                    titleText.setText(webview.getTitle());
                }
            }


            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            /**
             *
             * @param view WebView控件
             * @param url 正在加载的url
             * @return 返回true：由本方法处理，此处交给当前WebView加载
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, including links the page follows, is loaded in this same view
                // instead of being handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String s, String failingUrl) {
                super.onReceivedError(webView, errorCode, s, failingUrl);
                Log.i("qqq", "onReceivedError: ------->errorCode" + errorCode + ":" + s);
            }
        });
        webviews.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                Log.i("", "onProgressChanged:" + "----------->" + i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                Log.i("", "onReceivedTitle:" + "title ------>" + s);
                // Any received title containing 404 shows a centered server-error toast; the page
                // itself still stays on screen.
                if (s.contains("404")) {
                    Toast toast = Toast.makeText(WebDetailActivity.this, "服务器错误", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }


        });
    }

    /**
     * Builds and shows the share popup; each option acts once and then dismisses it.
     */
    private void showShareDialog(String title, String desc, String link, String imgUrl) {
        // 显示窗口
        // 把自定义布局转换成View
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_cate, null);

        LinearLayout weixinfriendsLinear = (LinearLayout) inflate.findViewById(R.id.weixinfriends_linear);

        // 朋友圈
        LinearLayout weixinquanLinear = (LinearLayout) inflate.findViewById(R.id.weixinquan_linear);

        //复制打开
        LinearLayout copyLinear = (LinearLayout) inflate.findViewById(R.id.copy_linear);

        //信息分享
        LinearLayout messageLinear = (LinearLayout) inflate.findViewById(R.id.message_linear);

        LinearLayout dialog_linear = (LinearLayout) inflate.findViewById(R.id.dialog_linear);


        // The popup is full size and focusable, closes on outside touches, and is unclipped so it
        // may extend past the screen edges. It is shown anchored to the bottom of the decor view.
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);// 取得焦点
        // 点击外部空白处关闭弹框
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);

        // 在底部显示
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM,
                0, 0);

        //判断是否安装微信客户端
        if (!UMShareUtils.isWeixinAvilible(this)) {
            // When UMShareUtils reports the WeChat client missing, both WeChat options are hidden,
            // while copy and message sharing remain.
            weixinfriendsLinear.setVisibility(View.GONE);
            weixinquanLinear.setVisibility(View.GONE);
        }
        weixinfriendsLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信好友

                UMShareUtils.shareWeixinFriends(WebDetailActivity.this, title, desc, link, imgUrl);
                popupWindow.dismiss();
            }
        });
        weixinquanLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信朋友圈
                UMShareUtils.shareWeixinQuan(WebDetailActivity.this, title, desc, link, imgUrl);
                popupWindow.dismiss();
            }
        });
        // Copy shares only the link, and message sharing only the description and link.
        copyLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制分享
                UMShareUtils.copyMessage(WebDetailActivity.this, link);
                popupWindow.dismiss();
            }
        });
        messageLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //信息分享
                UMShareUtils.shareMessage(WebDetailActivity.this, desc, link);
                popupWindow.dismiss();
            }
        });
        // Tapping the dialog_linear area closes the popup without sharing.
        dialog_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
