/*
 * Extends WebView so that each constructor appends the app's user-agent tag, enables JavaScript
 * and registers the view itself as the script object gubaInterface. Page scripts can then call the
 * annotated methods to read the login state, send signed POST requests through the app's HTTP
 * client, open native screens and show toasts. Request results come back by running the page's
 * loadSuccess or loadFailure functions through loadUrl. Scroll changes are passed to an optional
 * callback.
 */
package com.velnodex.worker.base;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.velnodex.worker.AppContext;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.bean.SchoolPayHFiveBean;
import com.velnodex.worker.bean.UserInfoForJsBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.data.Constants;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.LoginActivity;
import com.velnodex.worker.ui.activity.pay.SchoolPayActivity;
import com.velnodex.worker.utils.ActivitySkipUtils;
import com.velnodex.worker.utils.GsonUtils;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.ToastUtilsNew;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseX5WebView extends WebView {
    public BaseX5WebView(Context context) {
        super(context);
        init();
    }

    public BaseX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseX5WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init();
    }

    public BaseX5WebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javascriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, javascriptInterfaces, privateBrowsing);
        init();
    }

    private void init() {
        getSettings().setUserAgent(getSettings().getUserAgentString() + Constants.INSTANCE.getUSER_AGENT_TAG());
        getSettings().setJavaScriptEnabled(true);
        // Only methods annotated with @JavascriptInterface are meant to be called from the page
        // under the name gubaInterface.
        addJavascriptInterface(this, "gubaInterface");
    }

    /**
     * 获取用户信息
     *
     * @return json
     */
    @JavascriptInterface
    public String getUserInfo() {
        UserInfoForJsBean dataBean = new UserInfoForJsBean();
        // The user data is filled only when the isLogin preference is true, so a logged-out page
        // receives login false and no uid or uuid.
        dataBean.setLogin(HelpUtils.getConfigBooleanPreference(getContext(), "isLogin", false));

        if (dataBean.isLogin()) {
            LoginBean user = AppConfig.getAppConfig(getContext()).getUser();

            UserInfoForJsBean.DataBean data = new UserInfoForJsBean.DataBean();
            data.setUid(user.getData().getId());
            data.setUuid(user.getData().getUuid());
            data.setPlatform("2");
            dataBean.setData(data);
        }
        return GsonUtils.getGsonInstance().toJson(dataBean);
    }


    @JavascriptInterface
    public void httpRequest(String api, String json) {
        HashMap<String, String> params = new HashMap<>();
        try {
            // json must be an array of objects, and all their keys are merged into one flat map,
            // with later duplicates winning. For example, [{"a":"1"},{"a":"2","b":"3"}] yields a=2
            // and b=3. A parse error keeps the pairs read so far.
            JSONArray jsonArray = new JSONArray(json);
            Toast.makeText(getContext(), "jsonArray.length()=" + jsonArray.length(), Toast.LENGTH_SHORT).show();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                Iterator iterator = obj.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    params.put(key, obj.getString(key));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty map gets a placeholder pair with an empty value, so signing and posting always
        // have at least one parameter.
        if (params.size() == 0) {
            params.put("default", "");
        }
        // The signature is computed before sign is added, so it covers only the request
        // parameters.
        String sign = SignUtil.getInstance().getSign(params);
        params.put("sign", sign);
        // The response is delivered back to the page by running loadSuccess with the api name and
        // the response body.
        MyOKHttpclient.post(AppContext.mContext, api, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(final int status, final String content) {
                super.onSuccess(status, content);
                // 参数转义为 JS 字符串字面量后再拼接
                loadUrl("javascript:loadSuccess(" + JSONObject.quote(api) + "," + JSONObject.quote(content) + ")");
            }

            @Override
            public void onFailure(final Throwable e) {
                super.onFailure(e);
                // String.valueOf turns a null message into the text null before it is quoted for
                // the script call.
                loadUrl("javascript:loadFailure(" + JSONObject.quote(api) + "," + JSONObject.quote(String.valueOf(e.getMessage())) + ")");
            }
        });
    }

    /**
     * 跳转到校园缴费
     */
    @JavascriptInterface
    public void openSchoolPayment(String dataBean) {
        Intent intent = new Intent(getContext(), SchoolPayActivity.class);
        // The page passes JSON text, which is parsed into SchoolPayHFiveBean and sent to
        // SchoolPayActivity as the dataBean extra.
        intent.putExtra("dataBean", GsonUtils.getInstance().parseJson(dataBean, SchoolPayHFiveBean.class));
        getContext().startActivity(intent);
    }

    @JavascriptInterface
    public void showAlert(String text) {
        Context context = getContext();
        ToastUtilsNew.show(context, text);
    }

    @JavascriptInterface
    public void startPage(String pageName) {
        // The page passes only a name, and ActivitySkipUtils maps that name to the screen it
        // opens.
        ActivitySkipUtils.Companion.getInstance().startPage(getContext(), pageName);
    }

    @JavascriptInterface
    public void openLogin() {
        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
    }


    private OnScrollChangedCallback mOnScrollChangedCallback;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new left and top offsets are passed on; nothing happens when no callback is
        // set.
        if (mOnScrollChangedCallback != null) mOnScrollChangedCallback.onScroll(l, t);
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    public void setOnScrollChangedCallback(final BaseX5WebView.OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    public static interface OnScrollChangedCallback {
        public void onScroll(int l, int t);
    }
}
