/*
 * Shows the user's wallet: on view creation and each time the screen becomes visible, it posts the
 * signed id and uuid to the money-data endpoint and fills the amount fields. Taps on the
 * bill-detail text and the day-income and bonus rows open the bill-detail screen. A withdrawal tap
 * first fetches verification data and opens the withdrawal screen only when both the ID card and
 * the health certificate are present with status "5"; otherwise it opens the introduction screen.
 * A statistics message id is fetched when the page becomes visible and logged when it becomes
 * hidden. The user's id and uuid come from the inherited mLoginBean.
 */
package com.velnodex.worker.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.AuthdataBean;
import com.velnodex.worker.bean.MoneyDataBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity;
import com.velnodex.worker.ui.income.fragment.BillDetailFragment;
import com.velnodex.worker.ui.income.fragment.WithdrawalFragment;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StatisticalUtils;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.StringUtils;
import com.velnodex.worker.utils.ToastUtils;

import java.util.HashMap;

public class TempIncomeFragment extends BaseFragment {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.bill_detail_text)
    TextView billDetailText;
    @BindView(R.id.money_text)
    TextView moneyText;
    @BindView(R.id.withdrawal_text)
    TextView withdrawalText;
    @BindView(R.id.totalmoney_text)
    TextView totalmoneyText;
    @BindView(R.id.money_tbc_text)
    TextView moneyTbcText;
    @BindView(R.id.money_curday_text)
    TextView moneyCurdayText;
    @BindView(R.id.money_bonus_text)
    TextView moneyBonusText;
    @BindView(R.id.money_freeze_text)
    TextView moneyFreezeText;
    @BindView(R.id.v_title_bar_height)
    View v_title_bar_height;
    Unbinder unbinder;

    /**
     * Null until the first successful getIncome; the withdrawal tap waits for it, and the
     * withdrawal screen receives it.
     */
    private MoneyDataBean.DataBean dataBean;
    /**
     * Set when the page becomes visible and read when it becomes hidden, so the page-view log
     * pairs with the id fetched for it.
     */
    private String msgidStr;

    public static TempIncomeFragment newInstance() {
        Bundle args = new Bundle();
        TempIncomeFragment fragment = new TempIncomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first fetch; onSupportVisible fetches again each time the page is shown.
        titleText.setText("我的收入");
        getIncome();
    }

    @OnClick({R.id.bill_detail_text, R.id.withdrawal_text,
            R.id.money_tbc_linear, R.id.money_curday_linear,
            R.id.money_bonus_linear, R.id.money_freeze_linear, R.id.img_back})
    public void setViewOnclicked(View view) {

        // The bill-detail text and the day-income and bonus rows fall through to one shared block.
        // The to-be-settled row has no case, and the frozen-amount case does nothing.
        switch (view.getId()) {

            case R.id.img_back:

                getActivity().finish();

                break;

            case R.id.bill_detail_text://账单明细

            case R.id.money_curday_linear:

            case R.id.money_bonus_linear: {

                // The screen opens only when StringUtils.isFastDoubleClick returns true; all three
                // sources pass the same argument "1".
                if (StringUtils.isFastDoubleClick()) {

                    start(BillDetailFragment.newInstance("1"));

                }
                break;
            }

            case R.id.withdrawal_text: {//申请提现

                // 钱包数据到了才能提现（提现页要用余额和最低提现额）
                if (StringUtils.isFastDoubleClick() && dataBean != null) {

                    getAuthdata();
                }
                break;
            }

            case R.id.money_freeze_linear://冻结金额

                break;
        }
    }

    /**
     * 设置数据
     */
    private void setData() {

        // Each amount is shown exactly as the server sent it, plus a unit suffix. For example, a
        // money of "12.50" is shown as "¥12.50元".
        moneyText.setText("¥" + dataBean.getMoney() + "元");

        totalmoneyText.setText("历史总收入：" + dataBean.getTotalmoney() + "元");

        //待结算
        moneyTbcText.setText(dataBean.getMoney_tbc() + "元");

        //当日总收入
        moneyCurdayText.setText(dataBean.getMoney_curday() + "元");

        //额外奖励
        moneyBonusText.setText(dataBean.getMoney_bonus() + "元");

        //冻结金额

        if (!"0.00".equals(dataBean.getMoney_freeze()))
            moneyFreezeText.setText(dataBean.getMoney_freeze() + "元");
    }

    /**
     * 获取阿姨钱包数据
     */
    private void getIncome() {

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // The signature covers only id and uuid; "sign" is added after it is computed.
        String sgin = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sgin);
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_MONEYDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_获取阿姨钱包数据接口", response.toString());
                MoneyDataBean mMoneyDataBean = new Gson().fromJson(response.toString(), MoneyDataBean.class);
                // Success needs both status 200 and result 1; any other reply shows the server's
                // message as a toast.
                if (mMoneyDataBean.getStatus() == 200 && mMoneyDataBean.getResult() == 1) {
                    dataBean = mMoneyDataBean.getData();
                    // The data is kept even if the view is gone; moneyText is null after unbind,
                    // so setData runs only while the view is still bound.
                    if (moneyText != null) {
                        setData();
                    }
                } else {
                    ToastUtils.show(mContext, mMoneyDataBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 展示弹窗
     */
    private void showPromptDialog() {
        // Shows the dialog at most once: the flag defaults to true and is set to false before the
        // dialog appears.
        if (HelpUtils.getConfigBooleanPreference(mContext, "isFirstincome", true)) {
            HelpUtils.saveConfigBooleanPreference(mContext, "isFirstincome", false);
            final Dialog mPromptDialog;
            View mPromptView;
            ImageView mPromptImage;

            mPromptView = LayoutInflater.from(mContext).inflate(R.layout.dialog_prompt_income, null);
            mPromptImage = mPromptView.findViewById(R.id.prompt_image);

            mPromptDialog = new Dialog(mContext,R.style.AlertDialogStyle);
            mPromptDialog.setContentView(mPromptView);
            mPromptDialog.setCanceledOnTouchOutside(false);

            //弹窗宽度设为屏幕宽度
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams lp = mPromptDialog.getWindow().getAttributes();
            lp.width = windowManager.getDefaultDisplay().getWidth();
            mPromptDialog.show();

            mPromptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPromptDialog.dismiss();
                }
            });

        }
    }


    /**
     * 横向切换fragment
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The status bar is set to white with dark icons, and the data is fetched again on every
        // return to this page.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FFFFFF"));
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        getIncome();
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.INCOME_PAGEID);
    }

    /**
     * 横向切换fragment
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // A page-view log is written only when onSupportVisible obtained a non-empty message id.
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), AppConfig.INCOME_PAGEID, msgidStr);

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 获取认证数据
     */
    private void getAuthdata() {

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        String sgin = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sgin);
        LogUtils.e("mHashMap", mHashMap.toString());
        // The loading dialog is dismissed in both the success and failure callbacks.
        showDialog();
        MyOKHttpclient.post(mContext, HttpUtils.GET_AUTHDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_获取认证数据", response.toString());
                AuthdataBean mAuthdataBean = new Gson().fromJson(response.toString(), AuthdataBean.class);
                // Needs status 200 and result 1; a null data object in that case leads to neither
                // screen and no toast.
                if (mAuthdataBean.getStatus() == 200 && mAuthdataBean.getResult() == 1) {
                    if (mAuthdataBean != null && mAuthdataBean.getData() != null) {
                        AuthdataBean.DataBeanXX.IdcardBean mIdcardBean = mAuthdataBean.getData().getIdcard();
                        AuthdataBean.DataBeanXX.HealthpicBean mHealthpicBean = mAuthdataBean.getData().getHealthpic();
                        // Both documents need data and status "5". For example, an ID card at "5"
                        // with a health certificate at "3" opens the introduction screen instead
                        // of the withdrawal screen.
                        if (mIdcardBean.getData() != null && mIdcardBean.getStatus().equals("5")) {
                            if (mHealthpicBean.getData() != null && mHealthpicBean.getStatus().equals("5")) {
                                // Passes the wallet data from getIncome (the tap waits for it).
                                start(WithdrawalFragment.newInstance(dataBean));
                            } else {
                                Intent intent = new Intent(getActivity(), IntroduceActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), IntroduceActivity.class);
                            startActivity(intent);

                        }
                    }


                } else {
                    ToastUtils.show(mContext, mAuthdataBean.getMsg());
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A network failure shows the error's message and closes the loading dialog.
                ToastUtils.show(mContext, error.getMessage());
                dismissDialog();
            }
        });
    }

}
