/*
 * Shows the worker's orders awaiting confirmation. Orders are fetched page by page as type "2"
 * from the order-list endpoint and listed through OrderMakesureAdapter inside a pull-to-refresh
 * layout. The fields pageNo and mOrderList hold the paging state shared by the refresh listener,
 * the retry view, the EventBus subscribers and the network callbacks. Refresh paths reset pageNo
 * to 1 before calling getOrderList; load-more increments it, and the callbacks step it back when a
 * page is empty or the request fails. Tapping an item's second-confirm button posts type "14" to
 * the set-order endpoint and marks the item confirmed locally. Each successful fetch also sends
 * three tab counts to the parent fragment.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velnodex.worker.AppContext;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.JpushBean;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.bean.OrderBean;
import com.velnodex.worker.bean.OrderFreshEvent;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.event.LoginSuccessEvent;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity;
import com.velnodex.worker.ui.fragment.MainFragment;
import com.velnodex.worker.ui.fragment.MainWorkListFragment;
import com.velnodex.worker.ui.workbench.adapter.OrderMakesureAdapter;
import com.velnodex.worker.utils.HelpUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderMakesureFragment extends BaseFragment {

    @BindView(R.id.recycleview_order)
    RecyclerView recycleviewOrder;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.message_text)
    TextView messageText;

    OrderMakesureAdapter orderMakesureAdapter;
    /**
     * Accumulated orders across all loaded pages; this same list object is handed to the adapter,
     * so it is cleared in place rather than replaced.
     */
    List<OrderBean.DataBeanXX.DataBeanX> mOrderList;
    /**
     * Holds the most recently received page; it is reassigned to each response's list.
     */
    List<OrderBean.DataBeanXX.DataBeanX> mOrderTempList;
    List<String> tabTitleList;
    Unbinder unbinder;
    /**
     * One-based page number sent as "page"; it is shared by every fetch path.
     */
    int pageNo = 1;

    /**
     * The arguments bundle is empty; the fragment needs no parameters.
     */
    public static OrderMakesureFragment newInstance() {
        Bundle args = new Bundle();
        OrderMakesureFragment fragment = new OrderMakesureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_orderlist, container, false);
        // Bound view fields stay valid until unbinder.unbind() in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the subscribers below only run
        // while the view exists.
        EventBus.getDefault().register(this);
        initRecycle();
        // Loaded before autoRefresh because getOrderList reads the user's id and uuid from
        // mLoginBean.
        mLoginBean = AppConfig.getAppConfig(mContext).getUser();
        // autoRefresh fires the onRefresh listener set in initRecycle, which fetches page 1.
        smartrefreshlayout.autoRefresh();
        messageText.setVisibility(View.VISIBLE);

    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));

        // Each time the fragment becomes visible, page 1 is reloaded; a pageNo of 1 makes the
        // success callback replace the list instead of appending.
        pageNo = 1;

        // Fetches only when the stored isLogin preference is true.
        if (HelpUtils.getConfigBooleanPreference(_mActivity, "isLogin", false)) {
            getOrderList("2");
        }

    }

    //初始化mRecyclerView
    private void initRecycle() {
        tabTitleList = new ArrayList<>();
        mOrderList = new ArrayList<>();
        mOrderTempList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recycleviewOrder.setHasFixedSize(true);
        recycleviewOrder.setNestedScrollingEnabled(false);
        recycleviewOrder.setLayoutManager(manager);
        orderMakesureAdapter = new OrderMakesureAdapter(R.layout.item_ordermakesure);
        recycleviewOrder.setAdapter(orderMakesureAdapter);
        orderMakesureAdapter.setOnItemChildClickListener(onItemChildClickListener);

        // Blocks touches on the list while refreshing, since onRefresh clears the data under the
        // adapter.
        smartrefreshlayout.setDisableContentWhenRefresh(true);
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 and empties the shared list before fetching.
                // notifyDataSetChanged is needed because the adapter holds this same list object.
                pageNo = 1;
                mOrderList.clear();
                orderMakesureAdapter.notifyDataSetChanged();
                getOrderList("2");

                // The header closes after a fixed 1000 ms, whether or not the response has
                // arrived.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request; the callbacks undo it on an empty page or a
                // failure. For example, at page 3 an empty response takes pageNo to 4 and back to
                // 3.
                pageNo++;
                getOrderList("2");

                refreshLayout.finishLoadMore(1000);
            }
        });

    }

    /**
     * 获取待确认订单
     */
    private void getOrderList(String type) {

        // The no-network view is built on every call but shown only when offline. Its retry button
        // restarts from page 1.
        View view = LayoutInflater.from(mContext).inflate(R.layout.wify_isnull, null);
        view.findViewById(R.id.retry_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageNo = 1;
                mOrderList.clear();
                getOrderList("2");
            }
        });

        // When offline, the list is emptied, the retry view is shown and no request is sent.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            mOrderList.clear();
            orderMakesureAdapter.setNewData(mOrderList);
            orderMakesureAdapter.setEmptyView(view);
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("page", String.valueOf(pageNo));
        mHashMap.put("limit", AppConfig.pageSize);
        mHashMap.put("type", type);
        // The sign is computed over the entries already in the map, so it must be added last; any
        // parameter put after this line would not be covered by it.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.GET_ORDER_LIST, mHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_获取阿姨订单列表", response.toString());
                // ButterKnife's unbind sets bound fields to null, so a null here means the view
                // was destroyed and the response is ignored.
                if (messageText == null) {
                    return;
                }
                OrderBean orderBean = new Gson().fromJson(response.toString(), OrderBean.class);
                if (orderBean.getStatus() == 200 && orderBean.getResult() == 1) {
                    // Page 1 replaces the list; later pages append to it.
                    if (pageNo == 1) {
                        mOrderList.clear();
                    }
                    if (orderBean.getData() != null && orderBean.getData().getData().size() > 0) {
                        mOrderTempList.clear();
                        // addAll copies the elements into mOrderList, so clearing the previous
                        // page's list first does not remove them from the display.
                        mOrderTempList = orderBean.getData().getData();
                        mOrderList.addAll(mOrderTempList);
                        orderMakesureAdapter.setNewData(mOrderList);
                    } else {
                        // For an empty page, the current list is kept and an empty view linking to
                        // IntroduceActivity is set. pageNo is then stepped back so the next
                        // load-more asks for the same page again.
                        orderMakesureAdapter.setNewData(mOrderList);
                        View view = LayoutInflater.from(mContext).inflate(R.layout.order_full_null, null);
                        view.findViewById(R.id.power_linear).setOnClickListener(v -> {
                            startActivity(new Intent(getActivity(), IntroduceActivity.class));
                        });
                        orderMakesureAdapter.setEmptyView(view);
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }

                    // The message text is hidden only when no orders are loaded at all.
                    if(mOrderList.size() == 0){
                        messageText.setVisibility(View.GONE);
                    }else{
                        messageText.setVisibility(View.VISIBLE);
                    }

                    // Builds the three tab titles from the rob, affirm and serve counts. The cast
                    // requires the parent to be a MainWorkListFragment.
                    if (orderBean.getData() != null) {
                        tabTitleList.clear();
                        tabTitleList.add("待抢单" + "(" + orderBean.getData().getRobsum() + ")");
                        tabTitleList.add("待确认" + "(" + orderBean.getData().getAffirmsum() + ")");
                        tabTitleList.add("服务中" + "(" + orderBean.getData().getServesum() + ")");
                        ((MainWorkListFragment) getParentFragment()).setTablayoutTitle(tabTitleList);
                    }

                } else {
                    // A status other than 200 or a result other than 1 shows the server message
                    // and leaves the list unchanged.
                    ToastUtils.show(mContext, orderBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                LogUtils.e("content_获取阿姨订单", "失败" + error.toString());
                // Undoes the load-more increment so a failed page can be requested again; page 1
                // stays at 1.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });

    }

    /**
     * 设置订单
     */
    private void setOrder(OrderBean.DataBeanXX.DataBeanX data, String type) {
        // A null item is ignored and no request is sent.
        if (data == null) {
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", data.getId());
        mHashMap.put("type", type);
        mHashMap.put("sid", data.getSid());
        // As in getOrderList, the sign must be the last entry put into the map.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_订单操作接口", response.toString());
                MessageBean messageBean = new Gson().fromJson(response.toString(), MessageBean.class);
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    // On success, the item is marked confirmed in place and the list is redrawn
                    // without refetching.
                    data.setIsconfirm("1");
                    orderMakesureAdapter.notifyDataSetChanged();
                    Toast.makeText(mActivity, "确认成功", Toast.LENGTH_SHORT).show();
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

    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The tapped item is read from the adapter's data at the clicked position.
            OrderBean.DataBeanXX.DataBeanX item = (OrderBean.DataBeanXX.DataBeanX) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.detail_text:
                    // needTwoConfirm is set when grapdate is later than curdate minus 3600, in the
                    // units the server sends. For example, grapdate 10000 and curdate 12000 give
                    // 1600 > 0, so it is true; curdate 14000 gives -400, so it is false.
                    if (item.getGrapdate() - item.getCurdate() + 3600 > 0) {
                        item.setNeedTwoConfirm(true);
                    }else {
                        item.setNeedTwoConfirm(false);
                    }
                    ((MainFragment) getParentFragment().getParentFragment()).start(ServiceItemDetailFragment.newInstance(item, "2"));
                    break;
                case R.id.tv_two_confirm:
                    // Type "14" is the operation this screen's confirm button sends to the
                    // set-order endpoint.
                    setOrder(item, "14");
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshOrderList(OrderFreshEvent event) {
        // Only events whose from value is "1" reload this list from page 1.
        if ("1".equals(event.getFrom())) {
            pageNo = 1;
            mOrderList.clear();
            orderMakesureAdapter.notifyDataSetChanged();
            getOrderList("2");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginSuccessEvent event) {
        // Refreshes the cached user so later requests use the new id and uuid.
        mLoginBean = AppConfig.getAppConfig(mContext).getUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Jpush(JpushBean event) {
        LogUtils.e("极光", "极光推送处理");
        LogUtils.e("极光", event.toString());
        // Push types "10" and "17" reload page 1. The list is not cleared first, but the success
        // callback clears it because pageNo is 1.
        if ("10".equals(event.getType()) || "17".equals(event.getType())) {
            pageNo = 1;
            getOrderList("2");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(orderMakesureAdapter != null){
            // Stops the adapter's timers before the views go away.
            orderMakesureAdapter.cancelAllTimers();
        }
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
