/*
 * Lists bill records in a pull-to-refresh RecyclerView for the type passed to newInstance.
 * Creating the view and every pull both call getBill. It posts a signed request for the first page
 * of up to 100 records and replaces the adapter data on success. Load-more is off, so nothing past
 * that page is fetched. Network or HTTP failures fall back to JsonResponseHandler's default, which
 * only logs.
 */
package com.velnodex.worker.ui.income.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.BillBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.income.adapter.WithdrawalRecordAdapter;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;

/**
 * 账单明细：收入与提现，按时间从新到旧（GET_DRAWHIS，type 为明细种类，"1" 为全部账单）。
 */
public class BillDetailFragment extends BaseFragment {

    private WithdrawalRecordAdapter mAdapter;
    private String type;

    /**
     * The type travels in the fragment arguments so it survives recreation; onViewCreated reads it
     * back.
     */
    public static BillDetailFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        BillDetailFragment fragment = new BillDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_refresh, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = getArguments().getString("type");
        ((TextView) view.findViewById(R.id.title_text)).setText("账单明细");
        view.findViewById(R.id.red_allmessage_text).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.title_back).setOnClickListener(v -> _mActivity.onBackPressed());
        RecyclerView recycleview = view.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new WithdrawalRecordAdapter(R.layout.item_withdrawal_record);
        recycleview.setAdapter(mAdapter);
        SmartRefreshLayout refresh = view.findViewById(R.id.smartrefreshlayout);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(layout -> {
            getBill();
            // The spinner stops after one second whatever state the request is in; the list
            // updates later, when the response arrives.
            layout.finishRefresh(1000);
        });
        getBill();
    }

    private void getBill() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("type", type);
        mHashMap.put("page", "1");
        mHashMap.put("limit", "100");
        // The sign is computed after every other field, so it covers them and is not part of its
        // own input; a field added after this line would be sent unsigned.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.GET_DRAWHIS, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                BillBean bean = new Gson().fromJson(content, BillBean.class);
                // Both status 200 and result 1 are required; otherwise the server's msg is toasted
                // and the current list is kept.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    mAdapter.setNewData(bean.getData());
                    // setNewData runs first, so an empty response clears the old rows before the
                    // empty view is added.
                    if (bean.getData() == null || bean.getData().isEmpty()) {
                        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_isnull, null);
                        ((TextView) emptyView.findViewById(R.id.null_text)).setText("暂无账单");
                        mAdapter.setEmptyView(emptyView);
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }
        });
    }
}
