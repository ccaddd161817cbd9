/*
 * Shows a splash layout and starts a request for launch-ad data. After a fixed 1.5 second delay it
 * decides where to go next and finishes itself. The request and the timer race: the network
 * callback fills mAdBean, and the timer reads whatever is there when it fires, so a slow or failed
 * response simply means no ad. Routing checks the first-run flags first, then whether the ad data
 * carries both a type and a picture, and otherwise falls back to the main screen.
 */
package com.velnodex.worker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.velnodex.worker.base.BaseActivity;
import com.velnodex.worker.bean.AdBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.AdActivity;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.NetworkUtils;
import com.velnodex.worker.utils.SignUtil;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 启动加载视图
 */
public class LoadingActivity extends BaseActivity {
    /**
     * This stays null when there is no network, when the request fails, or when the response has
     * not arrived by the time the timer fires.
     */
    private AdBean mAdBean;

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        getAdData();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If either flag is still true, the user goes to the guide. Only "isFirst" is
                // cleared here, so "isFirstxy" keeps redirecting until the terms are agreed there.
                if (HelpUtils.getConfigBooleanPreference(LoadingActivity.this, "isFirst", true) ||
                        HelpUtils.getConfigBooleanPreference(LoadingActivity.this, "isFirstxy", true)) {
                    HelpUtils.saveConfigBooleanPreference(LoadingActivity.this, "isFirst", false);
                    Intent intent = new Intent(LoadingActivity.this, GuidepageActivity.class);
                    startActivity(intent);
                    LoadingActivity.this.finish();
                } else {
                    if (mAdBean != null && mAdBean.getData() != null) {
                        if (!TextUtils.isEmpty(mAdBean.getData().getType())) {
                            // The ad screen opens only when both type and picture are non-empty.
                            // The ad data travels as a Serializable extra under the key "data".
                            if (!TextUtils.isEmpty(mAdBean.getData().getPic())) {
                                Intent intent = new Intent(mContext, AdActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", mAdBean.getData());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            } else {
                                // The "isLogin" check does not change the destination: both
                                // branches, here and below, open MainActivity.
                                if (HelpUtils.getConfigBooleanPreference(LoadingActivity.this, "isLogin", false)) {
                                    Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                                    finish();
                                    finish();
                                }
                            }
                        } else {
                            if (HelpUtils.getConfigBooleanPreference(LoadingActivity.this, "isLogin", false)) {
                                Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                                finish();
                            }
                        }
                    } else {
                        if (HelpUtils.getConfigBooleanPreference(LoadingActivity.this, "isLogin", false)) {
                            Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                }
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 获取APP启动广告页
     */
    private void getAdData() {
        // Without a connection no request is made, so mAdBean stays null and the timer never opens
        // the ad screen.
        if (!NetworkUtils.isNetworkConnected(this)) {
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("platform", "2");
        // The stored city id is sent when it is present, and otherwise "1" is sent as the city id.
        if (!TextUtils.isEmpty(HelpUtils.getString(mContext, "cityadid"))) {
            mHashMap.put("cityid", HelpUtils.getString(mContext, "cityadid"));
        } else {
            mHashMap.put("cityid", "1");
        }
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, including the areas taken by system bars.
        display.getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        DecimalFormat fnum = new DecimalFormat("0.000");
        // The ratio is width over height with three decimals. For example, a 1080 by 2340 screen
        // gives 0.461538..., which is sent as "0.462".
        mHashMap.put("ratio", fnum.format((double) width / (double) height));

        // The sign is computed over the map before the sign itself is added, so every other
        // parameter must already be in place by this point.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_获取APP启动广告数据", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_STARTDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取APP启动广告数据接口", content.toString());
                // mAdBean is replaced only on success. A failure leaves it null, and the splash
                // then falls through to the main screen.
                mAdBean = new Gson().fromJson(content.toString(), AdBean.class);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
}
