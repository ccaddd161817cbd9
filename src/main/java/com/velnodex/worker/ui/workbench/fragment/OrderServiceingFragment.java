/*
 * Shows a paged, pull-to-refresh list of orders fetched with request type "3", and sends taps on a
 * row to the detail, complaint, termination or extension screens opened through the grandparent
 * MainFragment. Loading starts from the refresh layout's listener, from onSupportVisible and from
 * the offline retry view, and each of these calls getOrderList, which signs the parameters, posts
 * them and on success either replaces the list (page 1) or appends to it. pageNo is the shared
 * page cursor: refresh, retry and visibility reset it to 1, load-more raises it, and an empty page
 * or a failed request lowers it again. Each successful response also sets three count titles on
 * the parent MainWorkListFragment.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velnodex.worker.AppContext;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.OrderBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.event.LoginSuccessEvent;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity;
import com.velnodex.worker.ui.fragment.MainFragment;
import com.velnodex.worker.ui.fragment.MainWorkListFragment;
import com.velnodex.worker.ui.workbench.adapter.OrderServiceingAdapter;
import com.velnodex.worker.utils.DialogUtils;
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

/**
 * 订单
 *
 */

public class OrderServiceingFragment extends BaseFragment {


    @BindView(R.id.recycleview_order)
    RecyclerView recycleviewOrder;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    /**
     * Created in initRecycle, so it is null until onViewCreated has run; getOrderList relies on it
     * being set.
     */
    OrderServiceingAdapter orderServiceingAdapter;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
     * two bound view fields.
     */
    Unbinder unbinder;
    List<String> tabTitleList; //标签标题
    /**
     * All rows loaded so far across pages; the adapter is always handed this same list, so
     * clearing it here also empties what the adapter shows.
     */
    List<OrderBean.DataBeanXX.DataBeanX> mOrderList; //列表数据
    /**
     * Holds the rows of the latest non-empty response; it is replaced by the response's own list
     * on each such page.
     */
    List<OrderBean.DataBeanXX.DataBeanX> mOrderTempList; //暂存的数据
    /**
     * One-based page sent as "page"; an empty or failed load-more steps it back so the next
     * load-more asks for the same page again.
     */
    int pageNo = 1;


    public static OrderServiceingFragment newInstance() {
        Bundle args = new Bundle();
        OrderServiceingFragment orderServiceingFragment = new OrderServiceingFragment();
        orderServiceingFragment.setArguments(args);
        return orderServiceingFragment;
    }

    //加载资源
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_orderlist, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregistering in onDestroyView, so a recreated view
        // registers only once; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        initRecycle();
        // The user must be read before autoRefresh, because the resulting request reads id and
        // uuid from mLoginBean.
        mLoginBean = AppConfig.getAppConfig(mContext).getUser();
        // Triggers the listener's onRefresh, which sets pageNo to 1 and loads the first page.
        smartrefreshlayout.autoRefresh();
    }

    /**
     * 列表的点击事件
     */
    BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            OrderBean.DataBeanXX.DataBeanX orderDetailBean = (OrderBean.DataBeanXX.DataBeanX) adapter.getData().get(position);
            switch (view.getId()) {
                // Opening any screen requires the parent's parent to be a MainFragment, otherwise
                // the cast throws.
                case R.id.detail_text:
                    ((MainFragment) getParentFragment().getParentFragment()).start(ServiceDetailFragment.newInstance(orderDetailBean.getId()));
                    break;
            }
        }
    };
    /**
     * 点击申述、终止服务和申请延期
     */
    OrderServiceingAdapter.OnClickMyTextView onClickMyTextView = new OrderServiceingAdapter.OnClickMyTextView() {
        @Override
        public void myTextViewClick(String workstatus, OrderBean.DataBeanXX.DataBeanX orderDetailBean) {
            // Status codes not listed here do nothing.
            switch (workstatus) {
                case "4":  //申述
                    ((MainFragment) getParentFragment().getParentFragment()).start(ComplaintsFragment.newInstance(orderDetailBean.getId(), "2"));
                    break;
                case "7": //终止服务
                    termination(orderDetailBean);
                    break;
                case "13":  //申请延期
                    // getUnits must not be null here, since equals is called on it; units "3"
                    // opens WageFragment with the sorder id, and any other value opens
                    // WageTimeFragment with the units.
                    if (orderDetailBean.getUnits().equals("3")) {
                        ((MainFragment) getParentFragment().getParentFragment()).start(WageFragment.newInstance("1", orderDetailBean.getId(), orderDetailBean.getSorderid(), orderDetailBean.getLastdate()));
                    } else {
                        ((MainFragment) getParentFragment().getParentFragment()).start(WageTimeFragment.newInstance("1", orderDetailBean.getId(), orderDetailBean.getUnits(), orderDetailBean.getLastdate()));
                    }
                    break;
            }
        }
    };

    /**
     * 终止服务
     */
    private void termination(OrderBean.DataBeanXX.DataBeanX orderDetailBean) {
        // An empty alertStr means no warning applies, which the check below uses to skip the
        // dialog.
        String alertStr = "";
        // Worked case: units "1" with cateid "8" shows the warning, while units "3" with cateid
        // "8" matches no case and goes straight to the complaint screen.
        if (orderDetailBean.getUnits().equals("3")) {
            switch (orderDetailBean.getCateid()) {
                case "9":
                case "10":

                    alertStr = "根据协议条款及平台规则，提前解约您将被扣除已服务天数20%的工资，请您谨慎考虑！";
                    break;
            }
        } else if (orderDetailBean.getUnits().equals("1")) {
            switch (orderDetailBean.getCateid()) {
                case "8":
                case "9":
                case "10":
                    alertStr = "根据协议条款及平台规则，提前解约您将被扣除已服务天数20%的工资，请您谨慎考虑！";
                    break;
            }

        }

        // Both branches open the same ComplaintsFragment with type "8"; the dialog only adds a
        // confirm step, and cancelling it does nothing.
        if (TextUtils.isEmpty(alertStr)) {
            ((MainFragment) getParentFragment().getParentFragment()).start(ComplaintsFragment.newInstance(orderDetailBean.getId(), "8"));
        } else {
            new DialogUtils(mContext).builder()
                    .setTitle("提示")
                    .setMsg(alertStr)
                    .setCancleButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setMakesureButton("去解约", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MainFragment) getParentFragment().getParentFragment()).start(ComplaintsFragment.newInstance(orderDetailBean.getId(), "8"));
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Applied on every show, so this colour is restored when returning from other screens.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));
        // Coming back to this page always reloads from page 1, so added pages from load-more are
        // dropped.
        pageNo = 1;
        // Without the stored login flag no request is made, because the request needs the
        // logged-in user's id and uuid.
        if (HelpUtils.getConfigBooleanPreference(_mActivity, "isLogin", false)) {
            getOrderList("3"); //刷新订单列表
        }
    }

    private void initRecycle() {
        tabTitleList = new ArrayList<>();
        mOrderList = new ArrayList<>();
        mOrderTempList = new ArrayList<>();
        //布局
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);  //垂直纵向列表
        manager.setSmoothScrollbarEnabled(true); //是否滚动平滑
        manager.setAutoMeasureEnabled(true);

        recycleviewOrder.setHasFixedSize(true);
        recycleviewOrder.setNestedScrollingEnabled(false);
        recycleviewOrder.setLayoutManager(manager);

        orderServiceingAdapter = new OrderServiceingAdapter(R.layout.item_orderserviceing);
        recycleviewOrder.setAdapter(orderServiceingAdapter);
        orderServiceingAdapter.setOnItemChildClickListener(itemChildClickListener);
        orderServiceingAdapter.setOnClickMyTextView(onClickMyTextView);

        // Blocks touches on the list during a refresh, so rows cannot be tapped while mOrderList
        // is being cleared and refilled.
        smartrefreshlayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                getOrderList("3");
                // The spinner is closed after a fixed 1000 ms, not when the request returns, so
                // the list may update after the spinner is gone.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; the response handlers lower it again if this page
                // turns out empty or the call fails.
                pageNo++;
                getOrderList("3");
                refreshLayout.finishLoadMore(1000);
            }
        });


    }

    /**
     * 获取订单列表
     */
    private void getOrderList(String orderStatus) {
        //显示wify没网络的样式
        final View view = LayoutInflater.from(mContext).inflate(R.layout.wify_isnull, null);
        // The retry view is inflated on every call but only shown when offline; retry clears the
        // rows and restarts at page 1.
        view.findViewById(R.id.retry_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                mOrderList.clear();
                getOrderList("3");
            }
        });
        // When offline, the shown list is emptied and the retry view becomes the adapter's empty
        // view; no request is sent.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            mOrderList.clear();
            orderServiceingAdapter.setNewData(mOrderList);
            orderServiceingAdapter.setEmptyView(view);
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        // mLoginBean and its data must be non-null here; both are read without checks.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("page", String.valueOf(pageNo));
        mHashMap.put("limit", AppConfig.pageSize);
        mHashMap.put("type", orderStatus);
        // The sign is computed from the map as filled so far, so it must stay the last entry
        // added; a parameter put after it would not be covered.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_ORDER_LIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取阿姨订单列表", content.toString());
                OrderBean orderBean = new Gson().fromJson(content.toString(), OrderBean.class);
                // Both status 200 and result 1 are needed; any other pair only shows the server's
                // message and leaves the list and pageNo untouched.
                if (orderBean.getStatus() == 200 && orderBean.getResult() == 1) {
                    // Page 1 replaces the rows, and later pages append to them.
                    if (pageNo == 1) {
                        mOrderList.clear();
                    }
                    // getData() is checked for null before getData().getData() is read, so a
                    // missing data object falls through to the empty-page branch.
                    if (orderBean.getData() != null && orderBean.getData().getData().size() > 0) {
                        mOrderTempList.clear();
                        mOrderTempList = orderBean.getData().getData();
                        // addAll copies the row references into mOrderList, so later clearing or
                        // replacing mOrderTempList does not remove rows already shown.
                        mOrderList.addAll(mOrderTempList);
                        orderServiceingAdapter.setNewData(mOrderList);
                    } else {
                        // Rows loaded earlier stay visible; the empty view only appears when
                        // mOrderList itself is empty, as after a first page with no rows.
                        orderServiceingAdapter.setNewData(mOrderList);
                        View orderNulllayout = LayoutInflater.from(mContext).inflate(R.layout.order_full_null, null);
                        orderNulllayout.findViewById(R.id.power_linear).setOnClickListener(view -> {
                            startActivity(new Intent(getActivity(), IntroduceActivity.class));
                        });
                        orderServiceingAdapter.setEmptyView(orderNulllayout);
                        // Worked case: at page 3 a load-more asks for page 4; if it is empty,
                        // pageNo returns to 3, so the next load-more asks for page 4 again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                    // Titles are updated whenever data is present, even when the page had no rows,
                    // so counts stay current; the parent must be a MainWorkListFragment.
                    if (orderBean.getData() != null) {
                        tabTitleList.clear();
                        tabTitleList.add("待抢单(" + orderBean.getData().getRobsum() + ")");
                        tabTitleList.add("待确认(" + orderBean.getData().getAffirmsum() + ")");
                        tabTitleList.add("服务中(" + orderBean.getData().getServesum() + ")");
                        ((MainWorkListFragment) getParentFragment()).setTablayoutTitle(tabTitleList);
                    }
                } else {
                    ToastUtils.show(mContext, orderBean.getMsg());
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                LogUtils.e("content_获取阿姨订单", "失败" + error.toString());
                // A failed first page leaves pageNo at 1, and a failed later page steps back so
                // the same page is requested next time.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginSuccessEvent event) {
        // Reloads the user so requests after a new login send the new id and uuid.
        mLoginBean = AppConfig.getAppConfig(mContext).getUser();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Matches the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }
}
