/*
 * Runs a city-picker screen: a four-column grid of opened cities plus a label for the current
 * city, which comes either from the arguments or from a single location fix. A fix triggers
 * getCityId, which asks the server for the id of the located province and city. getCityList loads
 * the opened-city list. Both replies end in isOpenCityId, so whichever arrives second decides the
 * label text and isOpenCity. Every choice, whether a grid tap, a label tap or a confirmed dialog,
 * goes through setCityId. It reports the city with a SelectCityEvent and pops the fragment, after
 * a user-info request when logged in.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.CityBean;
import com.velnodex.worker.bean.ProvinceBean;
import com.velnodex.worker.bean.UserInfoBean;
import com.velnodex.worker.event.SelectCityEvent;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.workbench.adapter.SelectCityAdapter;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.NetworkUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.SizeUtils;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.StringUtils;
import com.velnodex.worker.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SelectCityFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.cityname_text)
    TextView citynameText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    Unbinder unbinder;
    /**
     * City shown on the label and sent in SelectCityEvent; seeded from the arguments and replaced
     * by a successful location fix.
     */
    private String cityName;
    /**
     * Id of the current (passed or located) city; stays null until the arguments or getCityId
     * supply it, and isOpenCityId does nothing while it is null.
     */
    private String cityId;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores any other
     * code.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求
    /**
     * Built anew by getLocation and destroyed by releaseLocationClient, which onDestroyView also
     * calls so no client outlives the view.
     */
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Set only from a location fix and sent to the city-id lookup.
     */
    private String provinceName;
    /**
     * Coordinates as strings, from the arguments or a fix; setCityId sends them only when both and
     * cityId are non-empty.
     */
    private String lat;
    private String lng;

    @BindView(R.id.ll_no_network)
    LinearLayout ll_no_network;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;


    /**
     * Opened-city list, from the arguments or getCityList; its data feeds the grid adapter and the
     * open-city check.
     */
    private CityBean mCityBean;
    private SelectCityAdapter mAdapter;
    /**
     * When true, back presses are diverted to the isCanBack confirmation; setCityId clears it
     * before calling onBackPressed so onBackPressedSupport returns false for that call.
     */
    private boolean isBack = false;

    /**
     * Factory for callers that already know the city and the list; the isback key is absent, so
     * isBack reads as false.
     */
    public static SelectCityFragment newInstance(String cityname, String cityid,CityBean citybean,String lng,String lat) {
        Bundle bundle = new Bundle();
        SelectCityFragment instance = new SelectCityFragment();
        bundle.putString("cityname", cityname);
        bundle.putString("cityid", cityid);
        bundle.putString("lng", lng);
        bundle.putString("lat", lat);
        bundle.putSerializable("citybean", citybean);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Factory with no city data: cityName stays null, so setData starts a location fix and fetches
     * the list.
     */
    public static SelectCityFragment newInstance(boolean isback) {
        Bundle bundle = new Bundle();
        SelectCityFragment instance = new SelectCityFragment();
        bundle.putBoolean("isback", isback);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cityName = getArguments().getString("cityname");
            mCityBean = (CityBean) getArguments().getSerializable("citybean");
            cityId = getArguments().getString("cityid");
            lng = getArguments().getString("lng");
            lat = getArguments().getString("lat");
            isBack = getArguments().getBoolean("isback");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selectcity, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleview.setLayoutManager(new GridLayoutManager(mContext,4));
        mAdapter = new SelectCityAdapter(R.layout.item_text_selectcity);
        recycleview.setAdapter(mAdapter);
        titleText.setText("城市选择");
        mAdapter.setOnItemChildClickListener(onItemclickListener);
        setData();
    }

    /**
     * Only clicks on the city_text child act; position indexes the adapter's current data, which
     * is mCityBean's list.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemclickListener=new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            CityBean.DataBean bean = (CityBean.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.city_text:
                    setCityId(bean.getId(),bean.getName());
                    break;

            }
        }
    };

    @OnClick({R.id.title_back, R.id.cityname_text, R.id.city_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                if (StringUtils.isFastDoubleClick()) {
                    if (!isBack) {
                        _mActivity.onBackPressed();
                    } else {
                        isCanBack();
                    }
                }
                break;
            case R.id.cityname_text:
                // These exact strings are the ones written by locationListener and isOpenCityId,
                // so the label text also serves as state and must stay in sync with them.
                if ("定位失败，请重新获取".equals(citynameText.getText().toString().trim())) {
                    showContacts();
                } else if ("当前城市未开通，请选择已开通城市".equals(citynameText.getText().toString().trim())) {
                    ToastUtils.show(mContext, "请选择已开通的城市");
                } else {
                    setCityId(cityId,cityName);
                }
                break;
            case R.id.city_list:
                getCityList();
                break;
        }
    }

    /**
     * With no city name, or the failure text, a fix is requested; otherwise the passed city is
     * checked against mCityBean at once. Independently, a null or empty list is fetched from the
     * server.
     */
    private void setData() {
        if (TextUtils.isEmpty(cityName) || "定位失败，请重新获取".equals(cityName)) {
            showContacts();
        } else {
            if (!TextUtils.isEmpty(cityName)) {
                isOpenCityId(mCityBean);
            }
        }
        if (mCityBean==null||mCityBean.getData()==null||mCityBean.getData().size()<=0) {
            getCityList();
        }else{
            mAdapter.setNewData(mCityBean.getData());
        }

    }

    private void setHasDataBg() {
    }

    /**
     * Restyles the label after a failed fix, replacing its layout params with wrap-content ones
     * with a 10dp top margin and adding 15dp/8dp padding.
     */
    private void setNoHasDataBg() {
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(SizeUtils.dp2px(0.0f),SizeUtils.dp2px(10.0f),0,0);
        citynameText.setLayoutParams(params);
        citynameText.setTextColor(Color.parseColor("#FF0000"));
        citynameText.setBackgroundResource(0);
        citynameText.setPadding(SizeUtils.dp2px(15.0f),SizeUtils.dp2px(8.0f),SizeUtils.dp2px(15.0f),SizeUtils.dp2px(8.0f));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));
    }

    /**
     * 返回键处理
     */
    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the press and shows the confirmation instead; false lets the
        // normal back handling run.
        if (isBack) {
            isCanBack();
        }
        return isBack;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        releaseLocationClient();
    }

    private void releaseLocationClient() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Starts a location fix only when both coarse and fine location are granted; otherwise it
     * shows a toast and requests both under BAIDU_READ_PHONE_STATE.
     */
    public void showContacts() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mContext.getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);
        } else {
            //有权限
            getLocation();
        }
    }

    /**
     * 权限获取回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // Only the first result, for coarse location, decides whether the fix starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //有权限
                getLocation();
            } else {
                // 没有获取到权限，做特殊处理
                Toast.makeText(mContext.getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * An error code of 0 is a successful fix, which overwrites provinceName, cityName, lng and lat
     * before the id lookup. A null location or a non-zero code writes the failure text that
     * onViewClicked treats as "retry".
     */
    AMapLocationListener locationListener=new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    //如果定位成功
                    provinceName = location.getProvince();
                    cityName = location.getCity();
                    lng = String.valueOf(location.getLongitude());
                    lat = String.valueOf(location.getLatitude());
                    getCityId();
                } else {
                    //定位失败
                    LogUtils.e("位置", "定位失败" + location.getErrorCode());
                    citynameText.setText("定位失败，请重新获取");
                    setNoHasDataBg();
                }
            } else {
                LogUtils.e("位置", "定位失败");
                citynameText.setText("定位失败，请重新获取");
                setNoHasDataBg();
            }
        }
    };

    private void getLocation() {
        //初始化定位
        releaseLocationClient();
        // The application context is used so the client does not hold the fragment's activity.
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());


        //设置定位场景，定位场景目前有两种，签到或运动。
        mLocationOption = new AMapLocationClientOption();
        // Requests one battery-saving network fix with address data, which the listener needs for
        // the province and city names. The cache is off so each call gets a fresh result, and the
        // HTTP timeout is 30000 ms. setLocationProtocol is static and applies to every client.
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置低功耗定位模式，单次定位
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setGpsFirst(false);
        mLocationOption.setHttpTimeOut(30000);
        mLocationOption.setInterval(2000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        //设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
        mLocationOption.setOnceLocationLatest(true);
        //设置定位协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);


        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(locationListener);
        // A new client is created on every call, and the earlier one is destroyed above.
        mLocationClient.startLocation();
    }

    /**
     * Looks up the server id for the located province and city.
     */
    private void getCityId() {
        HashMap<String, String> map = new HashMap<>();
        map.put("provname", provinceName);
        map.put("cityname", cityName);
        // The sign is computed from the map as filled so far, so it must be added after every
        // other entry.
        map.put("sign", SignUtil.getInstance().getSign(map));
        LogUtils.e("mHashMap", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CITYID, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取城市ID", content.toString());
                ProvinceBean mProvinceBean = new Gson().fromJson(content.toString(), ProvinceBean.class);
                // Success needs both status 200 and result 1. If the list has not arrived yet, the
                // isOpenCityId call returns early and getCityList runs the check later.
                if (mProvinceBean.getStatus() == 200 && mProvinceBean.getResult() == 1) {
                    cityId = mProvinceBean.getData().getCityid();
                    isOpenCityId(mCityBean);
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
     * Set true only by a match in isOpenCityId and never reset here; isCanBack shows its
     * confirmation only while it is true.
     */
    private boolean isOpenCity = false;

    /**
     * Example: with list ids 1, 5, 9 and cityId "5", entry 1 writes the not-opened text and entry
     * 5 writes the city name and stops. With cityId "7", the label keeps the not-opened text and
     * isOpenCity is unchanged. An empty list leaves the label as it was.
     */
    private void isOpenCityId(CityBean bean) {
        if (bean == null || cityId == null || citynameText == null) return;
        for (int i = 0; i < bean.getData().size(); i++) {
            // Each non-matching entry writes the "not opened" text,
            // and a later match overwrites it, so the label ends on the city name only if some
            // entry matches.
            if (cityId.equals(bean.getData().get(i).getId())) {
                citynameText.setText(cityName);
                isOpenCity = true;
                setHasDataBg();
                break;
            } else {
                citynameText.setText("当前城市未开通，请选择已开通城市");
            }
        }
    }

    private void getCityList() {
        // Offline, checkNetWork has already swapped in the no-network panel, so no request is
        // sent.
        if (!checkNetWork()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The sign covers the fixed platform value, so it is computed after that entry is added.
        map.put("platform", "2");
        map.put("sign", SignUtil.getInstance().getSign(map));
        LogUtils.e("mHashMap", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CITYLIST, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取已开通城市列表", content.toString());
                CityBean bean = new Gson().fromJson(content.toString(), CityBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // A good reply replaces the list, refills the grid and reruns the open-city
                    // check with the current cityId.
                    mCityBean = bean;
                    mAdapter.setNewData(mCityBean.getData());
                    isOpenCityId(mCityBean);
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
                // Both outcomes refresh the no-network panel, so it reflects the connection state
                // after the request.
                checkNetWork();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                checkNetWork();
            }
        });
    }

    /**
     * The parameter cityId shadows the field: the chosen city goes as cityid and is saved locally
     * under "cityadid". The field goes as curcityid with the coordinates. Example: picking grid
     * city 3 while located in city 5 with coordinates sends cityid=3, lng, lat, curcityid=5.
     */
    private void setCityId(final String cityId, final String name) {
        // When not logged in, no request is made; the event is posted and the fragment pops right
        // away.
        if (!HelpUtils.getConfigBooleanPreference(_mActivity, "isLogin", false)) {
            //传递所选城市
            isBack = false;
            EventBus.getDefault().post(new SelectCityEvent(name));
            _mActivity.onBackPressed();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", mLoginBean.getData().getId());
        map.put("uuid", mLoginBean.getData().getUuid());
        map.put("version",StringUtils.getAppVersionName(mContext));
        if (!TextUtils.isEmpty(cityId)) {
            map.put("cityid", cityId);
            HelpUtils.saveString(mContext, "cityadid", cityId);//本地
        }
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(SelectCityFragment.this.cityId)) {
            map.put("lng", lng);
            map.put("lat", lat);
            map.put("curcityid", SelectCityFragment.this.cityId);
        }
        map.put("sign", SignUtil.getInstance().getSign(map));

        LogUtils.e("mHashMap", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取会员信息接口", content.toString());
                UserInfoBean bean = new Gson().fromJson(content.toString(), UserInfoBean.class);
                // The event is posted and the screen closed only after the server accepts the
                // choice; otherwise its message is shown and the user stays here.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    //传递所选城市
                    isBack = false;
                    EventBus.getDefault().post(new SelectCityEvent(name));
                    _mActivity.onBackPressed();
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Without an opened current city only a toast appears. With one, confirming commits cityId and
     * cityName through setCityId, and cancelling leaves the screen open.
     */
    private void isCanBack() {
        if (isOpenCity) {
            new DialogUtils(mContext).builder()
                    .setTitle("服务城市")
                    .setMsg("当前定位城市是\"" + cityName + "\"，确定在此城市服务？").setCancleButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).setMakesureButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCityId(cityId,cityName);
                }
            }).show();
        } else {
            ToastUtils.show(mContext,"请选择已开通服务城市");
        }
    }

    /**
     * 校验网络连接
     */
    private boolean checkNetWork() {
        // The panels are touched only while views are bound; the connection is checked again for
        // the return value, so the result is still valid after unbind.
        if (ll_no_network != null) {
            if (NetworkUtils.isNetworkConnected(mActivity)) {
                ll_no_network.setVisibility(View.GONE);
                ll_root.setVisibility(View.VISIBLE);
            } else {
                ll_no_network.setVisibility(View.VISIBLE);
                ll_root.setVisibility(View.GONE);
            }
        }
        return NetworkUtils.isNetworkConnected(mActivity);
    }
}
