/*
 * Lets the signed-in user pick their service city, either from a four-column grid of cities
 * fetched from the server or from the city found by a one-shot AMap location fix. On create,
 * setData starts both the permission-gated location request and the city list download. The
 * location callback fills in the province, city and coordinates, then asks the server for the
 * matching city ID. Tapping a grid item or the location label submits the choice through
 * setCityId, and its success returns the city name as the activity result and finishes. When the
 * activity is started with the isback extra, leaving is blocked until such a submission succeeds.
 */
package com.velnodex.worker.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseActivity;
import com.velnodex.worker.bean.CityBean;
import com.velnodex.worker.bean.ProvinceBean;
import com.velnodex.worker.bean.UserInfoBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.workbench.adapter.SelectCityAdapter;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StringUtils;
import com.velnodex.worker.utils.ToastUtils;

import java.util.HashMap;

public class SelectCityActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.cityname_text)
    TextView citynameText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private SelectCityAdapter mAdapter;
    /**
     * Last parsed city list response; setData skips the download only when this already holds a
     * non-empty list.
     */
    private CityBean mCityBean;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private String provinceName;//位置
    private String cityName;//位置
    /**
     * City ID the server returned for the located province and city. It stays null until
     * getCityId's response arrives, and setCityId sends it as curcityid.
     */
    private String cityId;//位置。获得的城市ID
    /**
     * Longitude and latitude as strings from the last successful fix; both stay null until a fix
     * succeeds.
     */
    private String lng;//经度
    private String lat;//纬度

    /**
     * True when the caller passed the isback extra. While it is set, the title back button and
     * every key press only show a prompt. It is cleared just before a successful submission
     * finishes the activity.
     */
    private boolean isBack = false;

    /**
     * Request code that ties onRequestPermissionsResult to the location permission request made in
     * showContacts.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_selectcity);
        ButterKnife.bind(this);
        isBack = getIntent().getBooleanExtra("isback", false);
        recycleview.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new SelectCityAdapter(R.layout.item_text_selectcity);
        recycleview.setAdapter(mAdapter);
        titleText.setText("城市选择");
        // Clicks are handled as child clicks, so only an item's city_text child reacts.
        mAdapter.setOnItemChildClickListener(onItemclickListener);
        // Must run after the adapter is attached, because the city list response is fed into
        // mAdapter.
        setData();
    }

    @OnClick({R.id.title_back, R.id.cityname_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                if (!isBack) {
                    finish();
                } else {
                    ToastUtils.show(mContext, "请去选择城市");
                }
                break;
            case R.id.cityname_text:
                // When the label still shows the location-failed text, tapping it retries
                // permission and location. Without an ID from getCityId it retries that lookup.
                // Otherwise it submits the located city with that ID.
                if ("定位失败".equals(citynameText.getText().toString().trim())) {
                    showContacts();
                } else if (TextUtils.isEmpty(cityId)) {
                    if (!TextUtils.isEmpty(cityName)) {
                        getCityId();
                    }
                } else {
                    setCityId(cityId, cityName);
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With isBack set, every key, not only back, is consumed by returning true and only
        // prompts the user.
        if (!isBack) {
            return super.onKeyDown(keyCode, event);
        } else {
            ToastUtils.show(mContext, "请去选择城市");
        }
        return true;
    }

    BaseQuickAdapter.OnItemChildClickListener onItemclickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The clicked row's bean, taken by position from the adapter's current data.
            CityBean.DataBean city = (CityBean.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.city_text:
                    setCityId(city.getId(), city.getName());
                    break;
            }
        }
    };

    private void setData() {
        // cityName is filled only by the location callback, so on the call from onCreate this
        // branch always starts the location flow.
        if (TextUtils.isEmpty(cityName) || "定位失败".equals(cityName)) {
            showContacts();
        } else {
            if (!TextUtils.isEmpty(cityName)) {
                citynameText.setText(cityName);
            }
        }
        // mCityBean is also null at that point, so the list is downloaded; the check skips the
        // request only when a non-empty list is already held.
        if (mCityBean != null && mCityBean.getData() != null && mCityBean.getData().size() > 0) {
            mAdapter.setNewData(mCityBean.getData());
        } else {
            getCityList();
        }
    }

    /**
     * Asks for coarse and fine location together if either is missing. When both are already
     * granted it starts locating right away; otherwise getLocation runs from the permission
     * result.
     */
    public void showContacts() {
        // 检查是否获得了定位权限

        if ((ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // 没有获得授权，申请授权
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                    }, BAIDU_READ_PHONE_STATE);
        } else {
            getLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (BAIDU_READ_PHONE_STATE == requestCode) {
            // 请求被中断时结果数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                Toast.makeText(mContext.getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Builds a fresh client and option set on every call and starts a single location fix; the
     * result arrives in locationListener.
     */
    private void getLocation() {
        releaseLocationClient();
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(locationListener);
        //签到场景
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否gps优先，只在高精度模式下有效
        mLocationOption.setGpsFirst(false);
        //设置网络请求超时时间为30秒
        mLocationOption.setHttpTimeOut(30000);
        //设置定位间隔。单位毫秒。
        mLocationOption.setInterval(2000);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //单次定位模式下，返回定位结果前是否等待刷新周边wifi列表。适用于希望返回最新wifi信息的场景。
        //该字段仅在单次定位模式下设置有效
        mLocationOption.setOnceLocationLatest(true);
        //设置定位http请求协议。该属性包括HTTP和HTTPS两种。
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置是否开启缓存机制。如果开启缓存将不会始终代表实时的GPS位置。只建议单次定位使用。
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    private void releaseLocationClient() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseLocationClient();
        super.onDestroy();
    }

    //定位回调监听
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation mAMapLocation) {
            if (mAMapLocation != null) {
                LogUtils.i("zml", mAMapLocation.toString());
                // Error code 0 marks a successful fix. The label then shows the province, not the
                // city, and getCityId starts resolving the names to an ID. Failures are only
                // logged.
                if (mAMapLocation.getErrorCode() == 0) {
                    provinceName = mAMapLocation.getProvince();
                    cityName = mAMapLocation.getCity();
                    lng = String.valueOf(mAMapLocation.getLongitude());
                    lat = String.valueOf(mAMapLocation.getLatitude());
                    citynameText.setText(provinceName);
                    getCityId();
                } else {
                    LogUtils.e("位置", "定位失败" + mAMapLocation.getErrorCode());
                }
            } else {
                LogUtils.e("位置", "定位失败");
            }
        }
    };

    /**
     * Posts the located province and city names and stores the returned city ID in the field
     * cityId. Until this response arrives, taps on the label retry the lookup instead of submitting.
     */
    private void getCityId() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("provname", provinceName);
        mHashMap.put("cityname", cityName);
        // The sign is computed once the other keys are in the map and is put last, so it is given
        // every parameter that will be sent.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CITYID, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取城市ID", content.toString());
                ProvinceBean mProvinceBean = new Gson().fromJson(content.toString(), ProvinceBean.class);
                // Both status 200 and result 1 are required; anything else shows the server
                // message and leaves cityId unchanged.
                if (mProvinceBean.getStatus() == 200 && mProvinceBean.getResult() == 1) {
                    cityId = mProvinceBean.getData().getCityid();
                } else {
                    ToastUtils.show(mContext, mProvinceBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Downloads the list of open cities shown in the grid.
     */
    private void getCityList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("platform", "2");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CITYLIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取已开通城市列表", content.toString());
                // The parsed bean is kept in mCityBean even when the status check below fails.
                mCityBean = new Gson().fromJson(content.toString(), CityBean.class);
                if (mCityBean.getStatus() == 200 && mCityBean.getResult() == 1) {
                    mAdapter.setNewData(mCityBean.getData());
                } else {
                    ToastUtils.show(mContext, mCityBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Submits the chosen city with the user's id and uuid from mLoginBean, then returns the city
     * name to the caller. The parameter cityId is the picked city, while this.cityId is the
     * located one.
     */
    private void setCityId(String cityId, final String cityname) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("version", StringUtils.getAppVersionName(mContext)); //版本号
        // An empty picked ID leaves out cityid and does not touch the saved cityadid value. A
        // non-empty ID is stored locally before the request is answered.
        if (!TextUtils.isEmpty(cityId)) {
            mHashMap.put("cityid", cityId);
            HelpUtils.saveString(mContext, "cityadid",cityId);//保存城市ID
        }
        // Coordinates and curcityid are sent only as a group, which needs both a successful fix
        // and a completed getCityId lookup.
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(this.cityId)) {
            mHashMap.put("lng", lng);
            mHashMap.put("lat", lat);
            mHashMap.put("curcityid", this.cityId);
        }
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取会员信息接口", content.toString());
                UserInfoBean mUserInfoBean = new Gson().fromJson(content.toString(), UserInfoBean.class);
                // isBack is cleared before finishing so nothing blocks the exit; the caller
                // receives the name under the data extra with RESULT_OK.
                if (mUserInfoBean.getStatus() == 200 && mUserInfoBean.getResult() == 1) {
                    isBack = false;
                    Intent mIntent = new Intent();
                    mIntent.putExtra("data", cityname);
                    SelectCityActivity.this.setResult(Activity.RESULT_OK, mIntent);
                    SelectCityActivity.this.finish();
                } else {
                    ToastUtils.show(mContext, mUserInfoBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
}
