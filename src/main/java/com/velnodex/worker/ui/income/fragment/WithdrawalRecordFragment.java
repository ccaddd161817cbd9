/*
 * Shows the logged-in account's withdrawal records as a paged list with pull-to-refresh and
 * load-more. onViewCreated first builds the list, adapter and refresh listener, then requests page
 * 1. Refresh resets cur_page and the accumulated list, load-more advances cur_page, and both call
 * getWithdrawalRecord, which posts a signed parameter map. A good page is appended to mList and
 * the whole list is handed to the adapter. An empty page, an error result or a failed request
 * steps cur_page back, so the next load-more asks for the same page again. mList, mTempList and
 * cur_page are shared by the listener and the response callback.
 */
package com.velnodex.worker.ui.income.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.BillBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.income.adapter.WithdrawalRecordAdapter;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 提现记录
 */

public class WithdrawalRecordFragment extends BaseFragment {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView     recycleview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.red_allmessage_text)
    TextView          redAllmessageText;
    Unbinder unbinder;

    private WithdrawalRecordAdapter mAdapter;
    private List<BillBean.DataBean> mList;
    private List<BillBean.DataBean> mTempList;
    /**
     * Page number sent with each request, starting at 1; the response handler only ever moves it
     * back while it is above 1.
     */
    private int cur_page = 1;


    /**
     * The arguments bundle is empty; nothing is read from it.
     */
    public static WithdrawalRecordFragment newInstance() {
        Bundle args = new Bundle();
        WithdrawalRecordFragment fragment = new WithdrawalRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The colour is set again each time the fragment becomes visible, so it is restored when
        // the user comes back from another screen.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));//设置状态栏颜色
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_refresh, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("提现记录");
        redAllmessageText.setVisibility(View.INVISIBLE);
        initRefresh();
        // initRefresh must run before the first request, because it creates mList, mTempList and
        // mAdapter, which the response handler uses.
        getWithdrawalRecord();

    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.title_back) {
            _mActivity.onBackPressed();
        }
    }

    private void initRefresh() {
        // mList collects every page loaded so far, while mTempList holds only the latest page.
        mList = new ArrayList<>();
        mTempList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        //设置布局管理器
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(manager);

        //设置Adapter
        mAdapter = new WithdrawalRecordAdapter(R.layout.item_withdrawal_record);
        recycleview.setAdapter(mAdapter);
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 replaces everything, so the accumulated rows are dropped before the
                // request is sent.
                cur_page = 1;
                mList.clear();
                getWithdrawalRecord();
                // The refresh indicator ends after a fixed delay, whether or not the response has
                // arrived.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. For example, on page 3 a load-more asks
                // for page 4, and an empty or failed reply sets it back to 3.
                cur_page++;
                getWithdrawalRecord();
                refreshLayout.finishLoadMore(1000);
            }
        });


    }

    /**
     * 获取阿姨钱包提现记录
     */
    private void getWithdrawalRecord() {
        //{"id":"账户id","uuid":"账户密钥","page":"页数","limit":"每页数目","sign":"生成的签名"}
        HashMap<String, String> mHashMap = new HashMap<>();
        // The account id and uuid come from the logged-in user held in mLoginBean.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("page", String.valueOf(cur_page));
        mHashMap.put("limit", AppConfig.pageSize);
        // The signature is computed from the map after the other four entries are in, so it must
        // stay the last entry added.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.GET_DRAWHIS, mHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取阿姨钱包提现记录接口", content.toString());
                BillBean mBillBean = new Gson().fromJson(content.toString(), BillBean.class);
                // Records are used only when both the status is 200 and the result is 1. Anything
                // else is treated as an error.
                if (mBillBean.getStatus() == 200 && mBillBean.getResult() == 1) {
                    if (mBillBean.getData() != null && mBillBean.getData().size() > 0) {
                        mTempList.clear();
                        // addAll copies the element references into mList, so clearing mTempList
                        // on the next page leaves the rows already shown intact.
                        mTempList = mBillBean.getData();
                        mList.addAll(mTempList);
                        // The adapter is always given the full accumulated list, not just the new
                        // page.
                        mAdapter.setNewData(mList);

                    } else {
                        // Rebinding mList keeps any rows already loaded, and the placeholder view
                        // covers the case where there are none.
                        mAdapter.setNewData(mList);
                        // empty view
                        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_isnull, null);
                        TextView nullText = emptyView.findViewById(R.id.null_text);
                        nullText.setText("暂无提现记录");
                        mAdapter.setEmptyView(emptyView);
                        // For example, a load-more from 2 to 3 that returns no records sets the
                        // page back to 2, so the next load-more asks for 3 again.
                        if (cur_page > 1) {
                            cur_page--;
                        }
                    }
                } else {
                    // The server's message is shown to the user as a toast.
                    ToastUtils.show(mContext, mBillBean.getMsg());
                    if (cur_page > 1) {
                        cur_page--;
                    }
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                LogUtils.e("content_获取服务列表", "失败");
                // A failed request rolls back the page by the same rule as an empty reply.
                if (cur_page > 1) {
                    cur_page--;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null. Calling it a second time throws.
        unbinder.unbind();
    }
}
