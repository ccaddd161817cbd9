/*
 * Shows a paged list of point-detail records fetched from HttpUtils.GET_INTEGRAL and lets the user
 * tick rows in it. onViewCreated builds the list, the adapter and the refresh listeners. The first
 * request is made once the enter animation ends, when mList and mAdapter already exist for the
 * response handler to use. Pull-to-refresh resets pageNo to 1 and load-more raises it. Each
 * response then appends to mList or, for an empty or failed later page, rolls pageNo back. Ticked
 * rows are tracked both by each bean's select flag and in mSelectList, and tapping the integral
 * text passes "1" to the adapter's setIsVisiteSelect.
 */
package com.velnodex.worker.ui.workbench.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.IntegralBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.workbench.adapter.IntegralAdapter;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntegralFragment extends BaseFragment {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.integral_text)
    TextView integralText;
    @BindView(R.id.integral_makesure_text)
    TextView integralMakesureText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    /**
     * Set in onCreateView so that onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    private IntegralAdapter mAdapter;
    /**
     * Holds all rows loaded so far across pages, and the adapter is handed this same list on each
     * setNewData.
     */
    private List<IntegralBean.DataBean> mList;
    /**
     * Rows the user has ticked, in tick order; the item child click listener keeps it in step with
     * each bean's select flag.
     */
    private List<IntegralBean.DataBean> mSelectList;
    /**
     * Holds only the last non-empty page; it is replaced by the parsed list on each such response.
     */
    private List<IntegralBean.DataBean> mTempList;
    /**
     * One-based page sent by the next getMessageList call; it is raised before a load-more request
     * and lowered again when that page comes back empty or fails.
     */
    private int pageNo = 1;

    public static IntegralFragment newInstance() {
        Bundle args = new Bundle();
        IntegralFragment fragment = new IntegralFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefresh();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        getMessageList();
    }

    @OnClick({R.id.title_back, R.id.integral_text, R.id.integral_makesure_text})
    public void onViewOnclicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.integral_text:
                // Passes "1" to the adapter, then calls notifyDataSetChanged so every row already
                // on screen is bound again.
                mAdapter.setIsVisiteSelect("1");
                mAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * 获取阿姨积分明细数据接口
     */
    private void getMessageList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("page", String.valueOf(pageNo));
        mHashMap.put("limit", AppConfig.pageSize);
        // The sign is computed from the map as it stands at this point, so it must be added last
        // to cover id, uuid, page and limit.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_获取阿姨积分明细数据接口", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_INTEGRAL, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取阿姨积分明细数据接口", content.toString());
                IntegralBean mBean = new Gson().fromJson(content.toString(), IntegralBean.class);
                // Rows are used only when status is 200 and result is 1; any other pair takes the
                // error branch below.
                if (200 == mBean.getStatus() && 1 == mBean.getResult()) {
                    // A refresh does not clear the list itself, so the old rows stay on screen
                    // until the first page arrives and replaces them here.
                    if (1 == pageNo) {
                        mList.clear();
                    }
                    if (null != mBean.getData() && mBean.getData().size() > 0) {
                        mTempList.clear();
                        mTempList = mBean.getData();
                        mList.addAll(mTempList);
                        mAdapter.setNewData(mList);
                    } else {
                        // The empty view is only installed for a first page with nothing loaded;
                        // an empty later page leaves the rows already shown as they are.
                        if (1 == pageNo && 0 == mList.size()) {
                            mAdapter.setNewData(mList);
                            View mView = LayoutInflater.from(mContext).inflate(R.layout.integral_isnull, null);
                            mAdapter.setEmptyView(mView);
                        }
                        // Example: load-more raises pageNo from 2 to 3, page 3 comes back empty,
                        // so pageNo returns to 2 and the next load-more asks for page 3 again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                } else {
                    if (1 == pageNo && 0 == mList.size()) {
                        mAdapter.setNewData(mList);
                        View mView = LayoutInflater.from(mContext).inflate(R.layout.integral_isnull, null);
                        mAdapter.setEmptyView(mView);
                    }
                    // Shows the msg text from the server response to the user.
                    ToastUtils.show(mContext, mBean.getMsg());
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // The page number is lowered on a network failure, so the next load more asks for
                // the same page again.
                if (1 == pageNo && 0 == mList.size()) {
                    mAdapter.setNewData(mList);
                    View mView = LayoutInflater.from(mContext).inflate(R.layout.integral_isnull, null);
                    mAdapter.setEmptyView(mView);
                }
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }


    private void initRefresh() {
        // The lists are created here, before any request is sent, because the response handlers
        // clear and append to them.
        mSelectList = new ArrayList<>();
        mTempList = new ArrayList<>();
        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(layoutManager);
        mAdapter = new IntegralAdapter(R.layout.item_integral);
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // Blocks touches on the list while a refresh is running.
        smartrefreshlayout.setDisableContentWhenRefresh(true);
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNo = 1;
                getMessageList();
                // The refresh indicator closes after a fixed 1000 ms delay, whether or not the
                // request has finished.
                refreshlayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // pageNo is raised before the request is sent, and getMessageList lowers it again
                // if that page is empty or fails.
                pageNo++;
                getMessageList();
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * Toggles a row's tick when its isselect_image is tapped, and keeps mSelectList in step: an
     * unticked bean is added and a ticked one is removed. Position indexes the adapter's data,
     * which is mList.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            IntegralBean.DataBean mBean = (IntegralBean.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.isselect_image:
                    if (mBean.getIsselect()) {
                        mBean.setIsselect(false);
                        mSelectList.remove(mBean);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mBean.setIsselect(true);
                        mSelectList.add(mBean);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the binding's unbind throws if it is called a second time.
        unbinder.unbind();
    }
}
