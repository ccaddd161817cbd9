/*
 * Shows dormitory listings near the user on an AMap map, with a bottom-sheet detail panel. Turning
 * on the my-location layer makes the map call activate, which starts one battery-saving location
 * fix. The first successful fix in onLocationChanged stores the coordinates, adds a location
 * marker and starts two signed POST requests in a chain: the first turns the province and city
 * into a city id, and the second fetches dormitories around the fix. Each dormitory becomes a
 * marker whose title is its index in mList, and tapping one fills and expands the sheet through
 * setData. The sheet behaviour is created only after the enter animation ends, and clicks and
 * setData rely on it.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnodex.worker.AppContext;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.HouseBean;
import com.velnodex.worker.bean.ProvinceBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.MapUtils;
import com.velnodex.worker.utils.NetworkUtils;
import com.velnodex.worker.utils.PhoneUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StatisticalUtils;
import com.velnodex.worker.utils.ToastUtils;
import com.velnodex.worker.utils.WindowManagerUtils;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 置业宿舍
 */
public class DormFragment extends BaseFragment implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener {

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.location_back_image)
    ImageView locationBackImage;
    @BindView(R.id.location_reset_image)
    ImageView locationResetImage;
    @BindView(R.id.bottom_relative)
    RelativeLayout bottomRelative;
    @BindView(R.id.housename_text)
    TextView housenameText;
    @BindView(R.id.isfree_text)
    TextView isfreeText;
    @BindView(R.id.address_text)
    TextView addressText;
    @BindView(R.id.context_text)
    TextView contextText;
    @BindView(R.id.title_appbar)
    AppBarLayout titleAppbar;
    @BindView(R.id.daohang_text)
    TextView daohangText;
    @BindView(R.id.boottom_linear)
    LinearLayout boottomLinear;
    @BindView(R.id.detail_linear)
    LinearLayout detailLinear;
    @BindView(R.id.address_two_text)
    TextView addressTwoText;
    @BindView(R.id.daohang_two_text)
    TextView daohangTwoText;
    @BindView(R.id.cancle_image)
    ImageView cancleImage;
    @BindView(R.id.name_person_text)
    TextView namePersonText;
    @BindView(R.id.house_banner)
    XBanner houseBanner;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.call_phone_text)
    TextView callPhoneText;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.distance_text)
    TextView distanceText;
    @BindView(R.id.distance_two_text)
    TextView distanceTwoText;

    /**
     * Taken from the MapView once in initMap; later calls to initMap keep this instance.
     */
    private AMap aMap;
    /**
     * Handed in by the map in activate; onLocationChanged ignores fixes until it is set.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and destroyed in onDestroy.
     */
    public AMapLocationClient mlocationClient = null;
    private AMapLocationClientOption mLocationOption;
    /**
     * Coordinates of the latest successful fix; both stay 0 until onLocationChanged succeeds, so
     * the reset button and navigation use (0, 0) before then.
     */
    private double latDouble, lngDouble;
    /**
     * Created in setTitleBar after the enter animation and null until then.
     */
    BottomSheetBehavior behavior;
    /**
     * Y position of the reset button captured after the enter animation; it is restored when the
     * quick info bar is closed.
     */
    private float initY;
    /**
     * Dormitory last chosen by a marker tap; the navigation actions read its coordinates and
     * address, so one must be chosen before they run.
     */
    private HouseBean.DataBean mDatabean;
    /**
     * Result list of the latest dormitory request; marker titles are indices into it.
     */
    private List<HouseBean.DataBean> mList;
    private LatLng latlng;
    private String phoneStr;
    private Marker marker;
    private MarkerOptions markerOption;
    Unbinder unbinder;
    private Marker locationMarker;
    private List<String> bannerBeanList;
    /**
     * Statistics id taken when the page becomes visible and sent back when it is hidden.
     */
    private String msgidStr;

    /**
     * The arguments bundle is empty; all data comes from location and network requests.
     */
    public static DormFragment newInstance() {
        Bundle args = new Bundle();
        DormFragment fragment = new DormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dorm, container, false);
        unbinder = ButterKnife.bind(this, view);
        // MapView needs its lifecycle calls forwarded; onCreate gets the state that
        // onSaveInstanceState stored.
        mapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding so mapView is available; setting up the map here starts location
        // through activate.
        initMap();
        // Underlines the call link text, with anti-aliasing so the underline draws smoothly.
        callPhoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        callPhoneText.getPaint().setAntiAlias(true);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Deferred until the enter animation ends, because setTitleBar sizes the sheet from the
        // measured app bar height.
        setTitleBar();
        initY = locationResetImage.getY();
    }

    @OnClick({R.id.location_back_image, R.id.location_reset_image, R.id.daohang_text,R.id.boottom_linear,R.id.cancle_image, R.id.title_back,R.id.call_phone_text,R.id.daohang_two_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.location_back_image:
                _mActivity.onBackPressed();
                break;
            case R.id.location_reset_image:
                // Recentres on the stored fix at zoom 15, closer than the zoom 10 used on the
                // first fix.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latDouble, lngDouble), 15));
                break;
            case R.id.boottom_linear:
                // behavior is null until setTitleBar has run, so these cases depend on the enter
                // animation having finished.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.title_back:
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case R.id.cancle_image:
                boottomLinear.setVisibility(View.GONE);
                // Peek height 0 hides the collapsed sheet completely, leaving only the map, and
                // the reset button returns to the Y saved after the enter animation.
                behavior.setPeekHeight(0);
                locationResetImage.setX(locationResetImage.getX());
                locationResetImage.setY(initY);

                break;
            case R.id.daohang_two_text:
            // Both navigation buttons open the same chooser popup for the selected dormitory.
            case R.id.daohang_text:
                showDaohangPop();
                break;
            case R.id.call_phone_text:
                // Dials the number of the last selected dormitory; phoneStr stays null until
                // setData runs.
                PhoneUtils.callPhone(mContext,phoneStr);
                break;
        }
    }

    /**
     * 标题处理
     */
    private void setTitleBar() {
        // Attaches the behaviour to the detail panel; the callback keeps the quick info bar and
        // title bar in step with the sheet.
        behavior = BottomSheetBehavior.from(bottomRelative);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Guards against callbacks that arrive after unbinding has cleared the bound
                // views.
                if (titleAppbar != null) {
                    LogUtils.e("误差高度", bottomSheet.getTop() + " ; " + titleAppbar.getHeight());
                    // Fully expanded hides the quick info bar and collapsed shows it again; other
                    // states leave it as it is.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        boottomLinear.setVisibility(View.GONE);
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        boottomLinear.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float v) {
                if (titleAppbar != null) {
                    System.out.println("onSlide: " + bottomSheet.getTop() + " ; " + titleAppbar.getHeight());
                    LogUtils.e("误差高度", bottomSheet.getTop() + " ; " + titleAppbar.getHeight());
                    // Any drag hides the quick info bar; onStateChanged brings it back on
                    // collapse.
                    boottomLinear.setVisibility(View.GONE);
                    // The title bar appears only once the sheet top reaches the app bar bottom.
                    // With a bar 168 high, a top of 150 shows it and a top of 400 hides it.
                    if (bottomSheet.getTop() <= titleAppbar.getHeight()) {
                        titleAppbar.setVisibility(View.VISIBLE);
                        viewLine.setVisibility(View.VISIBLE);
                    } else {
                        titleAppbar.setVisibility(View.INVISIBLE);
                        viewLine.setVisibility(View.GONE);
                    }
                }
            }
        });

        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) bottomRelative.getLayoutParams();

        // The sheet fills the space below the title bar. Its height is the window height minus the
        // app bar, navigation bar and status bar, for example 1920 - 168 - 126 - 72 = 1554 pixels.
        lp.height = WindowManagerUtils.getWindowHeight(mActivity) - titleAppbar.getHeight() - WindowManagerUtils.getNavigationBarHeight(getActivity()) - WindowManagerUtils.getStatusBarHeight(mContext);
        bottomRelative.setLayoutParams(lp);
        // INVISIBLE rather than GONE keeps the app bar laid out, so its height stays usable in the
        // slide comparisons.
        titleAppbar.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置数据
     *
     * @param mDatabean
     */
    private void setData(HouseBean.DataBean mDatabean) {
        // Keeps the chosen dormitory for the navigation popup and the call link.
        this.mDatabean = mDatabean;
        phoneStr = mDatabean.getMobile();
        housenameText.setText(mDatabean.getHouname());
        // A flag of "1" means vacancies; any other value, null included, shows the dormitory as
        // full.
        if ("1".equals(mDatabean.getIslei())) {
            isfreeText.setText("有空闲");
            isfreeText.setTextColor(getResources().getColor(R.color.green_text));
        } else {
            isfreeText.setText("已住满");
            isfreeText.setTextColor(getResources().getColor(R.color.red_text));
        }
        addressTwoText.setText(mDatabean.getAdres());
        // Unit code "1" is per day and "2" per week; anything else falls back to per month.
        if ("1".equals(mDatabean.getUnits())) {
            //天
            priceText.setText(mDatabean.getPrice() + "元/天");
        } else if ("2".equals(mDatabean.getUnits())) {
            //周
            priceText.setText(mDatabean.getPrice() + "元/周");
        } else {
            //月
            priceText.setText(mDatabean.getPrice() + "元/月");
        }
        // Distances of 1000 or more are divided by 1000 and shown in kilometres; smaller ones such
        // as 850 are shown in metres.
        if (mDatabean.getDistance() >= 1000) {
            distanceTwoText.setText("距您" + (mDatabean.getDistance() / 1000) + "千米");
        } else {
            distanceTwoText.setText("距您" + mDatabean.getDistance() + "米");
        }

        namePersonText.setText(mDatabean.getName());
        phoneText.setText(mDatabean.getMobile());


        bannerBeanList = new ArrayList<>();
        // The banner adapter and click handler read this field by position, so it must hold the
        // same list that is passed to setData.
        bannerBeanList = mDatabean.getPic();
        houseBanner.setData(bannerBeanList, null);
        houseBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each page view is an ImageView, and Glide loads the picture at that position
                // into it.
                ImageView imageView = (ImageView) view;
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(mContext).load(bannerBeanList.get(position)).into(imageView);
            }
        });

        houseBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Opens the full-size image viewer at the tapped picture.
                HelpUtils.SeeBigImg(mContext, bannerBeanList, position);
            }
        });


        houseBanner.setPageTransformer(Transformer.Default);
        // The content arrives as HTML; LinkMovementMethod makes its links tappable.
        Spanned msg = Html.fromHtml(mDatabean.getContent());//解析返回的文本信息
        contextText.setText(msg);
        contextText.setMovementMethod(LinkMovementMethod.getInstance());

        // Expanding the sheet shows the filled details; this needs behavior from setTitleBar.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    /**
     * 在地图上添加宿舍标记，没有宿舍时标记当前位置
     *
     * @param houseBeanList
     */

    private void addMarkersToMap(List<HouseBean.DataBean> houseBeanList) {

        mList = new ArrayList<>();
        // mList takes the new list so that marker titles index into the latest result.
        mList = houseBeanList;
        // An empty result still adds a marker at the current fix, using the empty-result layout;
        // the loop then adds nothing.
        if (mList.size() == 0) {
            LogUtils.e("查看就是", mList.size() + "");
            initMarktoLocation();
        }
        for (int i = 0; i < houseBeanList.size(); i++) {
            latlng = new LatLng(houseBeanList.get(i).getLat(), houseBeanList.get(i).getLng());
            // Each marker icon is rendered from an inflated view that shows name, price and
            // vacancy.
            View mark = LayoutInflater.from(mContext).inflate(R.layout.mark_location, null);
            TextView housename = mark.findViewById(R.id.name_text);
            TextView price = mark.findViewById(R.id.price_text);
            TextView isfree = mark.findViewById(R.id.isfree_text);
            housename.setText(houseBeanList.get(i).getHouname());
            price.setText(houseBeanList.get(i).getPrice() + "元");
            if ("1".equals(houseBeanList.get(i).getIslei())) {
                isfree.setText("有空闲");
                isfree.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                isfree.setText("已住满");
                isfree.setTextColor(getResources().getColor(R.color.red_text));
            }
            // The title stores the loop index, so the third dormitory gets "2", which
            // onMarkerClick parses back into mList. The info window is disabled so only the custom
            // icon shows.
            markerOption = new MarkerOptions()
                    //定义自定义view
                    .icon(BitmapDescriptorFactory
                            .fromView(mark))
                    //显示经纬度
                    .position(latlng)
                    .title(i + "")
                    .infoWindowEnable(false).draggable(false);
            marker = aMap.addMarker(markerOption);
            marker.showInfoWindow();
        }
    }

    /**
     * 周边无宿舍
     */
    private void initMarktoLocation() {
        // Uses the stored fix, because there is no dormitory position to show.
        latlng = new LatLng(latDouble, lngDouble);
        View mark = LayoutInflater.from(mContext).inflate(R.layout.mark_location_isnull, null);
        // Anchor y 1.3 lifts the icon above the point, clear of the centred location marker.
        markerOption = new MarkerOptions()
                //定义自定义view
                .icon(BitmapDescriptorFactory
                        .fromView(mark))
                //显示经纬度
                .position(latlng).anchor(0.5f, 1.3f)
                .infoWindowEnable(false).draggable(true);
        marker = aMap.addMarker(markerOption);
        marker.showInfoWindow();
    }

    /**
     * 地图相关初始化
     */
    private void initMap() {
        // Only the first call fetches and configures the map; repeated calls reuse aMap.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapCustomEnable(true);
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setLocationSource(this); // 设置定位监听
        aMap.setOnMarkerClickListener(this); // 设置点击marker事件监听器
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放图标
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏默认定位按钮
        // Turning on the location layer makes the map call activate with its listener, which
        // starts the location request.
        aMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes count only after activate has stored mListener; error code 0 marks success.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                LatLng city = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                lngDouble = amapLocation.getLongitude();
                latDouble = amapLocation.getLatitude();
                //定位成功回调信息，设置相关消息
                if (locationMarker == null) {
                    MarkerOptions markerOptions = new MarkerOptions().position(city).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_locationing)).anchor(0.5f, 0.5f);
                    locationMarker = aMap.addMarker(markerOptions);
                    // 地图移到当前位置
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(city, 10));

                    // Province and city names come from the address part of the fix, which
                    // activate requests through setNeedAddress.
                    getCityId(amapLocation.getProvince(), amapLocation.getCity());
                }

            } else {
                // Failures are only logged; no marker or request follows.
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * popWindow 导航选择弹窗
     */
    private void showDaohangPop() {
        View popView = View.inflate(mContext, R.layout.pop_daohang, null);
        TextView baiduText = (TextView) popView.findViewById(R.id.baidu_text);
        View baiduView = popView.findViewById(R.id.baidu_view);
        TextView gaodeText = (TextView) popView.findViewById(R.id.gaode_text);
        View gaodeView = popView.findViewById(R.id.gaode_view);
        TextView daohangText = (TextView) popView.findViewById(R.id.daohang_text);
        TextView tengxunText = (TextView) popView.findViewById(R.id.tengxun_text);
        TextView cancleText = (TextView) popView.findViewById(R.id.cancle_text);
        // Each external navigation entry is made visible only when the matching map app is
        // installed.
        if (MapUtils.isBaiduMapInstalled()) {
            baiduText.setVisibility(View.VISIBLE);
            baiduView.setVisibility(View.VISIBLE);
        }
        if (MapUtils.isGdMapInstalled()) {
            gaodeText.setVisibility(View.VISIBLE);
            gaodeView.setVisibility(View.VISIBLE);
        }
        if (MapUtils.isTencentMapInstalled()) {
            tengxunText.setVisibility(View.VISIBLE);
        }

        // A full-screen popup with a transparent background; outside touches and focus let a tap
        // outside or Back close it.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));//设置 ContentView 背景透明色;
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        baiduText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //百度地图
                MapUtils.openBaiDuNavi(mContext, latDouble, lngDouble, "", mDatabean.getLat(), mDatabean.getLng(), mDatabean.getAdres());
                // Every external route runs from the stored fix to the selected dormitory, so
                // mDatabean must be set; the popup closes after the hand-off.
                popupWindow.dismiss();
            }
        });
        gaodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //高德地图
                MapUtils.openGaoDeNavi(mContext, latDouble, lngDouble, "", mDatabean.getLat(), mDatabean.getLng(), mDatabean.getAdres());
                popupWindow.dismiss();
            }
        });
        tengxunText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //腾讯地图
                MapUtils.openTencentMap(mContext, latDouble, lngDouble, "", mDatabean.getLat(), mDatabean.getLng(), mDatabean.getAdres());
                popupWindow.dismiss();
            }
        });
        daohangText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In-app navigation opens a new fragment with the start and destination
                // coordinates.
                start(DaohangFragment.newInstance(latDouble,lngDouble,mDatabean.getLat(),mDatabean.getLng()));
                popupWindow.dismiss();
            }
        });
        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Anchored to the decor view with bottom gravity so it covers the whole window.
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Turns the province and city names of the fix into a server city id and, on success, chains
     * into getHouse.
     */
    private void getCityId(String provName, String city) {
        //获取城市ID
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("provname", provName);
        mHashMap.put("cityname", city);
        // The sign is added after the name entries it is computed from.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CITYID, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int success, String content) {
                super.onSuccess(success, content);
                LogUtils.e("content_获取城市ID", content.toString());
                ProvinceBean provinceBean = new Gson().fromJson(content.toString(), ProvinceBean.class);
                // Both status 200 and result 1 are required; otherwise the server message is shown
                // as a toast and no dormitories are requested.
                if (provinceBean.getStatus() == 200 && provinceBean.getResult() == 1) {
                    getHouse(provinceBean.getData().getCityid());
                } else {
                    ToastUtils.show(mContext, provinceBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Failures go only to the base handler, so the map keeps just the location marker.
                super.onFailure(throwable);
            }
        });

    }

    /**
     * Requests dormitories around the stored fix within the given city and hands them to
     * addMarkersToMap.
     */
    private void getHouse(String city) {
        //获取当前周边的房源信息
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        // The user id and uuid come from the login data inherited from the base fragment.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("lng", String.valueOf(lngDouble));
        mHashMap.put("lat", String.valueOf(latDouble));
        mHashMap.put("cityid", city);
        // Signed last, over the id, location and city entries.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_HOUSE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int success, String content) {
                super.onSuccess(success, content);
                LogUtils.e("content_获取宿舍数据接口", content.toString());
                HouseBean houseBean = new Gson().fromJson(content.toString(), HouseBean.class);
                // Only status 200 with result 1 adds markers; other replies show the server
                // message.
                if (houseBean.getStatus() == 200 && houseBean.getResult() == 1) {
                    addMarkersToMap(houseBean.getData());
                } else {
                    ToastUtils.show(mContext, houseBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map and the location client and unbinds the views; the sheet callbacks
        // check titleAppbar for null because unbinding clears bound fields.
        mapView.onDestroy();
        unbinder.unbind();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so that the map resumes together with the fragment.
        mapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its state into the bundle that mapView.onCreate later receives.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

        // The client is built only once; later activations only replace the listener.
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为低功耗定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //是否优先使用gps定位
            mLocationOption.setGpsFirst(false);
            //需要返回地址信息
            mLocationOption.setNeedAddress(true);
            // Single-fix mode with battery saving and without GPS priority.
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            // 开始单次定位
            mlocationClient.startLocation();
        }

    }

    @Override
    public void deactivate() {

    }

    /**
     * 对marker点击监听
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map run its default marker click handling after the details are
        // shown.
        if (aMap != null) {
            // Maps a marker back to its dormitory through the index stored in its title. The
            // locationMarker and the empty-result marker carry no title and are skipped.
            if (marker.getTitle() != null) setData(mList.get(Integer.parseInt(marker.getTitle())));
        }
        return false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Fetches a statistics id for this page each time it becomes visible.
        msgidStr= StatisticalUtils.getMsgId(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),AppConfig.DORM_PAGEID);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The visit is logged only if an id was obtained when the page became visible.
        if(!TextUtils.isEmpty(msgidStr)){
            StatisticalUtils.addLog(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),AppConfig.DORM_PAGEID,msgidStr);
        }
    }
}
