/*
 * Shows a worker the wage settlement for one order and lets them either confirm it or report it as
 * wrong. onCreate reads the arguments written by newInstance. After the enter animation, the
 * fragment sets up a seven-column calendar grid and requests the wage data. On success, setData
 * fills the labels, may start a deadline countdown and then requests the calendar so that rest
 * days can be marked. The error and confirm buttons share showWageDialog through the isErrorButton
 * flag, and an accepted dialog posts setOrder with 1 or 2. onDestroyView cancels the countdown and
 * releases the bound views.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.CalendarBean;
import com.velnodex.worker.bean.ConfDataBean;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.LoadUrlActivity;
import com.velnodex.worker.ui.workbench.adapter.CalendarAdapter;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.DialogUtilsSingle;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StringUtils;
import com.velnodex.worker.utils.TimeUtils;
import com.velnodex.worker.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description:工资确认fragment
 */

public class WageFragment extends BaseFragment {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.calendar_recycleview)
    RecyclerView calendarRecycleview;
    @BindView(R.id.time_makesure_text)
    TextView timeMakesureText;
    @BindView(R.id.time_makesure_linear)
    LinearLayout timeMakesureLinear;

    /**
     * The order id and sub-order id are sent with the requests. The type argument decides whether
     * the explanation block is shown.
     */
    private String orderIdStr;
    private String sorderIdStr;
    private String typeStr;
    /**
     * Deadline taken from the arguments. setData subtracts the server's current date from it to
     * size the countdown. It stays 0 when no arguments were set.
     */
    private long lastdateLong;
    private CalendarAdapter mAdapter;
    /**
     * Rest dates from the wage data, compared as strings with each calendar day's date to mark
     * that day as selected. The list is empty until setData replaces it.
     */
    private List<String> listTime;
    private List<CalendarBean.DataBean> listDataBean;
    private long startdate, enddate;
    /**
     * The last wage data received. It is null until the first successful load, and while it is
     * null the confirm button opens no dialog.
     */
    private ConfDataBean.DataBean dataMainBean;
    /**
     * Created at most once per view, because setData checks it for null first. onDestroyView
     * cancels it and resets it to null.
     */
    private CountDownTimer countDownTimer;
    Unbinder unbinder;
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.fullday_text)
    TextView fulldayText;
    @BindView(R.id.workday_text)
    TextView workdayText;
    @BindView(R.id.ordyovertime_text)
    TextView ordyovertimeText;
    @BindView(R.id.holidayovertime_text)
    TextView holidayovertimeText;
    @BindView(R.id.default_text)
    TextView default_text;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.overprice_text)
    TextView overpriceText;
    @BindView(R.id.hoverprice_text)
    TextView hoverpriceText;
    @BindView(R.id.totalprice_text)
    TextView totalpriceText;
    @BindView(R.id.describe_text)
    TextView describeText;
    @BindView(R.id.explain_linear)
    LinearLayout explainLinear;
    @BindView(R.id.makesure_text)
    TextView makesureText;
    @BindView(R.id.error_text)
    TextView errorText;
    private boolean isErrorButton = true;//判断是点击的哪个按钮，true为错误按钮，false为确认按钮
    @BindView(R.id.ll_default_price)
    LinearLayout ll_default_price;
    @BindView(R.id.gongzi_linear)
    LinearLayout gongziLinear;

    public WageFragment() {
        // Required empty public constructor
    }

    /**
     * @param orderid 订单id
     * @param sorderid 子订单id
     * @param type 操作类型
     */
    public static WageFragment newInstance(String type, String orderid, String sorderid, long lastDate) {
        WageFragment mFragment = new WageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("orderid", orderid);
        bundle.putString("sorderid", sorderid);
        bundle.putLong("lastdate", lastDate);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all ids stay null and lastdateLong stays 0, so setData starts no
        // countdown unless the server's current date is negative.
        if (getArguments() != null) {
            orderIdStr = getArguments().getString("orderid");
            sorderIdStr = getArguments().getString("sorderid");
            typeStr = getArguments().getString("type");
            lastdateLong = getArguments().getLong("lastdate");
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wage, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        titleText.setText("工资详情");
        // Only type "1" shows the explanation block and the description. Any other type hides the
        // block but leaves describeText as the layout set it.
        if ("1".equals(typeStr)) {
            explainLinear.setVisibility(View.VISIBLE);
            describeText.setVisibility(View.VISIBLE);
        } else {
            explainLinear.setVisibility(View.GONE);
        }
        // The adapter must exist before getConfData runs, because that request's success chain
        // ends in getCalendar calling mAdapter.setNewData.
        initReFresh();
        getConfData();
    }

    @OnClick({R.id.title_back, R.id.error_text, R.id.gongzi_linear, R.id.makesure_text})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.error_text:
                // Both buttons set isErrorButton before opening the shared dialog. The dialog
                // reads the flag to choose its wording and the confsala value it sends.
                isErrorButton = true;
                showWageDialog();
                break;
            case R.id.gongzi_linear:
                // Opens the agreement page in LoadUrlActivity, passing the URL and a comefrom code
                // in the extras.
                intent = new Intent(mContext, LoadUrlActivity.class);
                bundle = new Bundle();
                bundle.putInt("comefrom", 5);
                bundle.putString("loadurl", HttpUtils.AGREEMENT);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.makesure_text:
                isErrorButton = false;
                showWageDialog();
                break;
        }
    }

    /**
     * 工资确认dialog
     */
    private void showWageDialog() {
        // The error dialog needs no loaded data. The confirmation branch needs dataMainBean for
        // the total, so a tap before the wage data arrives does nothing.
        if (isErrorButton) {
            new DialogUtils(mContext)
                    .builder()
                    .setTitle("工资有误")
                    .setMsg("工资结算为用户手动输入")
                    .setMsgTwo("是否确定工资有误？")
                    .setCancelable(false)
                    .setCancleButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).setMakesureButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOrder("2");
                }
            }).show();
        } else if (dataMainBean != null) {
            // The total is wrapped in an HTML font element that colours it red and appends 元. For
            // example, a total of 350 shows as a red 350元 after the fixed prefix text.
            String feeStr = "<font color=\"#FF2B2B\">" + dataMainBean.getTotalprice() + "元</font>";
            String priceStr = "本次服务的费用为 " + feeStr;
            new DialogUtils(mContext)
                    .builder()
                    .setTitle("确认工资")
                    .setMsg(priceStr)
                    .setMsgTwo("请确认")
                    .setCancelable(false)
                    .setCancleButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).setMakesureButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOrder("1");
                }
            }).show();
        }
    }

    /**
     * 确认成功dialog
     */
    private void showMakesureSuccess() {
        new DialogUtilsSingle(mContext)
                .builder()
                .setTitle("确认成功")
                .setMsg("本次工资将存入您的可提现收入中，请注意查收")
                .setCancelable(false)
                .setMakesureButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is not cancelable, so this button is its only way out, and it
                        // leaves the screen.
                        _mActivity.onBackPressed();
                    }
                }).show();

    }

    /**
     * 工资异议提交成功dialog
     */
    private void showErrorSuccess() {
        new DialogUtilsSingle(mContext)
                .builder()
                .setTitle("工资有误")
                .setMsg("您对工资提出的异议已收到，平台核实后会与您联系")
                .setCancelable(false)
                .setMakesureButton("好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _mActivity.onBackPressed();
                    }
                }).show();

    }

    /**
     * 操作订单
     *
     * @param type 1 确认工资，2 工资有误
     */
    private void setOrder(String type) {
        // The request carries the user id and uuid from the login data, the order id, a fixed type
        // of 13, and confsala set to 1 to confirm or 2 to dispute.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("type", "13");
        mHashMap.put("confsala", type);
        // The signature is computed from the map once every other parameter is in it, so it has to
        // stay the last entry added.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_订单操作", mHashMap.toString());
        // The progress dialog is dismissed in both callbacks; in onSuccess that happens only after
        // the result has been handled.
        showDialog();
        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_订单操作接口", response.toString());
                MessageBean mMessageBean = new Gson().fromJson(response.toString(), MessageBean.class);
                // Success needs both status 200 and result 1. Otherwise the server's msg is shown
                // as a toast and the screen stays open.
                if (mMessageBean.getStatus() == 200 && mMessageBean.getResult() == 1) {
                    if ("1".equals(type)) {
                        showMakesureSuccess();
                    } else {
                        showErrorSuccess();
                    }
                } else {
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }

        });
    }

    /**
     * 填充数据
     */
    private void setData(ConfDataBean.DataBean dataBean) {
        dataMainBean = dataBean;
        // The countdown length is treated as seconds. For example, lastdate 1000 minus a current
        // date of 400 gives 600, which makes a 600000 ms timer ticking every 1000 ms. A result of
        // zero or less starts no timer and leaves the countdown row as it is.
        long countdown = lastdateLong - dataMainBean.getCurservedate();

        if (countdown > 0 && countDownTimer == null) {
            timeMakesureLinear.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(countdown * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Each tick shows the remaining milliseconds as formatted by
                    // TimeUtils.formatTimeDay.
                    timeMakesureText.setText(TimeUtils.formatTimeDay(millisUntilFinished));

                }

                public void onFinish() {
                    // The row is hidden once the deadline passes. Because countDownTimer stays
                    // non-null, a later setData call on this view does not start the timer again.
                    timeMakesureLinear.setVisibility(View.GONE);
                }
            }.start();
        }

        startdate = dataMainBean.getStartdate();
        enddate = dataMainBean.getEnddate();
        dateText.setText(StringUtils.formatDateShort(startdate) + " 至 " + StringUtils.formatDateShort(enddate));
        fulldayText.setText(dataMainBean.getFullday());
        workdayText.setText(dataMainBean.getWorkday());
        ordyovertimeText.setText(dataMainBean.getOrdyovertime());
        holidayovertimeText.setText(dataMainBean.getHolidayovertime());
        priceText.setText(dataMainBean.getPrice() + "元");
        overpriceText.setText(dataMainBean.getOverprice() + "元");
        hoverpriceText.setText(dataMainBean.getHoverprice() + "元");
        totalpriceText.setText("¥" + dataMainBean.getTotalprice() + "元");
        // The default-price row appears only for a non-empty value that parses to a nonzero
        // number, so "0" or "0.00" keeps it hidden.
        if (!TextUtils.isEmpty(dataMainBean.getDefault_price()) && Double.parseDouble(dataMainBean.getDefault_price()) != 0) {
            ll_default_price.setVisibility(View.VISIBLE);
            default_text.setText(dataMainBean.getDefault_price() + "元");
        } else {
            ll_default_price.setVisibility(View.GONE);
        }

        // The rest dates replace the empty list from initReFresh before getCalendar runs, because
        // getCalendar's handler reads them.
        listTime = dataMainBean.getRestdate();

        getCalendar(startdate, enddate);
    }


    private void initReFresh() {
        listTime = new ArrayList<>();
        listDataBean = new ArrayList<>();
        // Seven spans make the calendar cells wrap after every seventh item. Nested scrolling is
        // off so the grid moves with its scrolling parent.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 7);
        mGridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mGridLayoutManager.setSmoothScrollbarEnabled(true);
        mGridLayoutManager.setAutoMeasureEnabled(true);
        calendarRecycleview.setHasFixedSize(true);
        calendarRecycleview.setNestedScrollingEnabled(false);
        calendarRecycleview.setLayoutManager(mGridLayoutManager);
        mAdapter = new CalendarAdapter(R.layout.item_calendar);
        calendarRecycleview.setAdapter(mAdapter);
    }

    /**
     * 获取工资确认页面的数据
     */
    private void getConfData() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("sorderid", sorderIdStr);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_PRICESHOW, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_获取订单工资详情接口", response.toString());
                ConfDataBean mConfDataBean = new Gson().fromJson(response.toString(), ConfDataBean.class);
                // Returns early if the view was destroyed before the reply arrived; otherwise
                // setData would write to fields that unbind has cleared.
                if (getView() == null) {
                    return;
                }
                if (mConfDataBean.getStatus() == 200 && mConfDataBean.getResult() == 1) {
                    setData(mConfDataBean.getData());
                } else {
                    ToastUtils.show(mContext, mConfDataBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }


    /**
     * @param startdate 开始日期
     * @param enddate   结束日期
     */
    private void getCalendar(long startdate, long enddate) {
        HashMap<String, String> mHashMap = new HashMap<>();
        // Only the date range and its signature are sent, with no user id.
        mHashMap.put("startdate", String.valueOf(startdate));
        mHashMap.put("enddate", String.valueOf(enddate));
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CALENDAR, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_获取日历数据接口", response.toString());
                CalendarBean mCalendarBean = new Gson().fromJson(response.toString(), CalendarBean.class);
                if (mCalendarBean.getStatus() == 200 && mCalendarBean.getResult() == 1) {
                    listDataBean = mCalendarBean.getData();
                    // Marks every calendar day whose date, as a string, equals one of the rest
                    // dates. For example, 2 rest dates against 31 days make 62 comparisons, and
                    // any day matching either one gets isSelect "1". Duplicate rest dates only set
                    // the same flag again.
                    if (listTime.size() > 0) {
                        for (int j = 0; j < listTime.size(); j++) {
                            for (int i = 0; i < listDataBean.size(); i++) {
                                if (listTime.get(j).equals(String.valueOf(listDataBean.get(i).getDate()))) {
                                    listDataBean.get(i).setIsSelect("1");
                                }
                            }
                        }
                    }
                    // The adapter receives the whole list, replacing whatever it showed before.
                    mAdapter.setNewData(listDataBean);
                } else {
                    ToastUtils.show(mContext, mCalendarBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before unbinding, so no tick writes to timeMakesureText after its
        // field is cleared. Resetting it to null lets a recreated view start a new countdown in
        // setData.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        unbinder.unbind();
    }
}
