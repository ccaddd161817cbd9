/*
 * Hosts a web page in the X5 WebView where a worker adds a new service or edits an existing one,
 * and turns calls from that page into native navigation. Arguments read in onCreate decide the
 * page URL built in initview, and initJs then registers the AndroidWebView bridge. The bridge's
 * methods reach the UI either through handler or by starting CertificateFragment. When the page
 * reports it is finished, the handler posts list-refresh events and pops back to MainFragment.
 * onSupportVisible and onSupportInvisible pair up to record one statistics entry for each visit to
 * the page.
 */
package com.velnodex.worker.ui.service.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.base.BaseX5WebView;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.event.CurremtItemEvent;
import com.velnodex.worker.event.EditServiceEvent;
import com.velnodex.worker.event.FreshServiceListEvent;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity;
import com.velnodex.worker.ui.fragment.MainFragment;
import com.velnodex.worker.ui.mine.fragment.CertificateFragment;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.StatisticalUtils;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.ToastUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

/*
* 添加服务/编辑服务*/
public class AddServiceFragment extends BaseFragment {

  /**
   * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
   * fields are null after that.
   */
  Unbinder unbinder;
  @BindView(R.id.title_back)
  ImageView titleBack;
  @BindView(R.id.title_text)
  TextView titleText;
  @BindView(R.id.webviews)
  BaseX5WebView webviews;
  @BindView(R.id.liner)
  LinearLayout liner;

  private String cateidStr;//分类id
  private String sidStr;//通过编辑服务携带过来的 sid
  private String msgidStr;//统计需要
  private String isEditServiceStr;//是否是是编辑服务

  /**
   * Created in onViewCreated on the main thread, so its messages and posted Runnables run there;
   * the bridge methods use it to get back onto that thread.
   */
  private Handler handler = null;

  /**
   * The third argument is stored under "iseditservice", not in msgidStr. A value of "1" later
   * selects EditServiceEvent over FreshServiceListEvent, and an empty sid loads the page in add
   * mode.
   */
  public static AddServiceFragment newInstance(String cate, String sid , String msgid) {
    Bundle bundle = new Bundle();
    AddServiceFragment fragment = new AddServiceFragment();
    bundle.putString("cateid", cate);
    bundle.putString("sid" , sid);
    bundle.putString("iseditservice" , msgid);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      cateidStr = getArguments().getString("cateid");
      sidStr = getArguments().getString("sid");
      isEditServiceStr = getArguments().getString("iseditservice");
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_loadurl, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initview();
    initJs();
    // A Handler built without arguments binds to the current thread's Looper, here the main one.
    // Message 1 comes from backNative. It posts EditServiceEvent when editing and
    // FreshServiceListEvent otherwise, then posts CurremtItemEvent(2). Finally it pops the stack
    // down to MainFragment, keeping MainFragment itself because of the false flag.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
          if (isEditServiceStr.equals("1")) {
            EventBus.getDefault().post(new EditServiceEvent());
          } else {
            EventBus.getDefault().post(new FreshServiceListEvent());
          }
          EventBus.getDefault().post(new CurremtItemEvent(2));
          popTo(MainFragment.class, false);
        }
      }
    };
  }


  @OnClick(R.id.title_back)
  public void setViewOnclicked(View view) {
    switch (view.getId()) {
      case R.id.title_back:
        // The header back arrow walks back through the page history first and only leaves the
        // screen when there is no history.
        if (webviews.canGoBack()) {
          webviews.goBack();
        } else {
          _mActivity.onBackPressed();
        }
        break;
    }
  }

  @Override
  public boolean onBackPressedSupport() {
    // Steps back once in the page history and keeps the screen; with no page history the
    // fragment's normal back handling follows.
    if (webviews.canGoBack()) {
      webviews.goBack();
      return true;
    }
    return super.onBackPressedSupport();
  }

  @SuppressLint("JavascriptInterface")
  private void initJs() {
    // Exposes the inner class to page scripts under the name AndroidWebView.
    webviews.addJavascriptInterface(new JavascriptInterface(mContext), "AndroidWebView");
  }

  private class JavascriptInterface {
    private Context context;

    public JavascriptInterface(Context context) {
      this.context = context;
    }

    @android.webkit.JavascriptInterface
    public void backNative(int status) {
      LogUtils.e("回退", "回退成功");
      handler.sendEmptyMessage(1);
    }

    @android.webkit.JavascriptInterface
    public void nextNative(String id, String uuid, String cateid, int isRecom, String price, int units, String attrData, String cateName) {
      Bundle bundle = new Bundle();
      bundle.putInt("isfrom", 1);
      bundle.putString("id", id);
      bundle.putString("uuid", uuid);
      bundle.putString("cateid", cateid);
      bundle.putString("isrecom", String.valueOf(isRecom));//是否推荐
      bundle.putString("price", price);
      bundle.putString("units", String.valueOf(units));
      bundle.putString("attrdata", attrData);
      bundle.putString("catename", cateName);
      bundle.putString("sid", sidStr);
      bundle.putString("iseditservice", isEditServiceStr);
      start(CertificateFragment.newInstance(bundle));
    }


    @android.webkit.JavascriptInterface
    public void tipsNative(final int status, final String msg, final String cateName) {
      // Bridge methods run on a WebView background thread; the dialog is built on the main one.
      handler.post(new Runnable() {
        @Override
        public void run() {
          showAuntStatus(status, msg, cateName);
        }
      });
    }
  }

  /*
  * 是否是阿姨相关状态（如果未申请，或者未完成认证，跳转到相关界面）*/
  private void showAuntStatus(final int status, String msg, final String cateName) {
    // Status 1 or 2 opens IntroduceActivity, and status 3 opens CertificateFragment with isfrom 2
    // and this fragment's cateid. For any other status the confirm button starts nothing. The
    // cancel listener adds no action of its own.
    new DialogUtils(mContext).builder()
        .setTitle("请认证")
        .setMsg(msg)
        .setCancleButton("取消", new View.OnClickListener() {
          @Override
          public void onClick(View view) {

          }
        })
        .setMakesureButton("去认证", new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (status == 1 || status == 2) {//申请成为阿姨
                Intent intent = new Intent(getActivity(), IntroduceActivity.class);
                startActivity(intent);
            } else if (status == 3) {//上传证件
              Bundle bundle = new Bundle();
              bundle.putInt("isfrom", 2);
              bundle.putString("cateid", cateidStr);
              bundle.putString("catename", cateName);
              bundle.putString("iseditservice", isEditServiceStr);
              start(CertificateFragment.newInstance(bundle));
            }

          }
        })
        .show();
  }

  private void initview() {
    webviews.getSettings().setDefaultTextEncodingName("utf-8");
    //支持js脚本
    webviews.getSettings().setJavaScriptEnabled(true);
    webviews.setBackgroundColor(Color.argb(0, 0, 0, 0));
    //设置无缓存
    webviews.getSettings().setCacheMode(2);
    //关闭 HTML5 的本地存储
    webviews.getSettings().setDomStorageEnabled(false);
    webviews.getSettings().setDatabaseEnabled(false);
    webviews.getSettings().setAppCacheEnabled(false);

    // An empty sid means a new service, so the sid parameter is left off. Coming from
    // CateSelectFragment, sid is "" and the URL ends at &cateid=<id>; when editing, &sid=<sid> is
    // appended to the same URL.
    if (TextUtils.isEmpty(sidStr)) {
      webviews.loadUrl(HttpUtils.ADD_SERVICE + "?id=" + mLoginBean.getData().getId()
          + "&uuid=" + mLoginBean.getData().getUuid() + "&cateid=" + cateidStr);
      LogUtils.e("urls", HttpUtils.ADD_SERVICE + "?id=" + mLoginBean.getData().getId()
          + "&uuid=" + mLoginBean.getData().getUuid() + "&cateid=" + cateidStr);
    } else {
      webviews.loadUrl(HttpUtils.ADD_SERVICE + "?id=" + mLoginBean.getData().getId()
          + "&uuid=" + mLoginBean.getData().getUuid() + "&cateid=" + cateidStr + "&sid=" + sidStr);
      LogUtils.e("urls", HttpUtils.ADD_SERVICE + "?id=" + mLoginBean.getData().getId()
          + "&uuid=" + mLoginBean.getData().getUuid() + "&cateid=" + cateidStr + "&sid=" + sidStr);
    }


    // Links on the service host stay in this WebView. Any other URL, including non-http schemes,
    // is offered to the system through ACTION_VIEW, and if no app handles it the tap is only
    // logged. Returning true in both cases means the WebView itself never loads the link directly.
    webviews.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isServicePage(url)) {
          view.loadUrl(url);
        } else {
          try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
          } catch (ActivityNotFoundException e) {
            Log.i("qqq", "shouldOverrideUrlLoading: no activity for " + url);
          }
        }
        return true;
      }

      //设置加载前的函数
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
      }

      //设置结束加载函数
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // titleText is null once onDestroyView has unbound the views, and an empty page title
        // leaves the current header text in place.
        if (titleText != null && view != null
            && !TextUtils.isEmpty(view.getTitle())) {
          titleText.setText(view.getTitle());
        }
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.i("qqq", "onReceivedError: ------->errorCode" + errorCode + ":" + description);
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
      }
    });


    webviews.setWebChromeClient(new WebChromeClient() {

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        Log.i("", "onProgressChanged:----------->" + newProgress);
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Log.i("", "onReceivedTitle:title ------>" + title);
        // A page title containing "404" is treated as a server error and shown as a toast; the
        // page itself stays displayed.
        if (title.contains("404")) {
          ToastUtils.show(mContext, "服务器错误");
        }
      }
    });
  }

  /**
   * True only for an http or https URL whose host equals the host of HttpUtils.ADD_SERVICE,
   * ignoring case; path, port and query are not compared. A tel: link fails the scheme test, and
   * an empty URL returns false before any parsing.
   */
  private boolean isServicePage(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    Uri target = Uri.parse(url);
    Uri base = Uri.parse(HttpUtils.ADD_SERVICE);
    String scheme = target.getScheme();
    return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
        && target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost());
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));
    // A fresh statistics id is fetched each time the page becomes visible; onSupportInvisible uses
    // it to log the visit.
    msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(),
        mLoginBean.getData().getUuid(), AppConfig.ADDSERVICE_PAGEID);

  }

  @Override
  public void onSupportInvisible() {
    super.onSupportInvisible();
    // Nothing is logged when no id was obtained while the page was visible.
    if (!TextUtils.isEmpty(msgidStr)) {
      StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(),
          mLoginBean.getData().getUuid(), AppConfig.ADDSERVICE_PAGEID, msgidStr);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
