/*
 * Shows a withdrawal form filled in from wallet data passed as a serializable argument, and sends
 * a signed withdrawal request once its checks pass. onCreate reads the argument, onCreateView
 * binds the views, and onViewCreated fills the form, so setData runs only after both. A tap on
 * submit checks bank name, branch, card number and amount in turn. Only then does getMoney post
 * the form fields and open DrawmoneySuccessFragment when the server reports success. The bank name
 * comes from a bottom popup with a wheel of fixed bank names. Visibility callbacks fetch a
 * statistics id on show and log it on hide.
 */
package com.velnodex.worker.ui.income.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.bean.MoneyDataBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.LoadUrlActivity;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.RegularUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StatisticalUtils;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.ToastUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 钱包提现
 */

public class WithdrawalFragment extends BaseFragment {
    /**
     * These fields are filled by WithdrawalFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and set back to null by unbind in onDestroyView, so they are usable only
     * between those two points.
     */
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.bank_name_text)
    TextView bankNameText;
    @BindView(R.id.bank_address_edit)
    EditText bankAddressEdit;
    @BindView(R.id.bank_number_edit)
    EditText bankNumberEdit;
    @BindView(R.id.price_edit)
    EditText priceEdit;
    @BindView(R.id.price_all_text)
    TextView priceAllText;
    @BindView(R.id.withdrawal_text)
    TextView withdrawalText;
    @BindView(R.id.select_bank_linear)
    LinearLayout selectBankLinear;
    @BindView(R.id.withdrawal_record_text)
    TextView withdrawalRecordText;
    /**
     * Holds the binding made in onCreateView; unbinding it a second time throws
     * IllegalStateException.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_draw_price)
    TextView tvDrawPrice;

    //传过来的值
    private MoneyDataBean.DataBean dataBean;

    //最小可提现金额
    private String draw_price;

    /**
     * 选择银行的PopupWindow
     */
    private PopupWindow mPopupWindow;
    /**
     * A new wheel is made on each showBottomPop call, and the confirm button reads its current
     * selection.
     */
    WheelView minuteWheelView;

    public WithdrawalFragment() {
    }


    /**
     * Set in onSupportVisible and read in onSupportInvisible; when it is null or empty, no visit
     * log is written.
     */
    private String msgidStr;

    /**
     * Stores the bean under the key "data", which onCreate reads back; with a null bean, dataBean
     * stays null and the form is left blank.
     */
    public static WithdrawalFragment newInstance(MoneyDataBean.DataBean dataBean) {
        final Bundle args = new Bundle();
        final WithdrawalFragment fragment = new WithdrawalFragment();
        args.putSerializable("data", dataBean);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built with newInstance; otherwise dataBean
        // stays null.
        if (getArguments() != null) {
            dataBean = (MoneyDataBean.DataBean) getArguments().getSerializable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrawal, container, false);
        // Binding must happen before the view is returned, so the fields are set by the time
        // onViewCreated calls setData.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setData writes into the bound views, so it needs both the bean from onCreate and the
        // binding from onCreateView.
        if (dataBean != null) {
            setData();
        }
    }

    /**
     * One handler serves six views, and each gets a debouncing listener from the binding class;
     * withdrawal_linear has a listener but no field.
     */
    @OnClick({R.id.title_back, R.id.price_all_text, R.id.withdrawal_text, R.id.withdrawal_record_text, R.id.select_bank_linear
    , R.id.withdrawal_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.price_all_text: //全部提现
                if (dataBean == null) {
                    return;
                }
                // Copies the full balance into the amount box; a balance of "120.5" puts "120.5"
                // in the field.
                priceEdit.setText(dataBean.getMoney() + "");
                break;
            case R.id.withdrawal_text: //提现按钮
                // The checks run in order and stop at the first failure, each with its own toast;
                // the request is sent only when all of them pass.
                if (TextUtils.isEmpty(bankNameText.getText().toString())) {
                    ToastUtils.show(mContext, "请选择银行");
                    return;
                }
                if (TextUtils.isEmpty(bankAddressEdit.getText().toString())) {
                    ToastUtils.show(mContext, "请填写开户行");
                    return;
                }
                if (TextUtils.isEmpty(bankNumberEdit.getText().toString())) {
                    ToastUtils.show(mContext, "请填写银行账号");
                    return;
                }
                // Beyond being non-empty, the card number must pass RegularUtils.isBank.
                if (!RegularUtils.isBank(bankNumberEdit.getText().toString())) {
                    ToastUtils.show(mContext, "请填写正确的银行账号");
                    return;
                }
                if (TextUtils.isEmpty(priceEdit.getText().toString())) {
                    ToastUtils.show(mContext, "请填写提现金额");
                    return;
                }
                // draw_price is set only when the passed bean has a non-empty minimum, so without
                // one no minimum is checked; an amount that is no number, such as ".", counts as
                // none.
                double price;
                try {
                    price = Double.parseDouble(priceEdit.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.show(mContext, "请填写提现金额");
                    return;
                }
                // With a minimum of "100", an entry of "50" is refused with the toast, while "100"
                // passes because the test is strictly less than.
                if (!TextUtils.isEmpty(draw_price) && price < Double.parseDouble(draw_price)) {
                    ToastUtils.show(mContext, "提款金额不得小于" + draw_price + "元");
                    return;
                }
                // This compares against the balance passed in at creation, not a fresh one. The one
                // caller opens this page only with the wallet data, so dataBean is set.
                if (Double.parseDouble(priceEdit.getText().toString()) > Double.parseDouble(dataBean.getMoney())) {
                    ToastUtils.show(mContext, "提款金额不得大于可提现金额");
                    return;
                }

                // Reached only after every check; with a minimum of 100 and a balance of 300, an
                // entry of 150 gets here.
                getMoney(); //提交提现申请
                break;
            case R.id.withdrawal_record_text: //提现记录
                start(WithdrawalRecordFragment.newInstance());
                break;
            case R.id.select_bank_linear: //选择银行
                showBottomPop();
                break;
            case R.id.withdrawal_linear:
                // Opens LoadUrlActivity with a fixed "comefrom" value and the agreement address,
                // plus a type query.
                Intent intent = new Intent(mContext, LoadUrlActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("comefrom", 2);
                bundle.putString("loadurl", HttpUtils.AGREEMENT + "?type=8");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * 设置数据
     */
    private void setData() {
        //银行名称
        if (!TextUtils.isEmpty(dataBean.getBank_type())) {
            // Each field is filled only when the bean has a non-empty value, so any empty one
            // stays blank for the user to type in.
            bankNameText.setText(dataBean.getBank_type());
        }
        //银行开户行
        if (!TextUtils.isEmpty(dataBean.getBank_open())) {
            bankAddressEdit.setText(dataBean.getBank_open());
        }
        if (!TextUtils.isEmpty(dataBean.getDraw_price())) {
            // Also kept for the minimum check at submit; when the bean gives no minimum it stays
            // null and that check is skipped.
            draw_price = dataBean.getDraw_price();
            tvDrawPrice.setText("最少可提现" + dataBean.getDraw_price() + "元");
        }
        //银行开户卡号
        if (!TextUtils.isEmpty(dataBean.getBank_card())) {
            bankNumberEdit.setText(dataBean.getBank_card());
        }
        //提现金额
        priceEdit.setHint("本次最多可转出" + dataBean.getMoney() + "元");
    }

    /**
     * Returns a new list of nine fixed bank names in wheel order; the confirmed one is sent as
     * bank_type.
     */
    private ArrayList<String> createMinutes() {
        ArrayList<String> minuteList = new ArrayList<>();
        minuteList.add("工商银行");
        minuteList.add("建设银行");
        minuteList.add("农业银行");
        minuteList.add("邮政储蓄银行");
        minuteList.add("交通银行");
        minuteList.add("招商银行");
        minuteList.add("中国银行");
        minuteList.add("光大银行");
        minuteList.add("民生银行");
        return minuteList;
    }

    /**
     * 底部弹框
     */
    private void showBottomPop() {
        // Each call builds a new popup and replaces the previous mPopupWindow reference.
        View view = View.inflate(mContext, R.layout.select_bank_pop, null);

        TextView cancel_text = (TextView) view.findViewById(R.id.cancle_text);
        TextView confirm_text = (TextView) view.findViewById(R.id.confirm_text);
        minuteWheelView = (WheelView) view.findViewById(R.id.date_wheelview);

        //样式
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.GRAY;
        style.selectedTextSize = 22;
        style.holoBorderColor = Color.parseColor("#F1F1F1"); //选中框上下两条线的颜色

        //银行列表
        minuteWheelView.setWheelAdapter(new ArrayWheelAdapter(mContext)); // 文本数据源
        minuteWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        minuteWheelView.setWheelData(createMinutes());  // 数据集合
        minuteWheelView.setStyle(style); // 样式
        // Three rows of the wheel are visible at once.
        minuteWheelView.setWheelSize(3);
        minuteWheelView.setWheelClickable(true);

        //实例化
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable (here a transparent one), together with outside touch and focus,
        // lets a tap outside or the back key close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        //调整屏幕背景
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        //事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //背景色变化
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);

            }
        });

        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        // Anchored at the bottom of the decor view with zero offsets, and with match-parent width,
        // so it spans the bottom edge of the screen.
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        confirm_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the wheel's current item into bankNameText; that text is the value later
                // checked as non-empty and sent as bank_type.
                bankNameText.setText(minuteWheelView.getSelectionItem().toString());
                mPopupWindow.dismiss();
            }
        });

    }


    /**
     * 提交提现申请
     */
    private void getMoney() {

        // Values are taken straight from the form; price is sent as the typed text, not as the
        // double parsed during the checks.
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("bank_type", bankNameText.getText().toString());
        mHashMap.put("bank_open", bankAddressEdit.getText().toString());
        mHashMap.put("bank_card", bankNumberEdit.getText().toString());
        mHashMap.put("price", priceEdit.getText().toString());

        // The sign is computed over the six fields before "sign" itself is added, so any key put
        // into the map after this line is not part of what getSign received.
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);

        LogUtils.e("mHashMap", mHashMap.toString());

        // The reply comes back asynchronously and is parsed as a MessageBean.
        MyOKHttpclient.post(mContext, HttpUtils.DRAW_MONEY, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                LogUtils.e("content_阿姨钱包提现接口", content.toString());

                MessageBean messageBean = new Gson().fromJson(content.toString(), MessageBean.class);

                // Success needs both status 200 and result 1; for example, status 200 with result
                // 0 only shows the server message and stays on this page.
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    ToastUtils.show(mContext, messageBean.getMsg());
                    //提现成功
                    start(DrawmoneySuccessFragment.newInstance());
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


    @Override
    public void onDestroyView() {
        // Hides the keyboard, then releases the bindings; after this, every bound field is null.
        super.onDestroyView();
        hideSoftInput();
        unbinder.unbind();
    }


    /**
     * 埋点统计用的方法
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The status bar colour is set again each time this page becomes visible.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));

        // A new statistics id is fetched on each visit and paired with the addLog call when the
        // page is hidden.
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.WITHDRAWAL_PAGEID);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        // Logs the visit under the page id only if an id was obtained on show.
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.WITHDRAWAL_PAGEID, msgidStr);
        }
    }
}
