/*
 * Shows one service order's details to a worker and lets them grab or confirm it. An AMap map
 * shows the order location, a list shows the service items, and a single action button changes
 * state with the order type and a countdown. newInstance packs the order bean and a type string
 * into the arguments, and onCreate unpacks them. onCreateView binds the views and starts the map
 * lifecycle. The data is filled in only after the enter animation ends. The button posts a signed
 * grab or confirm request, and its reply updates the bound views only while they still exist.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.bean.OrderBean;
import com.velnodex.worker.bean.OrderFreshEvent;
import com.velnodex.worker.gaode.MapContainer;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity;
import com.velnodex.worker.ui.mine.fragment.DaohangFragment;
import com.velnodex.worker.ui.workbench.adapter.ServiceContextListAdapter;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.MapUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StringUtils;
import com.velnodex.worker.utils.TimeUtils;
import com.velnodex.worker.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as an AMap location listener; onMyLocationChange replaces the map's markers with one
 * fixed at the screen centre whenever a location arrives.
 */
public class ServiceItemDetailFragment extends BaseFragment implements AMap.OnMyLocationChangeListener {
    @BindView(R.id.cate_text)
    TextView cateText;
    @BindView(R.id.adress_text)
    TextView adressText;
    @BindView(R.id.distance_text)
    TextView distanceText;
    @BindView(R.id.daohang_text)
    TextView daohangText;
    @BindView(R.id.makesure_text)
    TextView makesureText;
    @BindView(R.id.content_recycleview)
    RecyclerView contentRecycleview;
    @BindView(R.id.countdown_text)
    TextView countdownText;
    @BindView(R.id.countdown_linear)
    LinearLayout countdownLinear;
    @BindView(R.id.remind_linear)
    LinearLayout remindLinear;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.mapcontainer)
    MapContainer mapcontainer;
    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedscrollview;
    @BindView(R.id.wait_makesure_time_text)
    TextView waitMakesureTimeText;
    @BindView(R.id.wait_makesure_time_linear)
    LinearLayout waitMakesureTimeLinear;
    @BindView(R.id.prompt_one_text)
    TextView promptOneText;
    @BindView(R.id.prompt_two_text)
    TextView promptTwoText;
    @BindView(R.id.type_one_linear)
    LinearLayout typeOneLinear;
    @BindView(R.id.remark_text)
    TextView remarkText;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.relocation_text)
    ImageView relocationText;
    /**
     * Set by ButterKnife in onCreateView and released in onDestroyView, after which the bound view
     * fields are no longer usable.
     */
    Unbinder unbinder;

    /**
     * Stays null until init runs from onEnterAnimationEnd; setUpMap, the relocation click and the
     * location callback all assume it has been obtained by then.
     */
    private AMap aMap;

    private MyLocationStyle myLocationStyle;//定位，设置isMyLocationEnabled=false时失效
    /**
     * 地图中间的marker
     */
    private Marker screenMarker;
    /**
     * Selects the layout state in setData: "1" shows a grab button with an acceptance countdown,
     * "3" shows a disabled button only, and any other value (including null) shows the waiting or
     * confirmation state.
     */
    private String typeStr;
    /**
     * Read from the "data" argument; it stays null when no arguments were given, yet setData and
     * setUpMap dereference it without a check.
     */
    @Nullable
    private OrderBean.DataBeanXX.DataBeanX dataBeanX;
    private ServiceContextListAdapter serviceContextListAdapter;
    private double latDouble = 0;
    private double lonDouble = 0;
    /**
     * Holds the single timer setData may create, so onDestroyView can cancel it before the views
     * it writes to are unbound.
     */
    private CountDownTimer countDownTimer;

    public ServiceItemDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The keys "data" and "type" must match those read in onCreate, and the bean is stored with
     * putSerializable, so the bean type has to be Serializable.
     */
    public static ServiceItemDetailFragment newInstance(OrderBean.DataBeanXX.DataBeanX dataBeanX, String type) {
        Bundle args = new Bundle();
        ServiceItemDetailFragment fragment = new ServiceItemDetailFragment();
        args.putSerializable("data", dataBeanX);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their defaults (null), which the later setup steps do
        // not tolerate for the order bean.
        if (getArguments() != null) {
            dataBeanX = (OrderBean.DataBeanXX.DataBeanX) getArguments().getSerializable("data");
            typeStr = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_serviceitem_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The MapView receives the saved state here, before the onResume, onPause,
        // onSaveInstanceState and onDestroy calls forwarded further down.
        mapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        titleText.setText("订单详情");
        mapcontainer.setScrollView(nestedscrollview);
        // initRecycle has to run before setData, because setData hands the order's item list to
        // the adapter created there; init comes last so the map uses the already loaded bean.
        initRecycle();
        setData();
        init();
    }

    @OnClick({R.id.title_back, R.id.makesure_text, R.id.daohang_text, R.id.relocation_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.makesure_text:
                // The button's own label picks the action: setData sets it to "确认" (Confirm) only
                // when the order's isconfirm flag is "0", which sends a set-order request with
                // type "14"; any other label sends a grab request for this order id.
                if (makesureText.getText().toString().equals("确认")) {
                    setOrder(dataBeanX, "14");
                } else {
                    grapOrder(dataBeanX.getId());
                }
                break;
            case R.id.relocation_text:
                // Recenters on the order location at zoom 12, the same view setUpMap uses. Like
                // setUpMap, it does nothing when lat or lng is empty.
                if (TextUtils.isEmpty(dataBeanX.getLat()) || TextUtils.isEmpty(dataBeanX.getLng()))
                    break;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(dataBeanX.getLat()), Double.parseDouble(dataBeanX.getLng())), 12));
                break;
            case R.id.daohang_text:
                showDaohangPop();
                break;

        }
    }

    /**
     * Confirms an order on the server: the request carries the user's id and uuid, the order id,
     * the action type and the order's sid, plus a signature. On status 200 with result 1 the bean
     * is marked confirmed in memory and the button is hidden; any other reply shows the server's
     * message, and a transport failure only reaches the base handler.
     */
    private void setOrder(OrderBean.DataBeanXX.DataBeanX item, String type) {
        if (item == null)
            return;
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", item.getId());
        mHashMap.put("type", type);
        mHashMap.put("sid", item.getSid());
        // The signature is computed over the five parameters already in the map and then added, so
        // "sign" is never part of its own input; any parameter added after this line would not be
        // covered.
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_订单操作接口", response.toString());
                // The reply is parsed into MessageBean; both status and result must match for
                // success, so a 200 reply with any other result code counts as a failure and its
                // msg is shown.
                MessageBean messageBean = new Gson().fromJson(response.toString(), MessageBean.class);
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    // The bean is updated even when the view is gone, so the order data held here
                    // reflects the confirmation either way.
                    item.setIsconfirm("1");
                    Toast.makeText(mActivity, "确认成功", Toast.LENGTH_SHORT).show();
                    // The reply can arrive after onDestroyView has unbound the views; this check
                    // then skips all view updates instead of touching released fields.
                    if (makesureText != null) {
                        makesureText.setVisibility(View.GONE);
                        promptOneText.setText("等待用户确认");
                    }
                } else {
                    ToastUtils.show(mContext, messageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }


    /**
     * 设置数据
     */
    private void setData() {
        // Fills the header texts and item list, then sets the countdown, reminder and prompt rows
        // and the action button from typeStr, the remaining time and the order's defeat and
        // isconfirm flags.
        cateText.setText(dataBeanX.getCatename());
        adressText.setText(dataBeanX.getAdres());
        // The distance is shown as received with a "KM" suffix, e.g. a distance of 3.5 shows as
        // "3.5KM".
        distanceText.setText(dataBeanX.getDistance() + "KM");
        // A positive start date is formatted: units "4" shows only the start, any other unit shows
        // "start-end". A start date of zero or less falls back to the server's begin_text.
        if (dataBeanX.getStartdate() > 0) {
            if (dataBeanX.getUnits().equals("4")) {
                timeText.setText(StringUtils.formatDate(dataBeanX.getStartdate()));
            } else {
                timeText.setText(StringUtils.formatDate(dataBeanX.getStartdate()) + "-" + StringUtils.formatDate(dataBeanX.getEnddate()));
            }
        } else {
            timeText.setText(dataBeanX.getBegin_text());
        }
        // A null or empty remark shows "无" (none) instead of a blank line.
        if (!TextUtils.isEmpty(dataBeanX.getRemark())) {
            remarkText.setText(dataBeanX.getRemark());
        } else {
            remarkText.setText("无");
        }
        serviceContextListAdapter.setNewData(dataBeanX.getData());


        // Used as the countdown length in milliseconds with one tick per second, e.g. 90000 gives
        // about 90 updates of the time text, then onFinish after 90 s.
        long detailtime = dataBeanX.getDetailtime();
        // Grab mode: while time remains, the countdown row replaces the reminder row and the
        // button is red and enabled. When the timer finishes, or when no time was left to begin
        // with, the reminder row returns and the button turns grey and disabled.
        if ("1".equals(typeStr)) {
            makesureText.setVisibility(View.VISIBLE);
            if (detailtime > 0) {
                countdownLinear.setVisibility(View.VISIBLE);
                remindLinear.setVisibility(View.GONE);
                countDownTimer = new CountDownTimer(detailtime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        countdownText.setText(TimeUtils.formatTime(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        countdownLinear.setVisibility(View.GONE);
                        remindLinear.setVisibility(View.VISIBLE);
                        makesureText.setBackgroundResource(R.color.gray_button);
                        makesureText.setEnabled(false);
                    }
                }.start();
                // Set after the timer starts so the button is usable for exactly as long as the
                // countdown is shown.
                makesureText.setBackgroundResource(R.color.red_text);
                makesureText.setEnabled(true);
            } else {
                countdownLinear.setVisibility(View.GONE);
                remindLinear.setVisibility(View.VISIBLE);
                makesureText.setBackgroundResource(R.color.gray_button);
                makesureText.setEnabled(false);
            }

        } else if ("3".equals(typeStr)) {
            countdownLinear.setVisibility(View.GONE);
            remindLinear.setVisibility(View.GONE);
            makesureText.setVisibility(View.VISIBLE);
            makesureText.setBackgroundResource(R.color.gray_button);
            makesureText.setEnabled(false);

        } else {
            // Waiting mode: remaining time shows a waiting countdown. When it ends, the prompt
            // changes to "已被其他阿姨接单" (taken by another worker) and the second prompt appears.
            if (detailtime > 0) {
                waitMakesureTimeLinear.setVisibility(View.VISIBLE);
                countDownTimer = new CountDownTimer(detailtime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        waitMakesureTimeText.setText(TimeUtils.formatTime(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        waitMakesureTimeLinear.setVisibility(View.GONE);
                        promptOneText.setVisibility(View.VISIBLE);
                        promptTwoText.setVisibility(View.VISIBLE);
                        promptOneText.setText("已被其他阿姨接单");
                    }
                }.start();

            } else {
                // With no time left, a defeat flag of 1 shows the "taken by another worker"
                // prompts; otherwise only the first prompt shows, reading "等待用户确认" (waiting for
                // the customer to confirm).
                if (dataBeanX.getDefeat() == 1) {
                    waitMakesureTimeLinear.setVisibility(View.GONE);
                    promptOneText.setVisibility(View.VISIBLE);
                    promptTwoText.setVisibility(View.VISIBLE);
                    promptOneText.setText("已被其他阿姨接单");
                } else {
                    waitMakesureTimeLinear.setVisibility(View.GONE);
                    promptOneText.setVisibility(View.VISIBLE);
                    promptTwoText.setVisibility(View.GONE);
                    promptOneText.setText("等待用户确认");
                }
            }

            // Runs after the branch above, so a defeat flag of 1 overrides whatever it showed,
            // including a running countdown row. The timer started above keeps ticking into the
            // hidden text until onDestroyView cancels it.
            if (dataBeanX.getDefeat() == 1) {
                waitMakesureTimeLinear.setVisibility(View.GONE);
                promptOneText.setVisibility(View.VISIBLE);
                promptTwoText.setVisibility(View.VISIBLE);
                promptOneText.setText("已被其他阿姨接单");
            } else {
                // Only an isconfirm value of exactly "0" changes anything: the button becomes the
                // "确认" button that onClick routes to setOrder, and the prompt asks for a second
                // confirmation of an automatic grab.
                if (!TextUtils.isEmpty(dataBeanX.getIsconfirm())) {
                    if (dataBeanX.getIsconfirm().equals("0")) {
                        promptOneText.setText("自动抢单需再次确认");
                        makesureText.setText("确认");
                        makesureText.setVisibility(View.VISIBLE);
                        promptTwoText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 阿姨抢单接口
     */
    private void grapOrder(String orderId) {
        // Sends the grab request with the user's id and uuid and the order id under "nid", signed
        // the same way as in setOrder. Result 1 greys the button, shows the success dialog and
        // broadcasts a refresh. Result 36 with one exact message opens the verification prompt,
        // and anything else is shown as a toast.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", orderId);
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.GRAP_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_阿姨抢单接口", response.toString());
                MessageBean messageBean = new Gson().fromJson(response.toString(), MessageBean.class);
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    // countdownLinear being null means the views were unbound before the reply
                    // came, so the view changes and the success dialog are skipped.
                    if (countdownLinear != null) {
                        countdownLinear.setVisibility(View.GONE);
                        remindLinear.setVisibility(View.GONE);
                        makesureText.setBackgroundResource(R.color.gray_button);
                        grapOrderSucDialog();
                    }
                    // The refresh event is posted even when this view is gone, so other
                    // subscribers still learn that the order was taken.
                    EventBus.getDefault().post(new OrderFreshEvent("1"));
                } else if (messageBean.getStatus() == 200 && messageBean.getResult() == 36 && messageBean.getMsg().equals("请完善阿姨认证信息后抢单")) {
                    showAuntStatus();
                } else {
                    ToastUtils.show(mContext, messageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 抢单成功提示
     */
    private void grapOrderSucDialog() {
        // The dialog cannot be dismissed by touching outside it; its only button closes it and
        // then leaves this screen through onBackPressed.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_graporder_success_detail, null);
        TextView cancleText = view.findViewById(R.id.cancle_text);
        final Dialog dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                _mActivity.onBackPressed();
            }
        });

        WindowManager.LayoutParams dialogWindow = dialog.getWindow().getAttributes();
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        // The width is set to 80% of the display width before showing, e.g. a 1080 px wide display
        // gives 864 px.
        dialogWindow.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        dialog.show();
    }

    /**
     * 提示用户未完善阿姨信息
     */
    private void showAuntStatus() {
        // Prompts for identity verification: the cancel button's handler does nothing itself, and
        // the confirm button opens IntroduceActivity on top of the current activity.
        new DialogUtils(mContext).builder()
                .setTitle("请认证")
                .setMsg("实名认证后才可操作服务项目")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setMakesureButton("去认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), IntroduceActivity.class));
                    }
                })
                .show();
    }

    /**
     * 初始化recycleview
     */
    private void initRecycle() {
        // Nested scrolling is turned off so the surrounding NestedScrollView handles all
        // scrolling, and the vertical list measures its full content height inside it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        contentRecycleview.setHasFixedSize(true);
        //关闭recycleview自身的滑动
        contentRecycleview.setNestedScrollingEnabled(false);
        contentRecycleview.setLayoutManager(linearLayoutManager);
        //加载适配器
        serviceContextListAdapter = new ServiceContextListAdapter(R.layout.item_service_context_list);
        contentRecycleview.setAdapter(serviceContextListAdapter);
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // Getting the map only while aMap is null makes repeated calls harmless; setUpMap and its
        // marker are applied once.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * The zoom and locate buttons are turned off before the coordinate check, so they are off even
     * for an order without a position. An order with empty lat or lng gets no marker and no camera
     * move.
     */
    private void setUpMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);//去掉缩放按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//去掉定位按钮
        if (TextUtils.isEmpty(dataBeanX.getLat()) || TextUtils.isEmpty(dataBeanX.getLng()))
            return;
        // Both coordinates are parsed from strings; text that is not a number throws
        // NumberFormatException here. The marker is anchored at its centre so the icon's middle
        // sits on the point.
        screenMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(dataBeanX.getLat()), Double.parseDouble(dataBeanX.getLng())))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_locationing))
                .anchor(0.5f, 0.5f));
        // Camera goes straight to the order at zoom level 12 without animation; the relocation
        // click repeats this move.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(dataBeanX.getLat()), Double.parseDouble(dataBeanX.getLng())), 12));
    }

    /**
     * 对地图进行操作
     */
    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }


    /**
     * 添加一个marker到屏幕中央，
     */
    private void addMarkerInScreenCenter() {
        // The camera target is converted to screen pixels, and the new marker is pinned to those
        // pixels so it stays at the same screen spot while the map moves. It replaces the
        // screenMarker reference set in setUpMap.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_locationing)));
        //设置Marker在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        LogUtils.e("位置", "" + screenMarker.getPosition());
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            Log.e("amap", "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());
            Bundle bundle = location.getExtras();
            // 定位完成后清除地图，并在屏幕中央添加一个 Marker
            aMap.clear(false);
            addMarkerInScreenCenter();
            // A missing extras bundle is only logged; the marker is placed before this check, so
            // it does not affect the map.
            if (bundle == null) {
                Log.e("amap", "定位信息， bundle is null ");

            }
        } else {
            Log.e("amap", "定位失败");
        }
    }

    /**
     * 弹出导航列表
     */
    private void showDaohangPop() {
        // Like setUpMap, nothing is offered for an order without lat or lng.
        if (dataBeanX == null || TextUtils.isEmpty(dataBeanX.getLat()) || TextUtils.isEmpty(dataBeanX.getLng()))
            return;
        // Builds a full-screen bottom sheet of navigation choices. The three external map rows are
        // made visible only when MapUtils reports that app as installed; the in-app and cancel
        // rows are always wired.
        View view = View.inflate(mContext, R.layout.pop_daohang, null);
        TextView baiduText = view.findViewById(R.id.baidu_text);
        View baiduView = view.findViewById(R.id.baidu_view);
        TextView gaodeText = view.findViewById(R.id.gaode_text);
        View gaodeView = view.findViewById(R.id.gaode_view);
        TextView daohangText = view.findViewById(R.id.daohang_text);
        TextView tengxunText = view.findViewById(R.id.tengxun_text);
        TextView cancleText = view.findViewById(R.id.cancle_text);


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
        PopupWindow mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));    //要为popWindow设置一个背景才有效
        mPopupWindow.setOutsideTouchable(true);//点击外部关闭。
        mPopupWindow.setFocusable(true);//获取焦点
        //调用百度地图导航
        baiduText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start point comes from the stored "latmain"/"lngmain" strings, and an empty
                // value becomes "0.0", so a missing start parses to 0.0. The destination is the
                // order's own coordinates and address.
                String startLat = TextUtils.isEmpty(HelpUtils.getString(mContext, "latmain")) ? "0.0" : HelpUtils.getString(mContext, "latmain");
                String startLng = TextUtils.isEmpty(HelpUtils.getString(mContext, "lngmain")) ? "0.0" : HelpUtils.getString(mContext, "lngmain");
                MapUtils.openBaiDuNavi(mContext, Double.parseDouble(startLat), Double.parseDouble(startLng), "",
                        Double.parseDouble(dataBeanX.getLat()), Double.parseDouble(dataBeanX.getLng()), dataBeanX.getAdres());
                mPopupWindow.dismiss();
            }
        });
        //高德地图导航
        gaodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String startLat = TextUtils.isEmpty(HelpUtils.getString(mContext, "latmain")) ? "0.0" : HelpUtils.getString(mContext, "latmain");
                String startLng = TextUtils.isEmpty(HelpUtils.getString(mContext, "lngmain")) ? "0.0" : HelpUtils.getString(mContext, "lngmain");
                MapUtils.openGaoDeNavi(mContext, Double.parseDouble(startLat), Double.parseDouble(startLng), "",
                        Double.parseDouble(dataBeanX.getLat()), Double.parseDouble(dataBeanX.getLng()), dataBeanX.getAdres());
                mPopupWindow.dismiss();
            }
        });
        //调用腾讯导航
        tengxunText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String startLat = TextUtils.isEmpty(HelpUtils.getString(mContext, "latmain")) ? "0.0" : HelpUtils.getString(mContext, "latmain");
                String startLng = TextUtils.isEmpty(HelpUtils.getString(mContext, "lngmain")) ? "0.0" : HelpUtils.getString(mContext, "lngmain");
                MapUtils.openTencentMap(mContext, Double.parseDouble(startLat), Double.parseDouble(startLng), "",
                        Double.parseDouble(dataBeanX.getLat()), Double.parseDouble(dataBeanX.getLng()), dataBeanX.getAdres());
                mPopupWindow.dismiss();
            }
        });
        //调用应用内导航
        daohangText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String startLat = TextUtils.isEmpty(HelpUtils.getString(mContext, "latmain")) ? "0.0" : HelpUtils.getString(mContext, "latmain");
                String startLng = TextUtils.isEmpty(HelpUtils.getString(mContext, "lngmain")) ? "0.0" : HelpUtils.getString(mContext, "lngmain");
                // In-app navigation pushes DaohangFragment with the same start and destination
                // values instead of leaving the app.
                start(DaohangFragment.newInstance(Double.parseDouble(startLat), Double.parseDouble(startLng),
                        Double.parseDouble(dataBeanX.getLat()), Double.parseDouble(dataBeanX.getLng())));
                mPopupWindow.dismiss();
            }
        });
        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        // Anchored to the activity's decor view with bottom gravity; since the popup is
        // full-screen, the layout itself decides where its rows appear.
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);// 在界面底部显示PopupWindow
    }


    @Override
    public void onResume() {
        super.onResume();
        // The MapView has to receive the host's lifecycle calls; this and the next two overrides
        // forward resume, state saving and pause to it.
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before unbinding, since its onTick and onFinish write to bound
        // views that unbind releases.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Unbinding comes after the timer and map are shut down because both of those steps still
        // use bound fields.
        unbinder.unbind();

    }

}
