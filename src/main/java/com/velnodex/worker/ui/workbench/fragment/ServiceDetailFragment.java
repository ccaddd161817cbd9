/*
 * Shows one service order's details to the worker and offers the actions the server permits on it.
 * The order id arrives through the fragment arguments, and each time the fragment becomes visible
 * it re-fetches the detail with a signed POST. setData then fills the header, the status line and
 * four lists: service items, salary rows, complaint records and action buttons. It also runs a
 * countdown while the confirm-hours action is open. Buttons and rows lead to the wage, complaint,
 * contract and navigation screens, to a call through a separate signed request, or to a delete
 * request; a successful delete returns RESULT_OK and pops this screen.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.bean.OrderDetailBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.LoadUrlActivity;
import com.velnodex.worker.ui.fragment.LoadUrlFragment;
import com.velnodex.worker.ui.mine.adapter.TextAdapter;
import com.velnodex.worker.ui.mine.fragment.DaohangFragment;
import com.velnodex.worker.ui.workbench.adapter.ComplaintsMessageAdapter;
import com.velnodex.worker.ui.workbench.adapter.SalaryInformationAdapter;
import com.velnodex.worker.ui.workbench.adapter.ServiceContextAdapter;
import com.velnodex.worker.utils.AppUtils;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.MapUtils;
import com.velnodex.worker.utils.PhoneUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.TimeUtils;
import com.velnodex.worker.utils.ToastUtils;
import com.velnodex.worker.view.CircularImage;

import java.util.HashMap;

/**
 * Views are bound by ButterKnife in onCreateView, so the view fields are usable only between that
 * call and unbind in onDestroyView.
 */
public class ServiceDetailFragment extends BaseFragment{
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.head_image)
    CircularImage headImage;
    @BindView(R.id.catename_text)
    TextView catenameText;
    @BindView(R.id.time_makesure_text)
    TextView timeMakesureText;
    @BindView(R.id.complaints_rules_linear)
    LinearLayout complaintsRulesLinear;
    @BindView(R.id.wagerules_linear)
    LinearLayout wagerulesLinear;
    @BindView(R.id.complaints_recycleview)
    RecyclerView complaintsRecycleview;
    @BindView(R.id.complaints_linear)
    LinearLayout complaintsLinear;
    @BindView(R.id.wagerules_recycleview)
    RecyclerView wagerulesRecycleview;
    @BindView(R.id.service_context_recycleview)
    RecyclerView serviceContextRecycleview;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.phone_image)
    ImageView phoneImage;
    @BindView(R.id.adress_text)
    TextView adressText;
    @BindView(R.id.adress_linear)
    LinearLayout adressLinear;
    @BindView(R.id.grab_time_text)
    TextView grabTimeText;
    @BindView(R.id.service_time_text)
    TextView serviceTimeText;
    @BindView(R.id.remark_text)
    TextView remarkText;
    @BindView(R.id.wagerules_all_linear)
    LinearLayout wagerulesAllLinear;
    @BindView(R.id.button_recycle)
    RecyclerView buttonRecycle;
    @BindView(R.id.btn_linear)
    LinearLayout btnLinear;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.status_text1)
    TextView statusText1;
    @BindView(R.id.time_makesure_linear)
    LinearLayout timeMakesureLinear;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.service_contract_linear)
    LinearLayout serviceContractLinear;

    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;
    private ServiceContextAdapter serviceContextAdapter;
    private SalaryInformationAdapter mAdapter;
    private ComplaintsMessageAdapter complaintsMessageAdapter;
    private TextAdapter textAdapter;
    /**
     * The order id taken from the arguments in onCreate and sent as "orderid" on every detail
     * request.
     */
    private String orderIdStr;
    /**
     * unitsStr and orderDetailIdStr are cached by setData for the salary row listener: units "3"
     * routes to WageFragment and any other value to WageTimeFragment.
     */
    private String unitsStr;
    private String orderDetailIdStr;
    /**
     * The confirm-hours countdown; non-null means one is running, which is what setData checks to
     * avoid starting a second one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Null until the first successful detail load, so each click path that reads the order checks
     * it first.
     */
    private OrderDetailBean.DataBean dataBeanMain;
    @BindView(R.id.tv_content_one)
    TextView tvContentOne;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_kind)
    TextView tvKind;
    @BindView(R.id.tv_copy_order_no)
    TextView tvCopyOrderNo;

    /**
     * Stores the order id under the key "orderid", the same key onCreate reads back.
     */
    public static ServiceDetailFragment newInstance(String orderid) {
        Bundle bundle = new Bundle();
        ServiceDetailFragment fragment = new ServiceDetailFragment();
        bundle.putString("orderid",orderid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments orderIdStr stays null, and the detail request is then sent with a null
        // "orderid".
        if (getArguments() != null) {
            orderIdStr = getArguments().getString("orderid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View _view = inflater.inflate(R.layout.fragment_servicedetail,container,false);
        unbinder = ButterKnife.bind(this,_view);
        return _view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("服务详情");
        // The %s is wrapped in a red font tag, so after String.format and Html.fromHtml only the
        // inserted name is shown in red.
        String string1 = "1.打开微信，搜索<font color=\"#FF0000\">%s</font>公众号";
        String content1 = String.format(string1,"雇吧阿姨");
        tvContentOne.setText(Html.fromHtml(content1));
        // Underlines the copy label so it reads as a link; its click is handled in onViewClicked.
        tvCopyOrderNo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The adapters must exist before any detail response reaches setData, which happens once
        // onSupportVisible triggers the first request.
        initRecycle();
    }

    @OnClick({R.id.title_back, R.id.complaints_rules_linear, R.id.phone_image, R.id.adress_linear, R.id.wagerules_linear,
            R.id.service_contract_linear, R.id.tv_copy_order_no})
    public void onViewClicked(View view) {
        // One ButterKnife handler for all the ids listed in @OnClick; each case below handles one
        // of them.
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.complaints_rules_linear:
                Intent intent = new Intent(mContext, LoadUrlActivity.class);
                Bundle bundle = new Bundle();
                // Both rule rows open the same HttpUtils.AGREEMENT URL in LoadUrlActivity; only
                // the "comefrom" value differs, 6 here and 5 for the wage rules row.
                bundle.putInt("comefrom", 6);
                bundle.putString("loadurl", HttpUtils.AGREEMENT);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.adress_linear:
                showDaohangPop();
                break;
            case R.id.phone_image:
                // The call request uses the loaded order's id, so a tap before the detail has
                // loaded does nothing.
                if(dataBeanMain!= null){
                    getMobile(dataBeanMain.getId());//获取阿姨电话
                }
                break;
            case R.id.wagerules_linear:
                Intent intent1 = new Intent(mContext, LoadUrlActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("comefrom", 5);
                bundle2.putString("loadurl", HttpUtils.AGREEMENT);
                intent1.putExtras(bundle2);
                startActivity(intent1);
                break;
            case R.id.service_contract_linear:
                // The contract page needs the order id from the loaded detail, so the tap is
                // ignored until setData has run.
                if (dataBeanMain == null){
                    return;
                }
                Bundle bundle4 = new Bundle();
                bundle4.putInt("comefrom", 1);
                bundle4.putString("loadurl", HttpUtils.CONTRACT);
                bundle4.putString("orderid",dataBeanMain.getId()); //订单id
                start(LoadUrlFragment.newInstance(bundle4));
                break;
            case R.id.tv_copy_order_no:
                // Copies the order number currently shown in tvOrderNo; the toast appears only
                // when AppUtils.copy reports success.
                if (AppUtils.copy(tvOrderNo.getText().toString(), mContext)) {
                    ToastUtils.show(mContext, "已复制到粘贴板");
                }
                break;
        }
    }

    private void showDaohangPop() {
        // Every navigation option reads the destination from dataBeanMain, so no popup is built
        // before the detail has loaded.
        if (dataBeanMain == null){
            return;
        }
        View view = View.inflate(mContext, R.layout.pop_daohang, null);
        TextView baidu_text = (TextView) view.findViewById(R.id.baidu_text);
        View baidu_view = view.findViewById(R.id.baidu_view);
        TextView gaode_text = (TextView) view.findViewById(R.id.gaode_text);
        View gaode_view = view.findViewById(R.id.gaode_view);
        TextView daohang_text = (TextView) view.findViewById(R.id.daohang_text);
        TextView tengxun_text = (TextView) view.findViewById(R.id.tengxun_text);
        TextView cancle_text = (TextView) view.findViewById(R.id.cancle_text);
        // Each map option, and its divider where one exists, is made visible only when the
        // matching MapUtils install check returns true; the in-app route option and cancel are not
        // gated.
        if (MapUtils.isBaiduMapInstalled()){
            baidu_text.setVisibility(View.VISIBLE);
            baidu_view.setVisibility(View.VISIBLE);
        }
        if (MapUtils.isGdMapInstalled()){
            gaode_text.setVisibility(View.VISIBLE);
            gaode_view.setVisibility(View.VISIBLE);
        }
        if (MapUtils.isTencentMapInstalled()){
            tengxun_text.setVisibility(View.VISIBLE);
        }
        final PopupWindow mPopupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // A transparent background combined with outside-touchable and focusable lets a tap
        // outside the popup or the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        //点击事件
        baidu_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start point is the pair of strings stored by HelpUtils under "latmain" and
                // "lngmain", parsed to doubles; the destination is the order's lat, lng and
                // address text.
                MapUtils.openBaiDuNavi(mContext, Double.parseDouble(HelpUtils.getString(mContext,"latmain")),Double.parseDouble(HelpUtils.getString(mContext,
                        "lngmain")),"",Double.parseDouble(dataBeanMain.getLat()),Double.parseDouble(dataBeanMain.getLng()),dataBeanMain.getAdres());
                mPopupWindow.dismiss();
            }
        });
        gaode_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapUtils.openGaoDeNavi(mContext, Double.parseDouble(HelpUtils.getString(mContext,"latmain")),Double.parseDouble(HelpUtils.getString(mContext,
                        "lngmain")),"",Double.parseDouble(dataBeanMain.getLat()),Double.parseDouble(dataBeanMain.getLng()),dataBeanMain.getAdres());
                mPopupWindow.dismiss();
            }
        });
        tengxun_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapUtils.openTencentMap(mContext, Double.parseDouble(HelpUtils.getString(mContext,"latmain")),Double.parseDouble(HelpUtils.getString(mContext,
                        "lngmain")),"",Double.parseDouble(dataBeanMain.getLat()),Double.parseDouble(dataBeanMain.getLng()),dataBeanMain.getAdres());
                mPopupWindow.dismiss();
            }
        });
        daohang_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in-app route screen with the same start and destination coordinates,
                // but without the address text.
                start(DaohangFragment.newInstance(Double.parseDouble(HelpUtils.getString(mContext,"latmain")),Double.parseDouble(HelpUtils.getString(mContext,
                        "lngmain")),Double.parseDouble(dataBeanMain.getLat()),Double.parseDouble(dataBeanMain.getLng())));
                mPopupWindow.dismiss();
            }
        });
        cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Anchored to the activity's decor view at the bottom, and sized MATCH_PARENT in both
        // directions.
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 删除订单弹窗
     */
    private void deleteOrderDialog(){
        // The cancel listener is empty, so cancelling only closes the dialog.
        new DialogUtils(mContext).builder().setTitle("删除订单").setMsg("确定要删除该订单吗？").setCancleButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setMakesureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // idKind "1" makes setOrder send the id as "orderid", and type "8" matches the
                // delete button code handled in onBthClickListener.
                setOrder("1","8",dataBeanMain.getId());
            }
        }).show();
    }

    /**
     * 订单操作接口
     * idKind     "1" 时 haveId 作为 orderid 提交，否则作为 nid 提交
     */
    private void setOrder(String idKind,String type,String haveId) {
        // Sends one order action; the shown callers pass only type "8", the delete, with the id
        // sent as "orderid".
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // Exactly one of "orderid" or "nid" is sent, never both; any idKind other than "1" selects
        // "nid".
        if ("1".equals(idKind)){
            mHashMap.put("orderid", haveId);
        }else {
            mHashMap.put("nid", haveId);
        }
        mHashMap.put("type", type);
        // The signature is computed over the map as filled so far, so every other parameter must
        // be put before this line or it is left out of the sign.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_订单操作接口", content.toString());
                MessageBean messageBean = new Gson().fromJson(content, MessageBean.class);
                // Only status 200 together with result 1 counts as success; the caller is then
                // handed RESULT_OK and this screen is popped, and any other reply shows the
                // server's msg.
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    setFragmentResult(RESULT_OK,new Bundle());
                    _mActivity.onBackPressed();
                }else {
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
     * @param dataBeanMain 设置数据
     */
    private void setData(OrderDetailBean.DataBean dataBeanMain) {
        // Called on every successful reload, so each branch below sets both the shown and the
        // hidden state instead of relying on the previous one.
        this.dataBeanMain = dataBeanMain;
        //设置填充
        Glide.with(mContext).load(dataBeanMain.getPic()).into(headImage);
        unitsStr = dataBeanMain.getUnits();
        orderDetailIdStr = dataBeanMain.getId();
        tvOrderNo.setText(dataBeanMain.getNumber());
        catenameText.setText(dataBeanMain.getCatename());
        tvKind.setText("完成微信绑定后，关注雇吧阿姨公众号，第一时间掌握您服务订单的最新状态，更有海量" + dataBeanMain.getCatename()
                + "精选文章等您阅读快来关注涨涨知识吧~");
        priceText.setText(dataBeanMain.getPrice());

        // Cleared first so an abnormal-status suffix from an earlier load does not remain.
        statusText1.setText("");
        // The main status text is always shown; the abnormal status is appended in full-width
        // parentheses only when it is non-null and its text is non-empty.
        if (dataBeanMain.getAbnstatus() != null){
            if (!TextUtils.isEmpty(dataBeanMain.getAbnstatus().getText())){
                statusText.setText(dataBeanMain.getStatus().getText());
                statusText1.setText("（"+dataBeanMain.getAbnstatus().getText()+"）");
            }else {
                statusText.setText(dataBeanMain.getStatus().getText());
            }
        }else {
            statusText.setText(dataBeanMain.getStatus().getText());
        }
        grabTimeText.setText(dataBeanMain.getGrapdate());
        serviceTimeText.setText(dataBeanMain.getSerperd());
        serviceContextAdapter.setNewData(dataBeanMain.getServedata());
        // A cancelled order hides the whole wage block; otherwise the block is shown only when the
        // salary list is non-null and non-empty.
        if ("已取消".equals(dataBeanMain.getStatus().getText())){
            wagerulesAllLinear.setVisibility(View.GONE);
        }else {
            if (dataBeanMain.getSalary() != null && dataBeanMain.getSalary().size()>0){
                wagerulesAllLinear.setVisibility(View.VISIBLE);
                mAdapter.setNewData(dataBeanMain.getSalary());
            }else {
                wagerulesAllLinear.setVisibility(View.GONE);
            }
        }
        // An empty or null remark is shown as "无".
        if (!TextUtils.isEmpty(dataBeanMain.getRemark())){
            remarkText.setText(dataBeanMain.getRemark());
        }else {
            remarkText.setText("无");
        }
        nameText.setText(dataBeanMain.getName());
        phoneText.setText(dataBeanMain.getMobile());
        // The address line is the two address fields joined directly, with no separator.
        adressText.setText(dataBeanMain.getAdres() + dataBeanMain.getDeadres());
        // An empty button list hides the button row.
        if (dataBeanMain.getBtn().size() > 0){
            textAdapter.setNewData(dataBeanMain.getBtn());
        }else {
            btnLinear.setVisibility(View.GONE);
        }
        // The complaint block appears only when there is at least one complaint record.
        if(dataBeanMain.getAppealdata()!= null && dataBeanMain.getAppealdata().size()>0){
            complaintsMessageAdapter.setNewData(dataBeanMain.getAppealdata());
            complaintsLinear.setVisibility(View.VISIBLE);
        }else {
            complaintsLinear.setVisibility(View.GONE);
        }

        // The contract row is shown only when iscontract equals 1; any other value hides it.
        if (dataBeanMain.getIscontract() == 1){
            serviceContractLinear.setVisibility(View.VISIBLE);
        }else {
            serviceContractLinear.setVisibility(View.GONE);
        }

        // For example lastdate 1000 and curdate 400 give 600 seconds left, which becomes a 600000
        // ms timer ticking once a second.
        long actualIntervalTimestamp =  dataBeanMain.getLastdate() - dataBeanMain.getCurdate();//剩余确认时间（秒）
        // A running timer is stopped and its row hidden as soon as a reload no longer lists action
        // "13"; while "13" remains, the running timer is left as it is.
        if (countDownTimer != null && !dataBeanMain.getBtn().contains("13")){
            countDownTimer.cancel();
            countDownTimer = null;
            timeMakesureLinear.setVisibility(View.GONE);
        }
        // A zero or negative remainder hides the countdown row.
        if (actualIntervalTimestamp > 0){
            // This fragment reloads the detail every time it becomes visible, so setData can run
            // many times; the null check keeps one timer while action "13" remains, and its
            // deadline is never moved by later reloads.
            if (countDownTimer == null && dataBeanMain.getBtn().size() > 0){
                // Scans the buttons until "13" is found. For example ["4","13"] first hides the
                // row on "4", then shows it and starts the timer on "13"; a list without "13"
                // leaves the row hidden.
                for (String a : dataBeanMain.getBtn()){
                    if ("13".equals(a)){
                        timeMakesureLinear.setVisibility(View.VISIBLE);
                        // The timer stores its own deadline, so later reloads change neither its
                        // end time nor its text source.
                        countDownTimer = new CountDownTimer(actualIntervalTimestamp * 1000,1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                timeMakesureText.setText(TimeUtils.formatTimeDay(millisUntilFinished));
                            }

                            @Override
                            public void onFinish() {
                                timeMakesureLinear.setVisibility(View.GONE);
                            }
                        }.start();
                        break;
                    }else {
                        timeMakesureLinear.setVisibility(View.GONE);
                    }
                }
            }
        }else {
            timeMakesureLinear.setVisibility(View.GONE);
        }
    }

    /**
     * 获取订单信息
     */
    private void getServiceDetail() {
        // Fetches the order detail; called from onSupportVisible, so it runs each time this screen
        // becomes visible again.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        // The sign covers id, uuid and orderid, the three keys put before it.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_获取服务详情", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_ORDER_DETAIL, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取服务详情", content.toString());
                // The reply can arrive after the view has been destroyed; returning here keeps
                // setData from touching views that are no longer bound.
                if (getView() == null){
                    return;
                }
                OrderDetailBean messageBean = new Gson().fromJson(content, OrderDetailBean.class);
                // As elsewhere, only status 200 with result 1 loads the data; anything else shows
                // the server's msg and leaves the screen as it was.
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    setData(messageBean.getData());
                }else {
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
     * Sets up the four lists, each with its own LinearLayoutManager, before any data arrives;
     * setData later fills them through setNewData.
     */
    private void initRecycle() {
        //服务情况
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        // Nested scrolling is turned off and auto-measure is on, so each list takes the height of
        // its rows and scrolls with the page rather than on its own.
        serviceContextRecycleview.setHasFixedSize(true);
        serviceContextRecycleview.setNestedScrollingEnabled(false);
        serviceContextRecycleview.setLayoutManager(manager);
        serviceContextAdapter = new ServiceContextAdapter(R.layout.item_service_context);
        serviceContextRecycleview.setAdapter(serviceContextAdapter);
        //服务工资
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        manager1.setSmoothScrollbarEnabled(true);
        manager1.setAutoMeasureEnabled(true);
        wagerulesRecycleview.setHasFixedSize(true);
        wagerulesRecycleview.setNestedScrollingEnabled(false);
        wagerulesRecycleview.setLayoutManager(manager1);
        mAdapter = new SalaryInformationAdapter(R.layout.item_salaryinformation);
        wagerulesRecycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
        //投诉情况
        LinearLayoutManager llm2 = new LinearLayoutManager(mContext);
        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        llm2.setSmoothScrollbarEnabled(true);
        llm2.setAutoMeasureEnabled(true);
        complaintsRecycleview.setHasFixedSize(true);
        complaintsRecycleview.setNestedScrollingEnabled(false);
        complaintsRecycleview.setLayoutManager(llm2);
        complaintsMessageAdapter = new ComplaintsMessageAdapter(R.layout.item_complaints_message);
        complaintsRecycleview.setAdapter(complaintsMessageAdapter);
        //服务操作
        LinearLayoutManager llm3 = new LinearLayoutManager(mContext);
        // The action buttons are the only horizontal list; their clicks go to onBthClickListener.
        llm3.setOrientation(LinearLayoutManager.HORIZONTAL);
        llm3.setSmoothScrollbarEnabled(true);
        llm3.setAutoMeasureEnabled(true);
        buttonRecycle.setHasFixedSize(true);
        buttonRecycle.setNestedScrollingEnabled(false);
        buttonRecycle.setLayoutManager(llm3);
        textAdapter = new TextAdapter(R.layout.item_text);
        buttonRecycle.setAdapter(textAdapter);
        textAdapter.setOnItemChildClickListener(onBthClickListener);
    }

    /**
     * Handles taps on a salary row; position indexes mAdapter's current data, which setData
     * replaces on each reload.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            OrderDetailBean.DataBean.SalaryBean dataBean = mAdapter.getData().get(position);
            switch (view.getId()){
                case R.id.all_linear:
                    // Only rows with status 3 or 4 open the wage detail; any other status just
                    // shows a toast.
                    if (dataBean.getStatus() != 4 && dataBean.getStatus() != 3){
                        ToastUtils.show(mContext,"已确认订单才可进入工资详情");
                        return;
                    }else {
                        // Passes "0" as the first argument, while the "13" button passes "1".
                        // Units "3" sends this salary row's id, and other units send the units
                        // value instead.
                        if (unitsStr.equals("3")){
                            start(WageFragment.newInstance("0", orderDetailIdStr,dataBean.getId(),dataBeanMain.getLastdate()));
                        }else {
                            start(WageTimeFragment.newInstance("0", orderDetailIdStr,unitsStr,dataBeanMain.getLastdate()));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Handles taps on the action buttons; each item in the adapter is a string code, which decides
     * the action.
     */
    BaseQuickAdapter.OnItemChildClickListener onBthClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The cast relies on the button list holding strings, as the "13" lookups in setData
            // also assume.
            String type = (String) adapter.getData().get(position);
            switch (type){
                case "13"://确认上岗时长
                    // Opens the same wage screens as a salary row, passing "1" first. Units "3"
                    // passes the order's sorderid, and other units pass the units value.
                    if (dataBeanMain.getUnits().equals("3")){
                        start(WageFragment.newInstance("1", dataBeanMain.getId(),dataBeanMain.getSorderid(),dataBeanMain.getLastdate()));
                    }else {
                        start(WageTimeFragment.newInstance("1", dataBeanMain.getId(),dataBeanMain.getUnits(),dataBeanMain.getLastdate()));
                    }
                    break;
                case "8"://删除订单
                    deleteOrderDialog();
                    break;
                case "4"://投诉
                    start(ComplaintsFragment.newInstance(dataBeanMain.getId()));
                    break;
            }
        }
    };

    /**
     * Requests the phone number for the given order; on success the number is dialled only when
     * the reply carries a non-empty mobile.
     */
    private void getMobile(String orderId) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderId);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_MOBILE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取阿姨电话接口", content.toString());
                MessageBean messageBean = new Gson().fromJson(content, MessageBean.class);
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    // A successful reply without data or with an empty mobile does nothing.
                    if (messageBean.getData() != null && !TextUtils.isEmpty(messageBean.getData().getMobile())){
                        PhoneUtils.callPhone(mContext,messageBean.getData().getMobile());
                    }
                }else {
                    ToastUtils.show(mContext, messageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));
        // Re-fetching on every visible event refreshes the page after returning from the wage,
        // complaint or contract screens.
        getServiceDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its ticks no longer write to timeMakesureText once the views are
        // released.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        // Unbinding must come last, because after it the bound view fields can no longer be used.
        unbinder.unbind();
    }
}
