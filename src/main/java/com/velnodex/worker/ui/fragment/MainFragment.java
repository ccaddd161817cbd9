/*
 * Hosts the app's four main child screens under a bottom tab bar and switches between them as tabs
 * are picked. In onActivityCreated it either creates the four children and loads them into the
 * container with the first one shown, or reuses the children the fragment manager already holds.
 * It listens on EventBus, on the main thread, for tab-switch, logout and login events, from
 * onActivityCreated until onDestroyView. Picking the first tab starts a one-shot AMap location,
 * and a successful fix is posted with the user's id, uuid and a signature to the user-info
 * endpoint when logged in. The fourth tab needs the "isLogin" preference, and its tab view is kept
 * in a static field for the unread badge.
 */
package com.velnodex.worker.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.bean.UserInfoBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.event.CurremtItemEvent;
import com.velnodex.worker.event.CurremtItemEvent1;
import com.velnodex.worker.event.LoginSuccessEvent;
import com.velnodex.worker.event.LogoutBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.LoginActivity;
import com.velnodex.worker.utils.ActivitySkipUtils;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StringUtils;
import com.velnodex.worker.view.BottomBar;
import com.velnodex.worker.view.BottomBarTab;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {

    /**
     * Positions shared by mFragments and the bottom bar; initView adds the tabs in this same
     * order, so index 3 is the tab held in fourBottomBarTab.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;

    @BindView(R.id.bottomBar)
    public BottomBar mBottomBar;

    /**
     * Both loaded in onActivityCreated; login replaces mLoginBean, and setCityId reads its id and
     * uuid.
     */
    public AppConfig mConfig;
    public LoginBean mLoginBean;
    Unbinder unbinder;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Filled as strings by locationListener just before it calls setCityId; a failed fix leaves
     * the previous values.
     */
    private String lat;
    private String lng;

    /**
     * Indexed by FIRST..FOURTH and filled in onActivityCreated; the tab listener reads it, so a
     * tab pick before that point finds nulls.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];

    /**
     * Static so refreshRedDot can reach it without an instance; it holds the tab of the current
     * view, and refreshRedDot does nothing while no view exists.
     */
    private static BottomBarTab fourBottomBarTab;

    public static MainFragment newInstance() {

        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initView, which configures the bound mBottomBar.
        View view = inflater.inflate(R.layout.activity_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mConfig = AppConfig.getAppConfig(_mActivity);
        mLoginBean = mConfig.getUser();

        EventBus.getDefault().register(this);

        // A non-null result means the children already exist in the child fragment manager, so
        // they are looked up rather than created a second time.
        SupportFragment firstFragment = findChildFragment(MainWorkFragment.class);
        if (firstFragment == null) {

            mFragments[FIRST] = MainWorkFragment.Companion.newInstance();
            mFragments[SECOND] = MainWorkListFragment.Companion.newInstance();
            mFragments[THIRD] = SchoolFragment.Companion.newInstance();
            mFragments[FOURTH] = TempMineFragment.newInstance();

            // Adds all four children at once and shows the one at FIRST; the others stay hidden
            // until a tab switch.
            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH]);

        } else {
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(MainWorkListFragment.class);
            mFragments[THIRD] = findChildFragment(SchoolFragment.class);
            mFragments[FOURTH] = findChildFragment(TempMineFragment.class);
        }

    }


    /**
     * The event's type is used directly as the tab position, with the same indexes as
     * FIRST..FOURTH.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurrentItem(CurremtItemEvent event){
        mBottomBar.setCurrentItem(event.getType());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurrentItem1(CurremtItemEvent1 event){
        mBottomBar.setCurrentItem(event.getType());
        if (mFragments[FIRST] != null) {

            event.getSubType();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLogout(LogoutBean logoutBean){

        // Moves to the first tab, then calls the no-argument setLogout overload.
        mBottomBar.setCurrentItem(FIRST);

        setLogout();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginSuccessEvent event) {

        // Reloads the stored user so that later setCityId calls send the new account's id and
        // uuid.
        mLoginBean = AppConfig.getAppConfig(mContext).getUser();

        if (event != null && event.isCheckSkip())
            ActivitySkipUtils.Companion.getInstance().checkNeedSkip(_mActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //取消注册
        EventBus.getDefault().unregister(this);
        // Stops and frees any running location client, so no fix is delivered to this fragment
        // after its view is gone.
        releaseLocationClient();
        fourBottomBarTab = null;
        unbinder.unbind();

    }

    /*添加BottomBar*/
    private void initView(){

        // Created apart from the other three tabs so that refreshRedDot can reach it; it is added
        // last, which puts it at FOURTH.
        fourBottomBarTab = new BottomBarTab(_mActivity, "个人中心");

        mBottomBar
                .addItem(new BottomBarTab(_mActivity, "首页"))
                .addItem(new BottomBarTab(_mActivity, "找工作"))
                .addItem(new BottomBarTab(_mActivity, "商学院"));

        mBottomBar.addItem(fourBottomBarTab);

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {

                // Tapping the fourth tab while logged out reverts the selection and opens the
                // login screen without switching children. For example, from Home the selection
                // goes back to position 0 and Home stays visible.
                if(position==3&&!HelpUtils.getConfigBooleanPreference(_mActivity,"isLogin",false)){
                    mBottomBar.setCurrentItem(prePosition);
                    startActivity(new Intent(mActivity, LoginActivity.class));

                }else {

                    // Shows the child for the new position and hides the one for the previous
                    // position.
                    showHideFragment(mFragments[position], mFragments[prePosition]);

                    BottomBarTab bottomBarTab = mBottomBar.getItem(MainFragment.FIRST);

                    switch (position){

                        // Only the first tab triggers location, and it does so on every pick, so
                        // each return to it requests a fresh fix.
                        case MainFragment.FIRST:

                            //定位
                            getLocation();

                            break;
                        case MainFragment.SECOND:


                            break;
                        case MainFragment.THIRD:


                            break;
                        case MainFragment.FOURTH:
                            break;

                    }
                }

            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }
    /**
     * 获取定位
     */
    private void getLocation() {

        // Releases the previous client first, so repeated calls leave only one client and one
        // listener active.
        releaseLocationClient();
        //初始化定位
        mLocationClient = new AMapLocationClient(_mActivity.getApplicationContext());
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // These options ask for a single fix, skip the cached location and wait for a fresh Wi-Fi
        // scan, so each call reports a new position.
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //可选，设置定位模式，默认高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mLocationOption.setGpsFirst(false);
        //可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mLocationOption.setHttpTimeOut(30000);
        //可选，设置定位间隔。默认为2秒
        mLocationOption.setInterval(2000);
        //可选，设置是否返回逆地理地址信息。默认是true
        mLocationOption.setNeedAddress(true);
        //可选，设置是否单次定位。默认是false
        mLocationOption.setOnceLocation(true);
        //可选，设置是否等待设备wifi刷新，默认为false.对于单次定位会有效
        mLocationOption.setOnceLocationLatest(true);
        //可选，设置定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //可选，设置是否使用缓存定位，默认为true
        mLocationOption.setLocationCacheEnable(false);
        //可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //给定位客户端对象设置定位监听
        mLocationClient.setLocationListener(locationListener);
        //启动定位
        mLocationClient.startLocation();
        LogUtils.e("位置","定位启动");
    }

    /**
     * Does nothing when no client exists; it nulls the field after destroying the client, so a
     * second call is a no-op.
     */
    private void releaseLocationClient() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * An error code of 0 is a successful fix, and only that case stores the coordinates and posts
     * them; the other cases are only logged.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (0 == location.getErrorCode()) {
                    lng = String.valueOf(location.getLongitude());
                    lat = String.valueOf(location.getLatitude());
                    setCityId();
                    LogUtils.e("位置", "定位成功" + location.toString());
                } else {
                    LogUtils.e("位置","定位失败" + location.getErrorCode());
                }
            } else {
                LogUtils.e("位置","定位失败");
            }
        }
    };
    /**
     * 更新cityid
     */
    private void setCityId() {
        // Returns early when logged out, because the request needs the stored user's id and uuid.
        if(!HelpUtils.getConfigBooleanPreference(_mActivity,"isLogin",false)){
            return;
        }
        HashMap<String,String> mHashMap =new HashMap<>();
        mHashMap.put("id",mLoginBean.getData().getId());
        mHashMap.put("uuid",mLoginBean.getData().getUuid());
        mHashMap.put("lng",lng);
        mHashMap.put("lat",lat);
        mHashMap.put("version",StringUtils.getAppVersionName(_mActivity));
        // The signature covers id, uuid, lng, lat and version; "sign" is added afterwards, so it
        // is not part of its own input.
        String sgin = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign",sgin);
        LogUtils.e("mHashMap",mHashMap.toString());
        MyOKHttpclient.post(_mActivity, HttpUtils.GET_USERINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_获取会员信息接口", response.toString());
                UserInfoBean mUserInfoBean = new Gson().fromJson(response.toString(), UserInfoBean.class);
                // Only status 200 is handled; a failure is passed to the base handler.
                if (mUserInfoBean.getStatus() == 200) {
                    mUserInfoBean.getResult();

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Static so that callers without an instance can update the fourth tab's unread count.
     */
    public static void refreshRedDot(int unReadMsg) {
        if (fourBottomBarTab != null) {
            fourBottomBarTab.setUnreadCount(unReadMsg);
        }
    }

}
