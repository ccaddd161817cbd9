/*
 * Shows the signed-in worker's finished orders (list type "4") in a paged, pull-to-refresh list
 * and sends row actions to detail, complaint or wage-recording screens, or to a delete request.
 * initRefresh builds the adapter and list state before any request is made. onSupportVisible and
 * the refresh and load-more listeners then call getServiceList, which posts the page number and
 * merges the parsed page into mList. pageNo, mList and mAdapter are shared by the listeners and
 * the network callbacks, so each request uses whichever page number was set last. Deleting goes
 * through a confirmation dialog to setOrder, which on success resets to page one and refetches.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.app.Activity;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velnodex.worker.AppContext;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.bean.OrderBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.mine.adapter.ServiceIsdoneAdapter;
import com.velnodex.worker.ui.workbench.fragment.ComplaintsFragment;
import com.velnodex.worker.ui.workbench.fragment.ServiceDetailFragment;
import com.velnodex.worker.ui.workbench.fragment.WageFragment;
import com.velnodex.worker.ui.workbench.fragment.WageTimeFragment;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.NetworkUtils;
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
 * @description 已完成的接口
 */
public class ServiceIsdoneFragment extends BaseFragment {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    private ServiceIsdoneAdapter mAdapter;
    Unbinder unbinder;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Tints the status bar as soon as the fragment attaches, before its view exists.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));
    }

    @BindView(R.id.red_allmessage_text)
    TextView redAllmessageText;

    /**
     * The argument Bundle is empty; the fragment takes no parameters.
     */
    public static ServiceIsdoneFragment newInstance() {
        Bundle args = new Bundle();

        ServiceIsdoneFragment fragment = new ServiceIsdoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_refresh,container,false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("已完成订单");
        redAllmessageText.setVisibility(View.INVISIBLE);
        // Must run before the network check, because it creates mAdapter and mList, which the
        // offline branch uses.
        initRefresh();
        // When offline, the empty list is shown with the no-network view and the method returns;
        // the request itself is made in onSupportVisible.
        if(!NetworkUtils.isNetworkConnected(AppContext.getContext())){
            mAdapter.setNewData(mList);
            mAdapter.setEmptyView(viewNowifi);
            return;
        }
    }


    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        if (view.getId()==R.id.title_back){
            _mActivity.onBackPressed();
        }
    }
    private void deleteOrderDialog(OrderBean.DataBeanXX.DataBeanX bean) {
        DialogUtils dialog = new DialogUtils(mContext);
        dialog.builder()
                .setTitle("删除订单")
                .setMsg("确定要删除该订单吗？")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setMakesureButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming sends the id under "orderid" with operation type "8", the
                        // same code the adapter reports for delete.
                        setOrder("1", "8", bean.getId());
                    }
                }).show();
    }
    /**
     * mList accumulates every loaded page and is handed to the adapter; mTempList holds only the
     * most recent page.
     */
    private List<OrderBean.DataBeanXX.DataBeanX> mList;
    private List<OrderBean.DataBeanXX.DataBeanX> mTempList;
    private void initRefresh() {
        mList = new ArrayList<>();
        mTempList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(manager);
        mAdapter = new ServiceIsdoneAdapter(R.layout.item_service_isdone);
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
        mAdapter.setOnClickMyTextView(onClickMyTextView);
        // Blocks touches on the list content while a refresh is running.
        smartrefreshlayout.setDisableContentWhenRefresh(true);
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pulling down restarts paging from the first page with an empty list.
                pageNo=1;
                mList.clear();
                getServiceList();
                // Closes the header after a fixed 1000 ms, whether or not the request has
                // answered.
                refreshlayout.finishRefresh(1000);
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Advances the page before the request; getServiceList steps it back on an empty
                // page or a failure. If page 3 comes back empty, pageNo returns to 2, so the next
                // load-more asks for page 3 again.
                pageNo++;
                getServiceList();
                refreshlayout.finishLoadMore(1000);
            }
        });
    }
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only taps on detail_text are handled; other child views of the row are ignored here.
            OrderBean.DataBeanXX.DataBeanX bean = (OrderBean.DataBeanXX.DataBeanX) adapter.getData().get(position);
            if (view.getId() ==R.id.detail_text){
                start(ServiceDetailFragment.newInstance(bean.getId()));
            }
        }
    };
    ServiceIsdoneAdapter.OnClickMyTextView onClickMyTextView=new ServiceIsdoneAdapter.OnClickMyTextView() {
        @Override
        public void myTextViewClick(String status, OrderBean.DataBeanXX.DataBeanX bean) {
            // Status codes come from the adapter: "4" opens a complaint, "8" asks to delete, "13"
            // records wages; any other code does nothing.
            switch (status) {
                case "4"://投诉
                    start(ComplaintsFragment.newInstance(bean.getId()));
                    break;
                case "8"://删除订单
                    deleteOrderDialog(bean);
                    break;
                case "13"://记工
                    // Units "3" opens WageFragment with the sub-order id; any other unit opens
                    // WageTimeFragment and passes the unit code on.
                    if (bean.getUnits().equals("3")) {//大包
                        start(WageFragment.newInstance("1", bean.getId(), bean.getSorderid(),bean.getLastdate()));
                    } else {//计时计量
                        start(WageTimeFragment.newInstance("1", bean.getId(), bean.getUnits(), bean.getLastdate()));
                    }
                    break;
            }
        }
    };
    /**
     * Current page number, shared by refresh, load-more, visibility reloads and the response
     * callbacks.
     */
    private int pageNo=1;
    /**
     * orderidType "1" sends mOrderId under "orderid"; any other value sends it under "nid". mType
     * selects the operation.
     */
    private void setOrder(String orderidType, String mType, String mOrderId) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        if ("1".equals(orderidType)) {
            mHashMap.put("orderid", mOrderId);
        } else {
            mHashMap.put("nid", mOrderId);
        }
        mHashMap.put("type", mType);
        // The signature is computed over the entries already in the map, so it must be added last;
        // any parameter put after it would fall outside the signed set.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_订单操作接口", content.toString());
                MessageBean mMessageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Success needs both status 200 and result 1; in either case the server's message
                // is shown as a toast.
                if (mMessageBean.getStatus() == 200 && mMessageBean.getResult() == 1) {
                    // After a successful operation the list is refetched from the first page.
                    mList.clear();
                    // Redraws the rows straight away instead of waiting for the refetch to arrive.
                    mAdapter.notifyDataSetChanged();
                    pageNo = 1;
                    getServiceList();
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                } else {
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
    /**
     * Requests one page of finished orders, with the page size taken from AppConfig.pageSize and
     * the same signing step as setOrder.
     */
    private void getServiceList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("page",String.valueOf(pageNo));
        mHashMap.put("limit", AppConfig.pageSize);
        mHashMap.put("type", "4");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_ORDER_LIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取阿姨订单列表", content.toString());
                OrderBean mOrderBean= new Gson().fromJson(content.toString(),OrderBean.class);
                if (mOrderBean.getStatus()==200&&mOrderBean.getResult()==1){
                    // Page one replaces the list rather than appending to it. This also covers
                    // onSupportVisible, which sets pageNo to 1 without clearing mList.
                    if (pageNo == 1) {
                        mList.clear();
                    }
                    if (mOrderBean.getData()!=null&&mOrderBean.getData().getData().size()>0) {
                        mTempList.clear();
                        // The clear above empties the previous page's list, whose items addAll had
                        // already copied into mList; the field then points at the new page.
                        mTempList=mOrderBean.getData().getData();
                        mList.addAll(mTempList);
                        // The adapter receives the whole accumulated list, so after two full pages
                        // of 10 it shows 20 rows.
                        mAdapter.setNewData(mList);
                    } else {
                        // An empty first page shows a fresh empty list with the service_null
                        // layout as the empty view.
                        if (pageNo == 1) {
                            List<OrderBean.DataBeanXX.DataBeanX> list = new ArrayList<>();
                            mAdapter.setNewData(list);
                            View inflate = LayoutInflater.from(mContext).inflate(R.layout.service_null,null);
                            mAdapter.setEmptyView(inflate);
                        }
                        // An empty later page undoes the increment made by onLoadMore.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                }else {
                    ToastUtils.show(mContext, mOrderBean.getMsg());
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On failure, a later page is rolled back the same way; page one is never lowered
                // below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });

    }
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the fragment becomes visible it reloads from page one; mList is cleared when
        // the response arrives.
        pageNo=1;
        getServiceList();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mAdapter!=null){
            // Cancels the adapter's timers before the views are unbound.
            mAdapter.cancelAllTimers();
        }
        unbinder.unbind();
    }
}
