/*
 * Shows the wage details of one order and lets the worker either accept the wage or dispute it.
 * The arguments carry the order id, the unit kind, a display type and a deadline. Each time the
 * view is created, getConfData posts a signed request, and a successful reply goes to setData,
 * which fills the texts and starts a countdown to the deadline. The error and confirm texts set
 * isErrorButton and open a confirmation dialog; confirming calls setOrder with "2" or "1". After a
 * successful reply, a second dialog returns RESULT_OK and pops the fragment. dataMainBean stays
 * null until the first load succeeds, and at most one countdown runs per view.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.ConfDataBean;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.LoadUrlActivity;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.DialogUtilsSingle;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.TimeUtils;
import com.velnodex.worker.utils.ToastUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Extends BaseFragment, whose mContext, _mActivity, mLoginBean, showDialog, dismissDialog and
 * setFragmentResult the code below relies on.
 */
public class WageTimeFragment extends BaseFragment {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.select_num_text)
    TextView selectNumText;
    @BindView(R.id.select_linear)
    LinearLayout selectLinear;
    @BindView(R.id.fullday_text)
    TextView fulldayText;
    @BindView(R.id.workday_text)
    TextView workdayText;
    @BindView(R.id.ordyovertime_text)
    TextView ordyovertimeText;
    @BindView(R.id.totalprice_text)
    TextView totalpriceText;
    @BindView(R.id.explain_linear)
    LinearLayout explainLinear;
    @BindView(R.id.time_makesure_text)
    TextView timeMakesureText;
    @BindView(R.id.time_makesure_linear)
    LinearLayout timeMakesureLinear;
    @BindView(R.id.gongzi_linear)
    LinearLayout gongziLinear;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.makesure_text)
    TextView makesureText;
    @BindView(R.id.describe_text)
    TextView describeText;
    /**
     * Set in onCreateView and released in onDestroyView; after that, the bound view fields are
     * null.
     */
    Unbinder unbinder;

    private String orderIdStr;
    private String typeStr;
    private String workdayStr;
    /**
     * 1:天,2:次
     */
    private String unitsStr = "1";
    /**
     * Upper bound of the list built by createMinutes. It comes from the last loaded data and is 0
     * before any load.
     */
    private int durationInt;

    private PopupWindow mPopupWindow;

    /**
     * Selects which dialog showWageDialog builds; each click case sets it just before calling that
     * method.
     */
    private boolean isErrorButton = true;

    private CountDownTimer countDownTimer;
    /**
     * Deadline from the arguments. setData subtracts getCurservedate from it and multiplies the
     * difference by 1000 to get milliseconds, so both are treated as seconds.
     */
    private long lastdateLong;
    //弹框相关控件-----------------------------
    WheelView minuteWheelView;

    /**
     * Null until the first successful getConfData reply; while it is null, the confirm dialog is
     * not shown.
     */
    private ConfDataBean.DataBean dataMainBean;

    /**
     * The keys written here must match the keys read in onCreate. Storing the values as arguments
     * lets them survive the fragment being recreated by the system.
     */
    public static WageTimeFragment newInstance(String type, String orderId, String units, long lastDate) {
        Bundle args = new Bundle();
        WageTimeFragment fragment = new WageTimeFragment();
        args.putString("type", type);
        args.putString("orderid", orderId);
        args.putString("units", units);
        args.putLong("lastdate", lastDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no arguments exist, the fields keep their defaults. When arguments exist but lack
        // "units", getString returns null, which replaces the "1" default.
        if (getArguments() != null) {
            orderIdStr = getArguments().getString("orderid");
            unitsStr = getArguments().getString("units");
            typeStr = getArguments().getString("type");
            lastdateLong = getArguments().getLong("lastdate");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wage_time, container, false);
        // The Unbinder is kept so that onDestroyView can release the view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("工资详情");
        // Only type "1" shows the explanation block and describeText. Other types hide the block
        // and leave describeText as the layout sets it.
        if ("1".equals(typeStr)) {
            explainLinear.setVisibility(View.VISIBLE);
            describeText.setVisibility(View.VISIBLE);
        } else {
            explainLinear.setVisibility(View.GONE);
        }
        // Runs on every view creation, so a rebuilt view is filled again from the server.
        getConfData();
    }


    @OnClick({R.id.title_back, R.id.error_text, R.id.makesure_text, R.id.select_linear, R.id.gongzi_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.gongzi_linear:
                Intent intent = new Intent(mContext, LoadUrlActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("comefrom", 5);
                bundle.putString("loadurl", HttpUtils.AGREEMENT);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.error_text:
                // The flag must be set before showWageDialog, because that method reads it to pick
                // the dialog.
                isErrorButton = true;
                showWageDialog();
                break;
            case R.id.makesure_text:
                isErrorButton = false;
                showWageDialog();
                break;
        }
    }

    /**
     * Both dialogs are non-cancelable and their cancel buttons do nothing, so no request is sent
     * until 确定 is pressed. The dispute dialog sends "2" and the confirm dialog sends "1".
     */
    private void showWageDialog() {
        if (isErrorButton) {
            new DialogUtils(mContext).builder()
                    .setTitle("工资有误")
                    .setMsg("工资结算为用户手动输入")
                    .setMsgTwo("是否确定工资有误？")
                    .setCancelable(false)
                    .setCancleButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    })
                    .setMakesureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setOrder("2");
                        }
                    }).show();
        } else {
            // The confirm dialog needs the loaded total price, so a tap on makesure before data
            // arrives is ignored.
            if (dataMainBean == null) {
                return;
            }
            // Wraps the total in a red font tag before passing it to setMsg. For example, a total
            // of 350 gives 本次服务的费用为 <font color="#FF2B2B">350元</font>.
            String fen="<font color=\"#FF2B2B\">"+dataMainBean.getTotalprice()+"元"+"</font>";
            String msg="本次服务的费用为 "+fen;
            new DialogUtils(mContext).builder()
                    .setTitle("确认工资")
                    .setMsg(msg)
                    .setMsgTwo("请确认")
                    .setCancelable(false)
                    .setCancleButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    })
                    .setMakesureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setOrder("1");
                        }
                    }).show();
        }
    }

    /**
     * Shown after an accepted wage succeeds. Its only button reports RESULT_OK with an empty
     * bundle before leaving.
     */
    private void showMakesureSuccess() {
        new DialogUtilsSingle(mContext).builder()
                .setTitle("确认成功")
                .setMsg("本次工资将存入您的可提现收入中，请注意查收")
                .setCancelable(false)
                .setMakesureButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The result is set before onBackPressed, so it is already recorded when
                        // the fragment is popped.
                        setFragmentResult(RESULT_OK, new Bundle());
                        //回收本fragment
                        _mActivity.onBackPressed();
                    }
                }).show();
    }

    /**
     * Follows the same flow as showMakesureSuccess but after a dispute. Both report RESULT_OK with
     * an empty bundle, so the caller cannot tell the two choices apart from the result.
     */
    private void showErrorSuccess() {
        new DialogUtilsSingle(mContext).builder()
                .setTitle("工资有误")
                .setMsg("您对工资提出的异议已收到，平台核实后会与您联系")
                .setCancelable(false)
                .setMakesureButton("好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setFragmentResult(RESULT_OK, new Bundle());
                        //回收本fragment
                        _mActivity.onBackPressed();
                    }
                }).show();
    }

    /**
     * 订单操作
     *
     * @param confsala 1：同意该工资    2：工资有异议
     */
    private void setOrder(String confsala) {
        // The signature is computed over every entry put before it, so any parameter added after
        // the sign line would not be covered. type is always sent as "13".
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("type", "13");
        mHashMap.put("confsala", confsala);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_订单操作接口", response.toString());
                MessageBean mMessageBean = new Gson().fromJson(response.toString(), MessageBean.class);
                // Success needs both status 200 and result 1; any other reply shows the server's
                // msg as a toast. confsala then decides which success dialog follows.
                if (mMessageBean.getStatus() == 200 && mMessageBean.getResult() == 1) {
                    if ("1".equals(confsala)) {
                        showMakesureSuccess();
                    } else {
                        showErrorSuccess();
                    }
                } else {
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed request only calls the base handler; no dialog is opened here.
                super.onFailure(error);
            }
        });
    }

    /**
     * Stores the data for the confirm dialog, starts the deadline countdown when one is due, and
     * copies the prices and day counts into the text views.
     */
    private void setData(ConfDataBean.DataBean dataBean) {
        dataMainBean = dataBean;
        // For example, lastdateLong 1000 and curservedate 400 give 600, so the timer runs 600000
        // ms and ticks each second. A result of 0 or less starts no timer and leaves
        // timeMakesureLinear as the layout set it.
        long surplusTime = lastdateLong - dataBean.getCurservedate();
        // The null check stops repeated loads from starting a second timer, so the first timer
        // keeps its original deadline.
        if (surplusTime > 0 && countDownTimer == null) {
            timeMakesureLinear.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(surplusTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeMakesureText.setText(TimeUtils.formatTimeDay(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // When the countdown reaches zero, the remaining-time row is hidden.
                    timeMakesureLinear.setVisibility(View.GONE);
                }
            }.start();
        }
        durationInt = dataBean.getDuration();
        ordyovertimeText.setText(dataBean.getPrice() + "元");
        totalpriceText.setText("¥" + dataBean.getTotalprice());
        fulldayText.setText(dataBean.getFullday());
        workdayText.setText(dataBean.getWorkday());
        // Both count texts show the server's workday value, with no unit suffix, and this
        // overwrites any suffixed text from a wheel selection.
        selectNumText.setText(dataBean.getWorkday());
    }

    /**
     * Builds the strings "1" through durationInt, so durationInt 3 gives ["1","2","3"]. A value of
     * 0 or less gives an empty list.
     */
    private ArrayList<String> createMinutes() {
        ArrayList<String> minuteList = new ArrayList<String>();
        for (int i = 1; i <= durationInt; i++) {
            minuteList.add(i + "");
        }
        return minuteList;
    }

    /**
     * Inflates the picker layout, fills the wheel from createMinutes, and shows it at the bottom
     * of the activity window. Confirming stores the picked value, updates both count texts with
     * the unit, and reloads the data.
     */
    private void showBottomPop() {
        View view = View.inflate(mContext, R.layout.seltct_date_pop, null);
        final TextView cancleText = (TextView) view.findViewById(R.id.cancle_text);
        final TextView finishText = (TextView) view.findViewById(R.id.makesure_text);
        minuteWheelView = (WheelView) view.findViewById(R.id.date_wheelview);

        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.selectedTextColor = Color.parseColor("#333333");
        wheelViewStyle.textColor = Color.GRAY;
        wheelViewStyle.selectedTextSize = 22;
        wheelViewStyle.holoBorderColor = Color.parseColor("#F1F1F1");

        minuteWheelView.setWheelAdapter(new ArrayWheelAdapter(mContext)); // 文本数据源
        minuteWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        minuteWheelView.setWheelData(createMinutes());  // 数据集合
        minuteWheelView.setStyle(wheelViewStyle); // 样式
        minuteWheelView.setWheelSize(5);
        minuteWheelView.setWheelClickable(true);
        minuteWheelView.setSelection(Integer.parseInt(workdayStr));

        // The suffix follows unitsStr: "1" shows 天, and any other value, including null, shows 次.
        if ("1".equals(unitsStr)) {
            minuteWheelView.setExtraText("天", Color.parseColor("#999999"), 40, 80);
        } else {
            minuteWheelView.setExtraText("次", Color.parseColor("#999999"), 40, 80);
        }


        //初始化弹出popuwindow
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background is set because older platform versions need a background before
        // outside touches can dismiss a PopupWindow.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the window alpha to fully opaque whenever the popup closes, whether by
                // cancel, confirm or an outside touch.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        //设置popupWindow显示的动画
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);

        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectionItem returns the chosen list string, for example "3", which then
                // shows as 3天 or 3次.
                workdayStr = minuteWheelView.getSelectionItem().toString();
                workdayText.setTextColor(getResources().getColor(R.color.black));
                if ("1".equals(unitsStr)) {
                    workdayText.setText(workdayStr + "天");
                    selectNumText.setText(workdayStr + "天");
                } else {
                    workdayText.setText(workdayStr + "次");
                    selectNumText.setText(workdayStr + "次");
                }
                // Reloads the data after the choice; setData then writes the server's workday
                // value into both count texts again.
                getConfData();
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 获取服务详情页数据
     */
    private void getConfData() {
        // A loading dialog is shown first and dismissed in both callbacks.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        // restdate and workday are sent as the fixed values "[]" and "0". They are put before
        // sign, so the signature covers them.
        mHashMap.put("restdate", "[]");
        mHashMap.put("workday", "0");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_PRICESHOW, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                dismissDialog();
                // The reply can arrive after the view is destroyed. dismissDialog runs first, so
                // the loader still closes, and returning here keeps setData from touching null
                // view fields.
                if (getView() == null) {
                    return;
                }
                LogUtils.e("content_获取确认服务页数据接口", response.toString());
                ConfDataBean mConfDataBean = new Gson().fromJson(response.toString(), ConfDataBean.class);
                // Requires the same status 200 and result 1 check as setOrder.
                if (mConfDataBean.getStatus() == 200 && mConfDataBean.getResult() == 1) {
                    setData(mConfDataBean.getData());
                } else {
                    ToastUtils.show(mContext, mConfDataBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown so onTick cannot touch timeMakesureText after unbind has nulled
        // it. The field is cleared, so a rebuilt view starts a new countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        unbinder.unbind();
    }
}
