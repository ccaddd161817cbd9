/*
 * Shows a paged list of grabbable orders for the logged-in user, loaded from GET_ORDER_LIST with a
 * signed parameter map, and lets the user grab one through GRAP_ORDER. Pull-to-refresh resets
 * pageNo to 1 and clears mOrderList, while load-more increments pageNo first; an empty or failed
 * page moves it back so the next load-more asks for the same page again. The isreorder flag comes
 * from the arguments and is changed by OpenOrderEvent, and it picks which panel the empty view
 * shows. EventBus is registered in onViewCreated and unregistered in onDestroyView. Push types 2
 * and 17 and grab success refresh the list, and each successful list response sends three count
 * titles to the parent fragment's tabs.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.velnodex.worker.bean.OpenOrderEvent;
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
import com.velnodex.worker.ui.workbench.adapter.OrderGrabAdapter;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.NetworkUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.StringUtils;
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
 * 订单抢单列表
 */
public class OrderGrabFragment extends BaseFragment {
    @BindView(R.id.recycleview_order)
    RecyclerView recycleviewOrder;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.message_text)
    TextView messageText;
    private OrderGrabAdapter orderGrabAdapter;
    /**
     * "0" makes the empty view show the open panel, and any other value shows the closed and power
     * panels; openOrderte can overwrite it.
     */
    private String isreorder;
    /**
     * Accumulates rows across pages and is what the adapter is given; a page-1 response or a
     * refresh empties it first.
     */
    private List<OrderBean.DataBeanXX.DataBeanX> mOrderList;//订单列表数据
    private List<OrderBean.DataBeanXX.DataBeanX> mOrderTempList;//订单列表临时数据
    /**
     * One-based page sent as "page"; load-more raises it before the request and empty or failed
     * loads lower it again.
     */
    private int pageNo = 1;
    private List<String> tabTitleList;
    /**
     * The order whose grab button was last tapped, kept so the success dialog's detail button can
     * open it.
     */
    private OrderBean.DataBeanXX.DataBeanX dataBeanDetail;

    /**
     * The flag goes into the arguments so onCreate can read it back when the system recreates the
     * fragment.
     */
    public static OrderGrabFragment newInstance(String isreorder) {
        Bundle args = new Bundle();
        OrderGrabFragment fragment = new OrderGrabFragment();
        args.putString("isreorder", isreorder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments isreorder stays null until an OpenOrderEvent of type 2 or 3 sets it.
        if (getArguments() != null) {
            isreorder = getArguments().getString("isreorder");
        }
    }

    /**
     * 初始化视图
     */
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
        // Paired with unregister in onDestroyView, because EventBus throws when the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText("请注意：失效订单将在2小时后删除");
        initRecycle();
        // The login bean is loaded before the refresh starts, since getOrderList reads its id and
        // uuid.
        mLoginBean = AppConfig.getAppConfig(mContext).getUser();
        smartrefreshlayout.autoRefresh();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));
        // Each time the fragment becomes visible page 1 is reloaded, and only when the isLogin
        // preference is true; the old rows are dropped only once that response arrives.
        pageNo = 1;
        if (HelpUtils.getConfigBooleanPreference(_mActivity, "isLogin", false)) {
            getOrderList("1");
        }
    }

    /**
     * 初始化 滑动订单RecycleView
     */
    private void initRecycle() {
        tabTitleList = new ArrayList<>();
        mOrderList = new ArrayList<>();
        mOrderTempList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recycleviewOrder.setHasFixedSize(true);
        recycleviewOrder.setNestedScrollingEnabled(false);
        recycleviewOrder.setLayoutManager(manager);
        orderGrabAdapter = new OrderGrabAdapter(R.layout.item_ordergrab);
        recycleviewOrder.setAdapter(orderGrabAdapter);
        orderGrabAdapter.setOnItemChildClickListener(itemChildClickListener);
        // Touches on the list are ignored while a refresh runs.
        smartrefreshlayout.setDisableContentWhenRefresh(true);
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                // Clearing and notifying at once removes old rows before the new page arrives.
                mOrderList.clear();
                orderGrabAdapter.notifyDataSetChanged();
                getOrderList("1");
                // The spinner stops after a fixed 1000 ms delay, whether or not the request has
                // finished.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, then lowered on an empty page or a failure; for
                // example 3 becomes 4, and an empty page 4 sets it back to 3.
                pageNo++;
                getOrderList("1");
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * 获取抢单列表
     */
    private void getOrderList(String type) {
        // Inflated on every call; its retry button reloads from page 1.
        View Wifi_Is_Null_View = LayoutInflater.from(mContext).inflate(R.layout.wify_isnull, null);
        Wifi_Is_Null_View.findViewById(R.id.retry_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                mOrderList.clear();
                getOrderList("1");
            }
        });
        // When offline, the list is emptied and the offline view becomes the empty view, and no
        // request is sent.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            mOrderList.clear();
            orderGrabAdapter.setNewData(mOrderList);
            orderGrabAdapter.setEmptyView(Wifi_Is_Null_View);
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("page", String.valueOf(pageNo));
        mHashMap.put("limit", AppConfig.pageSize);
        // Each caller in this class passes "1".
        mHashMap.put("type", type);
        // The sign is computed from the map as filled so far, so it must be added last, after
        // every other parameter.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_ORDER_LIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_获取阿姨订单列表", response.toString());
                OrderBean orderBean = new Gson().fromJson(response.toString(), OrderBean.class);
                // Rows are used only for status 200 with result 1; any other result just shows the
                // server's message.
                if (orderBean.getStatus() == 200 && orderBean.getResult() == 1) {
                    if (pageNo == 1) {
                        mOrderList.clear();
                    }
                    if (orderBean.getData() != null && orderBean.getData().getData().size() > 0) {
                        mOrderTempList.clear();
                        // The response list is taken by reference and its rows are appended to the
                        // accumulated list, so later pages add below earlier ones.
                        mOrderTempList = orderBean.getData().getData();
                        mOrderList.addAll(mOrderTempList);
                        orderGrabAdapter.setNewData(mOrderList);
                    } else {
                        // No rows came back, so the current list is kept and the empty view is
                        // built for the current isreorder value.
                        orderGrabAdapter.setNewData(mOrderList);
                        View full_null_view = LayoutInflater.from(mContext).inflate(R.layout.order_full_null, null);
                        LinearLayout power_linear = (LinearLayout) full_null_view.findViewById(R.id.power_linear);
                        LinearLayout order_close_linear = (LinearLayout) full_null_view.findViewById(R.id.order_close_linear);
                        LinearLayout order_open_linear = (LinearLayout) full_null_view.findViewById(R.id.order_open_linear);
                        TextView open_text = (TextView) full_null_view.findViewById(R.id.open_text);
                        // With "0", open_text posts OpenOrderEvent("1") and switches this view to
                        // the closed and power panels, and power_linear opens IntroduceActivity.
                        if (isreorder.equals("0")) {
                            order_close_linear.setVisibility(View.GONE);
                            order_open_linear.setVisibility(View.VISIBLE);
                            open_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventBus.getDefault().post(new OpenOrderEvent("1"));
                                    order_close_linear.setVisibility(View.VISIBLE);
                                    power_linear.setVisibility(View.VISIBLE);
                                    order_open_linear.setVisibility(View.GONE);
                                }
                            });
                            power_linear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(getActivity(), IntroduceActivity.class));
                                }
                            });
                        } else {
                            order_close_linear.setVisibility(View.VISIBLE);
                            power_linear.setVisibility(View.VISIBLE);
                            order_open_linear.setVisibility(View.GONE);
                            power_linear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(getActivity(), IntroduceActivity.class));
                                }
                            });
                        }
                        orderGrabAdapter.setEmptyView(full_null_view);
                        // An empty load-more page undoes the increment so the same page is asked
                        // for again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                    // The notice line is hidden while the list is empty and shown otherwise; the
                    // null check covers a view that is already unbound.
                    if (messageText != null && mOrderList.size() == 0) {
                        messageText.setVisibility(View.GONE);
                    } else if (messageText != null) {
                        messageText.setVisibility(View.VISIBLE);
                    }
                    if (orderBean.getData() != null) {
                        tabTitleList.clear();
                        // Tab titles embed the three counters from the response; the parent
                        // fragment must be a MainWorkListFragment or the cast throws.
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
                // On failure the list stays as it was and only the page increment is undone.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

    /**
     * 阿姨抢单接口
     */
    private void grapOrder(String nid) {
        // The progress dialog is dismissed in both the success and the failure callback.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", nid);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GRAP_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                dismissDialog();
                LogUtils.e("content_阿姨抢单接口", response.toString());
                MessageBean messageBean = new Gson().fromJson(response.toString(), MessageBean.class);
                // On success the confirmation dialog opens, this list refreshes, and
                // OrderFreshEvent("1") is posted for other subscribers.
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    grapOrderSucDialog();
                    if (smartrefreshlayout != null) {
                        smartrefreshlayout.autoRefresh();
                    }
                    EventBus.getDefault().post(new OrderFreshEvent("1"));
                } else if (messageBean.getStatus() == 200 && messageBean.getResult() == 36 && messageBean.getMsg().equals("请完善阿姨认证信息后抢单")) {
                    showAuntStatus();
                } else {
                    ToastUtils.show(mContext, messageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });
    }

    /**
     * 抢单成功提示弹框
     */
    private void grapOrderSucDialog() {
        View job_success_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_graporder_success, null);
        TextView cancle_text = (TextView) job_success_view.findViewById(R.id.cancle_text);
        TextView detail_text = (TextView) job_success_view.findViewById(R.id.detail_text);
        final Dialog dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        dialog.setContentView(job_success_view);
        // Taps outside the dialog do not close it, so its two buttons are the way out.
        dialog.setCanceledOnTouchOutside(false);
        // Detail opens ServiceItemDetailFragment with dataBeanDetail and mode "3" through the
        // grandparent MainFragment, then closes the dialog.
        detail_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFragment) getParentFragment().getParentFragment()).start(ServiceItemDetailFragment.newInstance(dataBeanDetail, "3"));
                dialog.dismiss();
            }
        });
        cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_photo_anim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        // Worked out as 80% of the display width; a 1080 px display gives 864.
        lp.width = (int) (d.getWidth() * 0.8);
        dialog.show();
    }

    /**
     * 提示弹框----认证状态
     */
    private void showAuntStatus() {
        // Cancel only closes the prompt, and confirm opens IntroduceActivity.
        new DialogUtils(mContext)
                .builder()
                .setTitle("请认证")
                .setMsg("实名认证后才可操作服务项目")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setMakesureButton("去认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), IntroduceActivity.class));
                    }
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openOrderte(OpenOrderEvent openOrderEvent) {
        // Type "2" sets isreorder to "1" and type "3" sets it to "0", and both reload page 1; any
        // other type leaves the flag alone and sends no request.
        if (openOrderEvent.getType().equals("2")) {
            isreorder = "1";
            pageNo = 1;
            mOrderList.clear();
            getOrderList("1");
        } else if (openOrderEvent.getType().equals("3")) {
            isreorder = "0";
            pageNo = 1;
            mOrderList.clear();
            getOrderList("1");
        }
        // Whatever the event type, the adapter data is set again and the empty view is rebuilt to
        // match the current isreorder.
        orderGrabAdapter.setNewData(mOrderList);
        View full_null_view = LayoutInflater.from(mContext).inflate(R.layout.order_full_null, null);
        LinearLayout power_linear = (LinearLayout) full_null_view.findViewById(R.id.power_linear);
        LinearLayout order_close_linear = (LinearLayout) full_null_view.findViewById(R.id.order_close_linear);
        LinearLayout order_open_linear = (LinearLayout) full_null_view.findViewById(R.id.order_open_linear);
        TextView open_text = (TextView) full_null_view.findViewById(R.id.open_text);
        if (isreorder.equals("0")) {
            order_close_linear.setVisibility(View.GONE);
            order_open_linear.setVisibility(View.VISIBLE);
            open_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new OpenOrderEvent("1"));
                    order_close_linear.setVisibility(View.VISIBLE);
                    power_linear.setVisibility(View.VISIBLE);
                    order_open_linear.setVisibility(View.GONE);
                }
            });
            power_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), IntroduceActivity.class));
                }
            });
        } else {
            order_close_linear.setVisibility(View.VISIBLE);
            power_linear.setVisibility(View.VISIBLE);
            power_linear.setOnClickListener(view -> startActivity(new Intent(getActivity(), IntroduceActivity.class)));
        }
        orderGrabAdapter.setEmptyView(full_null_view);
    }

    /**
     * 接收到推送，更新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Jpush(JpushBean jpushBean) {
        // Only push types 2 and 17 refresh the list; any other push is ignored.
        if ("2".equals(jpushBean.getType()) || "17".equals(jpushBean.getType())) {
            smartrefreshlayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginSuccessEvent event) {
        // Later requests then use the new user's id and uuid.
        mLoginBean = AppConfig.getAppConfig(mContext).getUser();
    }

    BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The row's order is read from the adapter data at the clicked position.
            OrderBean.DataBeanXX.DataBeanX bean = (OrderBean.DataBeanXX.DataBeanX) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.detail_linear://去详情
                    ((MainFragment) getParentFragment().getParentFragment()).start(ServiceItemDetailFragment.newInstance(bean, "1"));
                    break;
                case R.id.makesure_text://抢单（OrderGrabAdapter 登记的按钮）
                    if (StringUtils.isFastDoubleClick()) {
                        // Stored before the request so the success dialog can open the same order.
                        dataBeanDetail = bean;//临时传递bean
                        grapOrder(bean.getId());
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (orderGrabAdapter != null) {
            // The adapter's timers are stopped together with the view, and the EventBus
            // registration from onViewCreated is removed so a recreated view can register again.
            orderGrabAdapter.cancelAllTimers();
        }
        EventBus.getDefault().unregister(this);
    }
}
