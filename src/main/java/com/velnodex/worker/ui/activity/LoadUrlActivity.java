/*
 * Shows a web page in a BaseX5WebView, picked by the integer comefrom extra. Some cases add a type
 * query, and when offline they fall back to a bundled asset page. The resume case loads a link
 * built from a ShareBean and adds a share popup. onCreate must run initview before getIntentData,
 * because the loading code uses wb and titleText. The page client keeps every navigation inside
 * the same view. If no header title was set, it copies the page title into the header after a
 * load. onDestroy destroys the web view.
 */
package com.velnodex.worker.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseActivity;
import com.velnodex.worker.base.BaseX5WebView;
import com.velnodex.worker.bean.ShareBean;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.NetworkUtils;
import com.velnodex.worker.utils.UMShareUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class LoadUrlActivity extends BaseActivity implements View.OnClickListener {

  private BaseX5WebView wb;
  /**
   * Chooses the load branch in getIntentData; a value with no matching case loads nothing and
   * leaves the header empty.
   */
  private int comefrom;
  private String loadUrl;
  private LinearLayout title_right_linear;
  private ImageView titleBack;
  private TextView titleText;
  private static final String APP_CACAHE_DIRNAME = "/webcache";

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_loadurl);
    initview();
    getIntentData();
  }

  private void getIntentData() {
    Intent it = getIntent();
    Bundle bundle = it.getExtras();
    // With no extras, no page is loaded at all.
    if (bundle == null) return;
    // loadurl is read only when comefrom is present, so callers must pass both.
    if (bundle.containsKey("comefrom")) {
      comefrom = bundle.getInt("comefrom");
      loadUrl = bundle.getString("loadurl");
      LogUtils.e("loadUrl", loadUrl + "---");
      switch (comefrom) {
        // User agreement: online, ?type=2 is appended to loadurl and the header is left empty, so
        // onPageFinished fills it from the page. Offline, the header is fixed and the bundled
        // agreement page is shown with overview mode, a wide viewport and a 230 percent text zoom.
        case 1:
          //获取用户协议
          if (NetworkUtils.isNetworkConnected(this)) {
            wb.loadUrl(loadUrl + "?type=2");
          } else {
            titleText.setText("用户注册协议");
            wb.getSettings().setLoadWithOverviewMode(true);//设置WebView是否使用预览模式加载界面。
            wb.getSettings().setUseWideViewPort(true);//设置webview推荐使用的窗口,设置webview自适应手机大小
            //设置WebView字体大小
            wb.getSettings().setTextZoom(230);
            wb.loadUrl("file:///android_asset/用户注册协议.htm");
          }
          break;
        // Cases 2, 3, 4 and 10 load loadurl unchanged, while 5 and 6 append type=11 and type=10.
        case 2:
          wb.loadUrl(loadUrl);
          break;
        case 3:
          wb.loadUrl(loadUrl);
          break;
        case 4:
          wb.loadUrl(loadUrl);
          break;
        case 5:
          wb.loadUrl(loadUrl + "?type=11");
          break;
        case 6:
          wb.loadUrl(loadUrl + "?type=10");
          break;
        case 10:
          wb.loadUrl(loadUrl);
          break;
        case 11:
          // The resume link comes from the serialized ShareBean, not from loadurl. The logged-in
          // user's id from the inherited mLoginBean is appended, so a bean url of X and an id of 7
          // give X/?hid=7. The same link is loaded and shared.
          ShareBean shareBean = (ShareBean) it.getSerializableExtra("data");
          //     我的简历
          title_right_linear =  findViewById(R.id.title_right_linear);
          // Shows the title-bar share area, which opens the popup with the bean's title, desc and
          // pic and the hid link.
          title_right_linear.setVisibility(View.VISIBLE);
          wb.loadUrl(shareBean.getUrl()+"/?hid="+mLoginBean.getData().getId());
          titleText.setText("我的简历");
          title_right_linear.setOnClickListener(view -> showShareDialog(shareBean.getTitle(),shareBean.getDesc(),shareBean.getUrl()+"/?hid="+mLoginBean.getData().getId(),shareBean.getPic()));
          break;
        // Privacy policy: the same online/offline split as case 1, using ?type=4 online and the
        // bundled privacy policy page offline.
        case 20:
          if (NetworkUtils.isNetworkConnected(this)) {
            wb.loadUrl(loadUrl + "?type=4");
          } else {
            titleText.setText("隐私政策");
            wb.getSettings().setLoadWithOverviewMode(true);//设置WebView是否使用预览模式加载界面。
            wb.getSettings().setUseWideViewPort(true);//设置webview推荐使用的窗口,设置webview自适应手机大小
            //设置WebView字体大小
            wb.getSettings().setTextZoom(230);
            wb.loadUrl("file:///android_asset/隐私政策.html");
          }
          break;

      }
    }
  }

  private void initview() {
    titleBack = findViewById(R.id.title_back);
    titleBack.setOnClickListener(this);
    titleText = findViewById(R.id.title_text);
    wb = findViewById(R.id.webviews);
    WebSettings webSettings = wb.getSettings();

    webSettings.setAllowFileAccess(true);//设置运行WebView使用文件协议
    webSettings.setLayoutAlgorithm(
        WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置 load 页面的显示方式
    webSettings.setSupportZoom(true);//支持缩放
    webSettings.setBuiltInZoomControls(true);//调出内置缩放控件
    webSettings.setUseWideViewPort(true);
    webSettings.setSupportMultipleWindows(false);
    // AppCache has no practical size cap, and its files live in the app's private appcache
    // directory.
    webSettings.setAppCacheEnabled(true);//开启H5(APPCache)缓存功能
    webSettings.setDomStorageEnabled(true);
    webSettings.setGeolocationEnabled(true);//开启地理定位
    webSettings.setAppCacheMaxSize(Long.MAX_VALUE);//缓存最大容量
    webSettings.setAppCachePath(getDir("appcache", 0).getPath());//H5(APPCache)文件的存储路径
    webSettings.setGeolocationDatabasePath(getDir("databases", 0).getParent());//地理定位应用数据库缓存路径
    webSettings.setGeolocationDatabasePath(
        getDir("geolocation", 0).getPath());//地理定位数据库缓存文件夹的路径
    webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);//插件支持
    wb.setWebViewClient(new WebViewClient() {

      // Loading the URL here and returning true keeps every link, including links to other sites,
      // inside this web view instead of handing it to another app.
      @Override public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        //在当前的webview中跳转到新的url
        webView.loadUrl(s);
        return true;
      }

      @Override public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
      }

      @Override public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        // Only fills an empty header. Cases that set titleText before loading keep their fixed
        // title, and the others show the page's own title once it finishes. A page with no title
        // leaves the header unchanged.
        if (titleText != null && webView != null && !TextUtils.isEmpty(webView.getTitle()) && TextUtils.isEmpty(titleText.getText().toString())) {
          titleText.setText(webView.getTitle());
        }
      }

      @Override
      public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // This error callback only logs the code and description; nothing is shown on screen.
        Log.i("qqq", "onReceivedError: ------->errorCode" + errorCode + ":" + description);
      }

      @Override public void onReceivedError(WebView webview, WebResourceRequest webResourceRequest,
          WebResourceError webResourceError) {
        super.onReceivedError(webview, webResourceRequest, webResourceError);
      }
    });
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    // Only the back arrow is registered with this listener, and it closes the activity.
    if (id == R.id.title_back) {
      this.finish();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Destroys the web view when the activity goes away so it stops loading and releases its
    // resources.
    if (wb != null) {
      wb.destroy();
    }
  }


/**
 * Shows a full-screen share popup anchored at the bottom of the decor view. Each row shares or
 * copies the given link with the given title, desc and image, then dismisses the popup.
 */
private void showShareDialog(final String title, final String desc, final String link, final String imgUrl){

    View popView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_cate, null);
    LinearLayout    weixinfriends_linear =
        (LinearLayout) popView.findViewById(R.id.weixinfriends_linear);
  LinearLayout     weixinquan_linear = (LinearLayout) popView.findViewById(R.id.weixinquan_linear);
  LinearLayout     copy_linear = (LinearLayout) popView.findViewById(R.id.copy_linear);
    LinearLayout     message_linear = (LinearLayout) popView.findViewById(R.id.message_linear);
  LinearLayout     dialog_linear = (LinearLayout) popView.findViewById(R.id.dialog_linear);


    final  PopupWindow    window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    window.setFocusable(true);
    // Focusable plus outside-touchable let a back press or an outside tap close the popup.
    window.setOutsideTouchable(true);
    // With clipping off, the popup may extend past the screen bounds.
    window.setClippingEnabled(false);
    window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);


    // Both weixin rows are hidden when UMShareUtils reports the app unavailable, leaving only copy
    // and message.
    if (!UMShareUtils.isWeixinAvilible(this)) {
      weixinfriends_linear.setVisibility(View.GONE);
      weixinquan_linear.setVisibility(View.GONE);
    }

    weixinfriends_linear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UMShareUtils.shareWeixinFriends(LoadUrlActivity.this,title,desc,link,imgUrl);
        window.dismiss();
      }
    });

    weixinquan_linear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UMShareUtils.shareWeixinQuan(LoadUrlActivity.this,title,desc,link,imgUrl);
        window.dismiss();
      }
    });


    copy_linear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Copy uses only the link, and message uses desc and link, whereas the weixin actions take
        // all four values.
        UMShareUtils.copyMessage(LoadUrlActivity.this,link);
        window.dismiss();
      }
    });

    message_linear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UMShareUtils.shareMessage(LoadUrlActivity.this,desc,link);
        window.dismiss();
      }
    });

    // A tap on the popup's background container dismisses it without sharing.
    dialog_linear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        window.dismiss();
      }
    });
  }





}
