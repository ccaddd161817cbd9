/*
 * Shows the signed-in worker's paged list of services, with pull-to-refresh, load-more and per-row
 * actions: edit, open or close, toggle auto-accept, and delete. Each row action confirms through a
 * dialog, then calls setServe with a type code and updates the matching row in place. Adding or
 * editing first calls getAuntStatus, and only a verified status leads on to category selection or
 * the edit screen. The shared pageNo is raised by load-more and rolled back when a page fails,
 * comes back empty or cannot be fetched offline. When the comfrom argument is "1", the back arrow
 * is hidden, navigation goes through the parent MainFragment, and back needs a double press to
 * exit.
 */
package com.velnodex.worker.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velnodex.worker.AppContext;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseMainFragment;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.bean.ServiceBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.event.EditServiceEvent;
import com.velnodex.worker.event.FreshServiceListEvent;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity;
import com.velnodex.worker.ui.adapter.ServiceAdapter;
import com.velnodex.worker.ui.service.fragment.AddServiceFragment;
import com.velnodex.worker.ui.service.fragment.CateSelectFragment;
import com.velnodex.worker.utils.AtyContainer;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.DialogUtilsSingle;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.NetworkUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StatisticalUtils;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.ToastUtils;
import com.velnodex.worker.utils.WrapContentLinearLayoutManager;
import com.velnodex.worker.view.LoadingImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempServiceFragment extends BaseMainFragment {

    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.add_service_text)
    TextView addServiceText;

    @BindView(R.id.add_service_image)
    LoadingImageView addServiceImage;

    //刷新控件
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;

    private ServiceAdapter mAdapter;
    /**
     * Holds every row loaded so far across pages; it is the list handed to the adapter, so changes
     * to its beans show up after notifyDataSetChanged.
     */
    private List<ServiceBean.DataBeanX> mList;
    /**
     * Points at the most recent page returned by the server; its rows are copied into mList.
     */
    private List<ServiceBean.DataBeanX> mTempList;

    /**
     * "1" means the fragment is embedded under MainFragment; any other value, including null when
     * no argument was given, means it was pushed on its own.
     */
    private String comfromStr;
    /**
     * Statistics id fetched in onSupportVisible and sent with the page log in onSupportInvisible.
     */
    private String msgidStr;//消息id

    /**
     * 1-based page number for the next list request, sent as the "page" parameter.
     */
    private int pageNo = 1;

    /**
     * Row last chosen through the edit button. getAuntStatus reads it in edit mode, and the "开启服务"
     * button of showEditServiceDialog opens it.
     */
    private ServiceBean.DataBeanX serviceBean;

    /**
     * Also read in setServe: opening a service while this is true reloads the whole list instead
     * of only flipping the row's switch.
     */
    private boolean isEdit = false;//是否为编辑服务 点击第二步判断条件 默认为false：添加服务 true：编辑服务


    /**
     * The source flag is stored in the arguments bundle rather than a field, so onCreate can read
     * it back after the fragment is recreated.
     */
    public static TempServiceFragment newInstance(String comfrom) {
        Bundle bundle = new Bundle();
        TempServiceFragment fragment = new TempServiceFragment();
        bundle.putString("comfrom", comfrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            comfromStr = getArguments().getString("comfrom");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the two events below are only
        // handled while this view exists.
        EventBus.getDefault().register(this);
        if ("1".equals(comfromStr)) {
            titleBack.setVisibility(View.GONE);
        } else {
            titleBack.setVisibility(View.VISIBLE);
        }
        // Must run before getServiceList, because initRefresh creates mList and mAdapter, which
        // getServiceList uses right away.
        initRefresh();
        getServiceList();
    }

    @OnClick({R.id.add_service_text, R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_service_text:
                // Cleared because an earlier edit click may have left it true, which would send
                // the add button down the edit path.
                isEdit = false;
                getAuntStatus();
                break;
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
        }
    }

    /**
     * Sent from elsewhere when the list may be stale; it restarts at page 1 so mList is cleared
     * and rebuilt, not appended to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshServiceList(FreshServiceListEvent event) {
        pageNo = 1;
        getServiceList();
    }

    /**
     * Only shows the prompt; opening from it uses whatever serviceBean the last edit click stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editServiceList(EditServiceEvent event) {
        showEditServiceDialog();
    }

    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The row is taken from the adapter's current data by position, which is the same list
            // object as mList.
            ServiceBean.DataBeanX bean = (ServiceBean.DataBeanX) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.edit_text:
                    isEdit = true;
                    serviceBean = bean;
                    getAuntStatus();
                    break;
                case R.id.open_text:
                    if (bean == null) return;
                    // "1" marks an open service. Closing asks for confirmation first (type "2"),
                    // while opening is sent at once with type "1".
                    if (bean.getIsopen().equals("1")) {
                        //开启状态
                        showCloseServiceDialog(bean);
                    } else {
                        //未开启
                        setServe(bean, "1");
                    }
                    break;
                case R.id.isrecom_image:
                    // The icon toggles auto-accept. A row already at "1" is offered switching off
                    // (type "5"); any other value is offered switching on (type "4").
                    if ("1".equals(bean.getIsrecom())) {
                        showOpenDialog(false, bean);
                    } else {
                        showOpenDialog(true, bean);
                    }
                    break;
                case R.id.delete_text:
                    shoeDeleteDialog(bean);
                    break;
            }
        }
    };


    /**
     * 关闭服务
     */
    private void showCloseServiceDialog(ServiceBean.DataBeanX bean) {
        // Not cancelable, so the user has to choose one of the buttons; only the confirm button
        // sends the close request.
        new DialogUtils(mContext).builder()
                .setCancelable(false)
                .setTitle("关闭服务")
                .setMsg("若您关闭服务，相关的待抢单订单将会清空，请谨慎操作")
                .setCancleButton("再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setMakesureButton("关闭服务", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setServe(bean, "2");
                    }
                })
                .show();
    }

    /**
     * 无法关闭服务提示
     */
    private void showCloseServiceFailedDialog(String msg) {
        // Used when the server refuses a close with result 29; the server's own message is shown
        // as the reason.
        new DialogUtilsSingle(mContext).builder()
                .setCancelable(false)
                .setTitle("关闭服务失败")
                .setMsg(msg)
                .setMakesureButton("好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();
    }

    private void initRefresh() {
        mList = new ArrayList<>();
        mTempList = new ArrayList<>();
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        // Paired with the wrap-content layout manager and nested scrolling turned off, so the list
        // sizes and scrolls inside its refresh container.
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(manager);
        mAdapter = new ServiceAdapter(R.layout.item_service);
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // Blocks touches on the list while a refresh runs, so row actions cannot start against a
        // list that is being replaced.
        smartrefreshlayout.setDisableContentWhenRefresh(true);
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh always starts again at page 1. The spinner is closed after a fixed
                // delay, not when the request returns.
                pageNo = 1;
                getServiceList();
                refreshlayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // With rows present, the next page is asked for. For example, with pages 1 and 2
                // loaded, pageNo goes from 2 to 3, and if page 3 is empty getServiceList sets it
                // back to 2. An empty list asks for page 1 again.
                if (mList.size() > 0) {
                    pageNo++;
                } else {
                    pageNo = 1;
                }
                getServiceList();

                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    //主动编辑服务的异常提示
    private void showEditServiceDialog() {
        // Shown on EditServiceEvent. "完善信息" reloads page 1 and opens IntroduceActivity, while
        // "开启服务" opens the stored serviceBean.
        new DialogUtils(mContext).builder()
                .setTitle("完善信息")
                .setMsg("只需一步，免费为您接取订单提速。")
                .setCancleButton("完善信息", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pageNo = 1;
                        getServiceList();
                        mContext.startActivity(new Intent(mContext, IntroduceActivity.class));
                    }
                })
                .setMakesureButton("开启服务", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setServe(serviceBean, "1");
                    }
                })
                .show();
    }

    //删除服务
    private void shoeDeleteDialog(ServiceBean.DataBeanX bean) {
        // Confirming sends type "3"; on success setServe removes the row locally without
        // reloading.
        new DialogUtils(mContext).builder()
                .setTitle("删除服务")
                .setMsg("删除后会影响您接单，")
                .setMsgTwo("确定删除？")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setMakesureButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setServe(bean, "3");
                    }
                })
                .show();
    }

    //设为推荐类型
    private void showOpenDialog(boolean open, ServiceBean.DataBeanX bean) {
        // true asks to switch auto-accept on (type "4"), false asks to switch it off (type "5");
        // each path has its own texts.
        if (open) {
            //开启自动抢单
            new DialogUtils(mContext).builder()
                    .setTitle("开启提醒")
                    .setMsg("开启后，当有符合您服务的订单时，系统优先将您推荐给雇主，并自动为您接单。")
                    .setMsgTwo("接单成功后，您不可主动拒单，否则将受到平台的违规惩罚")
                    .setCancleButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    })
                    .setMakesureButton("开启", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setServe(bean, "4");
                        }
                    })
                    .show();
        } else {
            //关闭自动抢单
            new DialogUtils(mContext).builder()
                    .setTitle("关闭提醒")
                    .setMsg("关闭自动抢单后，您将失去系统优先推荐权，可能会损失大量推荐订单，请谨慎操作")
                    .setCancleButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    })
                    .setMakesureButton("关闭", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setServe(bean, "5");
                        }
                    })
                    .show();
        }
    }


    /**
     * Fetches page pageNo and either replaces mList (page 1) or appends to it; the offline, empty
     * and error paths undo the page increment from load-more.
     */
    private void getServiceList() {
        // Offline, the rows already loaded stay visible with the no-network empty view, and no
        // request is sent.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            mAdapter.setNewData(mList);
            mAdapter.setEmptyView(viewNowifi);
            if (pageNo > 1) {
                pageNo--;
            }
            // A new retry listener replaces the old one on each offline call; retrying restarts
            // from page 1.
            TextView retryText = (TextView) viewNowifi.findViewById(R.id.retry_text);
            retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageNo = 1;
                    getServiceList();
                }
            });
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("id", mLoginBean.getData().getId());
        map.put("uuid", mLoginBean.getData().getUuid());
        map.put("page", String.valueOf(pageNo));
        map.put("limit", AppConfig.pageSize);

        // The signature is computed over id, uuid, page and limit before "sign" is added, so the
        // sign never covers itself.
        map.put("sign", SignUtil.getInstance().getSign(map));

        LogUtils.e("mHashMap_服务列表", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_SERVICELIST, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("content_获取服务列表", response.toString());
                Gson gson = new Gson();
                ServiceBean bean = gson.fromJson(response.toString(), ServiceBean.class);
                // Only status 200 together with result 1 counts as success; anything else shows
                // the server message.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // Page 1 replaces the list, and later pages are appended to what is already
                    // there.
                    if (pageNo == 1) {
                        mList.clear();
                    }
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // Clearing empties the previous page object only; its rows were already
                        // copied into mList, so mList keeps them.
                        mTempList.clear();
                        mTempList = bean.getData();
                        mList.addAll(mTempList);
                        mAdapter.setNewData(mList);
                    } else {
                        // An empty page keeps the current rows and sets the no-service empty view,
                        // and the page number goes back one so the next load-more asks for the
                        // same page again.
                        mAdapter.setNewData(mList);
                        mAdapter.setEmptyView(viewNoService);
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                    // Rolls back the page on a server-side error, so a failed load-more does not
                    // skip a page.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                LogUtils.e("content_获取服务列表", "失败");
                // On a network failure the list is left as it was and only the page number is
                // rolled back.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

    /**
     * 服务列表操作
     */
    private void setServe(final ServiceBean.DataBeanX bean, final String type) {
        // The loading dialog is dismissed in both onSuccess and onFailure.
        showDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", mLoginBean.getData().getId());
        map.put("uuid", mLoginBean.getData().getUuid());
        map.put("sid", bean.getId());
        map.put("type", type);

        map.put("sign", SignUtil.getInstance().getSign(map));
        LogUtils.e("mHashMap", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_SERVE, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                dismissDialog();
                LogUtils.e("content_服务操作接口", response.toString());
                Gson gson = new Gson();
                MessageBean messageBean = gson.fromJson(response.toString(), MessageBean.class);
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    // A delete removes the bean from mList and resets the adapter data; the server
                    // list is not fetched again.
                    if ("3".equals(type)) {
                        mList.remove(bean);
                        mAdapter.setNewData(mList);
                    } else {
                        // The other types change the bean in place. Because it is the same object
                        // held in mList, notifyDataSetChanged is enough to redraw its switch.
                        if ("2".equals(type)) {
                            //关闭服务 item开关
                            bean.setIsopen("0");
                        } else if ("1".equals(type)) {
                            //开启服务 item开关
                            bean.setIsopen("1");
                            //判断是否为主动编辑服务的操作
                            if (isEdit) {
                                // After an edit-driven open, the full list is reloaded from page 1
                                // so edited fields from the server show too.
                                pageNo = 1;
                                getServiceList();
                            }
                        } else if ("4".equals(type)) {
                            //设置自动抢单 item开关
                            bean.setIsrecom("1");
                        } else if ("5".equals(type)) {
                            //关闭自动抢单 item开关
                            bean.setIsrecom("0");
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (messageBean.getStatus() == 200 && messageBean.getResult() == 29) {
                    //无法操作服务提示
                    if ("2".equals(type)){
                        showCloseServiceFailedDialog(messageBean.getMsg());
                    }else {
                        ToastUtils.show(mContext, messageBean.getMsg());
                    }
                } else {
                    ToastUtils.show(mContext, messageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                dismissDialog();
            }
        });
    }

    /**
     * Checks the worker's verification status before add or edit. Which branch follows depends on
     * isEdit, set by the click that called this method.
     */
    private void getAuntStatus() {
        showDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", mLoginBean.getData().getId());
        map.put("uuid", mLoginBean.getData().getUuid());

        map.put("sign", SignUtil.getInstance().getSign(map));
        LogUtils.e("mHashMap", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_AUNT_STATUS, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                dismissDialog();
                LogUtils.e("content_获取阿姨认证状态接口", response.toString());
                Gson gson = new Gson();
                MessageBean bean = gson.fromJson(response.toString(), MessageBean.class);
                // Only an accepted status (result 1) lets the user go on; otherwise the verification
                // prompt shows. In edit mode, a service that is still open is blocked and cannot be edited.
                if (bean.getStatus() == 200 && bean.getResult() != 1) {
                    showAuntStatus();
                } else if (bean.getStatus() == 200) {
                    // Reached only with status 200 and result 1, so the worker counts as verified
                    // here.
                    if (isEdit) {
                        //点击编辑 开启状态无法编辑
                        if (serviceBean.getIsopen().equals("1")) {
                            //已开启 无法编辑
                            new DialogUtilsSingle(mContext).builder()
                                    .setTitle("编辑服务")
                                    .setMsg("请先关闭服务才可编辑")
                                    .setCancelable(true)
                                    .setMakesureButton("好的", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                        }
                                    })
                                    .show();
                        } else {
                            // In embedded mode the edit screen is started through the parent
                            // MainFragment instead of this fragment's own start. Both paths pass
                            // the category id, service id and "1".
                            if ("1".equals(comfromStr)) {
                                ((MainFragment) getParentFragment()).start(AddServiceFragment.newInstance(serviceBean.getCateid(), serviceBean.getId(), "1"));
                            } else {
                                start(AddServiceFragment.newInstance(serviceBean.getCateid(), serviceBean.getId(), "1"));
                            }
                        }
                    } else {
                        //点击添加
                        if ("1".equals(comfromStr)) {
                            ((MainFragment) getParentFragment()).start(CateSelectFragment.newInstance());
                        } else {
                            // Same split as the edit path: the parent starts category selection
                            // when embedded, otherwise this fragment does.
                            start(CateSelectFragment.newInstance());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                dismissDialog();
            }
        });
    }

    /**
     * The confirm button opens IntroduceActivity; cancel only closes the dialog.
     */
    private void showAuntStatus() {
        new DialogUtils(mContext).builder()
                .setTitle("请认证")
                .setMsg("实名认证后才可操作服务项目")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setMakesureButton("去认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), IntroduceActivity.class);
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * 首次进入时的提示弹窗
     */
    private void showPromptDialog() {
        //每次重新进入判断设置页面是否第一次进入
        boolean isFirst = HelpUtils.getConfigBooleanPreference(mContext, "isFirstservice", true);
        // The flag defaults to true and is set to false before the popup shows, so the prompt
        // appears only the first time the page becomes visible.
        if (isFirst) {
            HelpUtils.saveConfigBooleanPreference(mContext, "isFirstservice", false);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_prompt_service, null);
            ImageView promptImage = (ImageView) view.findViewById(R.id.prompt_image);
            view.setBackgroundColor(Color.parseColor("#10FFFFFF"));
            // Full-screen focusable popup anchored to the activity's decor view; tapping the
            // prompt image is the only dismiss path set up here.
            PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFocusable(true);
            window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

            promptImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the page becomes visible: sets the status bar colour, maybe shows the
        // first-visit prompt, and fetches a new statistics id.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));
        showPromptDialog();
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(),
                mLoginBean.getData().getUuid(), AppConfig.SERVICELIST_PAGEID);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The log is sent only when onSupportVisible got an id, pairing each visible/invisible
        // cycle.
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(),
                    mLoginBean.getData().getUuid(), AppConfig.SERVICELIST_PAGEID, msgidStr);
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 makes the first press always show
     * the toast.
     */
    private long exitTime = 0;//第一次点击按钮的时间

    /**
     * 再加上Fragment中内部也写了一个onBackPressedSupport方法（Fragment和Activity不同）。
     * 如果同时在Activity中写了onBackPressedSupport()的业务逻辑, 要保证业务没有冲突，否则两边都会调用各自方法的实现。
     * <p>
     * 注意： 在Fragmentation中，onBackPressed的逻辑是：
     * 栈顶Fragment的`onBackPressedSupport`返回true-->自己处理了返回事件(具体逻辑自己实现)
     * 栈顶Fragment的`onBackPressedSupport`返回false-->执行默认栈内Fragment popTo的操作
     */
    @Override
    public boolean onBackPressedSupport() {
        if ("1".equals(comfromStr)) {
            // A second press within 2000 ms exits. For example, a press at t=10000 shows the toast
            // and stores 10000; a press at 11500 (gap 1500) finishes every activity, while one at
            // 12500 (gap 2500) shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showShortToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                _mActivity.finish();
                AtyContainer.getInstance().finishAllActivity();
            }
        } else {
            pop();//返回上一个Fragment(若有的话) 相当于 startWithPop.
        }
        // Always returns true, so Fragmentation never runs its own default pop; this method
        // handles both cases itself.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register in onViewCreated and releases the ButterKnife bindings, so no
        // handler touches views that are gone.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
