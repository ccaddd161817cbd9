/*
 * Runs the worker's home screen, which works in one of two modes depending on whether the
 * logged-in user has chosen a service category. If the stored login data has iscate set to
 * "false", a single-choice category list is fetched from the server and shown; confirming a choice
 * posts it and then switches to the main fragment. Otherwise the activity loads MainFragment as
 * its root and checks the user's service intentions, opening the intention screen if none exist.
 * Notification and ad clicks arriving through intent extras are handled in onNewIntent and
 * onResume, and each flag is reset once it has been handled.
 */
package com.velnodex.worker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velnodex.worker.base.BaseActivity;
import com.velnodex.worker.bean.CateBean;
import com.velnodex.worker.bean.JpushBean;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.bean.ServiceBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.event.ChooseServiceEvent;
import com.velnodex.worker.event.CurremtItemEvent1;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity;
import com.velnodex.worker.ui.activity.introduce.OrderIntentionActivity;
import com.velnodex.worker.ui.adapter.CateAdapter;
import com.velnodex.worker.ui.fragment.MainFragment;
import com.velnodex.worker.ui.workbench.fragment.ServiceDetailFragment;
import com.velnodex.worker.utils.ActivitySkipUtils;
import com.velnodex.worker.utils.AtyContainer;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.NetworkUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.ToastUtils;
import com.velnodex.worker.utils.ToastUtilsNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.makesure_text)
    TextView makesureText;
    @BindView(R.id.cate_linear)
    LinearLayout cateLinear;

    @BindView(R.id.ll_no_network)
    LinearLayout ll_no_network;
    @BindView(R.id.tv_retry)
    TextView tv_retry;
    @BindView(R.id.ns_root)
    NestedScrollView ns_root;
    /**
     * Static reference to the root fragment, assigned where onCreate or the category confirmation
     * creates it.
     */
    public static MainFragment mMainFragment;

    private CateAdapter mAdapter;
    /**
     * Holds the category chosen in the list. Single-choice selection keeps it at zero or one
     * element, and the confirm button refuses to submit while it is empty.
     */
    private List<CateBean.DataBean> mBeanList = new ArrayList<>();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // 从状态栏点击进来
            boolean isNotifyClick = intent.getBooleanExtra("notifyClick", false);
            if (isNotifyClick) {
                intent.putExtra("notifyClick", false);
                JpushBean jpushBean = (JpushBean) intent.getSerializableExtra("jpushBean");
                clickType(jpushBean);
            } else if (intent.getBooleanExtra("adClick", false)) {
                intent.putExtra("adClick", false);
                String json = intent.getStringExtra("json");
                if (!TextUtils.isEmpty(json)) {
                    ActivitySkipUtils.Companion.getInstance().startPage(this, json);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_fragment);
        ButterKnife.bind(this);
        // Users with iscate "false" get the category picker and a retry button wired to reload the
        // list. Everyone else goes straight to the main fragment.
        if (mLoginBean.getData() != null && "false".equals(mLoginBean.getData().getIscate())) {
            cateLinear.setVisibility(View.VISIBLE);
            titleBack.setVisibility(View.INVISIBLE);
            titleText.setText("请选择您的服务种类");
            initRecycle();
            getSelectCate();
            tv_retry.setOnClickListener(v -> getSelectCate());
        } else {
            getIntention();
            //获取已经存在的fragment
            if (findFragment(MainFragment.class) == null) {
                mMainFragment = MainFragment.newInstance();
                loadRootFragment(R.id.index_container, mMainFragment);
            }
        }

        //初始化Fragmentation
        Fragmentation.builder()
                .stackViewMode(2)
                .debug(HttpUtils.isDeug)
                .handleException(e -> {
                }).install();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从状态栏点击进来
        boolean isNotifyClick = getIntent().getBooleanExtra("notifyClick", false);
        if (isNotifyClick) {
            getIntent().putExtra("notifyClick", false);
            JpushBean jpushBean = (JpushBean) getIntent().getSerializableExtra("jpushBean");
            clickType(jpushBean);
        } else if (getIntent().getBooleanExtra("adClick", false)) {
            getIntent().putExtra("adClick", false);
            String json = this.getIntent().getStringExtra("json");
            if (!TextUtils.isEmpty(json)) {
                ActivitySkipUtils.Companion.getInstance().startPage(this, json);
            }
        }
    }

    /**
     * Dispatches on the push type string. Types 3, 4 and 21 open IntroduceActivity. Types 5 and 6
     * post a tab event. Types 10/11 and 2/13, only when isFrontDesk is true, post a tab event, pop
     * back to MainFragment and close every other activity. Types 22/24 open the order detail,
     * 100/200 jump through the payload JSON, and any other type opens the order detail when an
     * order id is present.
     */
    private void clickType(JpushBean jpushBean) {
        String type = jpushBean.getType();
        //进行类型判断，并做出相应的页面
        switch (type) {
            case "3":
            case "4":
                startActivity(new Intent(this, IntroduceActivity.class));
                break;
            case "5":
            case "6":
                EventBus.getDefault().post(new CurremtItemEvent1(1));
                break;
            case "10":
            case "11":
                if (jpushBean.isFrontDesk()) {
                    // The two event arguments tell listeners which tab and sub-tab to show: (0, 1)
                    // for types 10/11 and (0, 0) for types 2/13.
                    EventBus.getDefault().post(new CurremtItemEvent1(0, 1));
                    popTo(MainFragment.class, false);
                    AtyContainer.getInstance().finishAllActivityFilterMain();
                }
                break;
            case "2":
            case "13":
                if (jpushBean.isFrontDesk()) {
                    EventBus.getDefault().post(new CurremtItemEvent1(0, 0));
                    popTo(MainFragment.class, false);
                    AtyContainer.getInstance().finishAllActivityFilterMain();
                }
                break;
            case "21":
                startActivity(new Intent(this, IntroduceActivity.class));
                break;
            case "24":
            case "22":
                start(ServiceDetailFragment.newInstance(jpushBean.getOrderid()));
                break;
            case "100":
            case "200":
                ActivitySkipUtils.Companion.getInstance().startPage(this, jpushBean.getJson());
                break;
            default:
                if (!TextUtils.isEmpty(jpushBean.getOrderid())) {
                    start(ServiceDetailFragment.newInstance(jpushBean.getOrderid()));
                }
                break;
        }
    }

    @OnClick({R.id.title_back, R.id.makesure_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                break;
            case R.id.makesure_text:
                // Submission requires a selected category and a live connection. The picker is
                // hidden before the request and shown again if the request fails.
                if (mBeanList.size() == 0) {
                    ToastUtils.show(mContext, "请选择您的服务种类");
                    return;
                }
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtilsNew.show(this, "网络连接异常,请重试");
                    return;
                }
                cateLinear.setVisibility(View.GONE);
                setCateCate();
                break;
            default:
                break;
        }
    }

    private void initRecycle() {
        // A grid with one column, so categories are laid out as a single vertical list.
        recycleview.setLayoutManager(new GridLayoutManager(mContext, 1));
        mAdapter = new CateAdapter(R.layout.item_cate);
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(onItemclickListener);
    }


    /**
     * Makes the list single-choice. A tap on an item's all_linear row sets isSelect to 0 on
     * every item and to 1 on the tapped one, then replaces mBeanList's contents with that item and
     * redraws the list.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemclickListener = new BaseQuickAdapter.OnItemChildClickListener() {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            CateBean.DataBean bean = (CateBean.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.all_linear: // CateAdapter 报的是整行 all_linear
                    //单选
                    if (bean != null) {
                        if (mAdapter.getData() != null) {
                            for (int j = 0; j < mAdapter.getData().size(); j++) {
                                mAdapter.getData().get(j).setIsSelect(0);
                            }
                            bean.setIsSelect(1);
                            mBeanList.clear();
                            mBeanList.add(bean);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Posts the chosen category for the current user. The sign is computed over id, uuid and
     * cateid before it is added to the map, so it never covers itself.
     */
    private void setCateCate() {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("cateid", setIdToJson());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_CATE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_设置分类", content.toString());
                MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Success means status 200 and result 1. The stored login data then gets iscate
                // "true" in place, keeping its other fields, and it is persisted through AppConfig
                // so later launches skip the picker.
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    mLoginBean.getData().setIscate("true");
                    AppConfig.getAppConfig(mContext).setUser(mLoginBean);
                    cateLinear.setVisibility(View.GONE);
                    // After the event is posted, MainFragment is loaded if it is not already
                    // present, and OrderIntentionActivity is opened with canBack false so the user
                    // has to set intentions next.
                    EventBus.getDefault().post(new ChooseServiceEvent());
                    if(findFragment(MainFragment.class) == null) {
                        loadRootFragment(R.id.index_container, mMainFragment = MainFragment.newInstance());
                    }
                    Intent intent = new Intent(MainActivity.this, OrderIntentionActivity.class);
                    intent.putExtra("canBack", false);
                    startActivity(intent);
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                    cateLinear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                cateLinear.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a JSON array of quoted ids by hand, trimming the trailing comma. For one selected
     * item with id 7, the builder holds "7", and the method returns ["7"]. Callers reach it only
     * after onViewClicked has checked that mBeanList is not empty.
     */
    private String setIdToJson() {
        StringBuilder sbb = new StringBuilder();
        for (int i = 0; i < mBeanList.size(); i++) {
            sbb.append("\"");
            sbb.append(mBeanList.get(i).getId());
            sbb.append("\",");
        }
        return "[" + sbb.toString().substring(0, sbb.toString().length() - 1) + "]";
    }

    /**
     * Loads the category list for platform "2" into the adapter. With no connection it stops
     * early, leaving the no-network panel visible for tv_retry.
     */
    private void getSelectCate() {
        if (!checkNetWork()) {
            return;
        }
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("platform", "2");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CATE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取分类", content.toString());
                CateBean bean = new Gson().fromJson(content.toString(), CateBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    mAdapter.setNewData(bean.getData());
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
                // The network panel is refreshed after both success and failure, so it tracks the
                // connection state at the time of the response.
                checkNetWork();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                checkNetWork();
            }
        });
    }

    /**
     * 获取意愿
     */
    private void getIntention() {
        // Requests page 1 of the service list, up to AppConfig.pageSize entries. If the first
        // entry's nested data list is null or empty, OrderIntentionActivity is opened with canBack
        // false. Any other response, including a failure, does nothing.
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("page", String.valueOf(1));
        mHashMap.put("limit", AppConfig.pageSize);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_服务列表", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_SERVICELIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取服务列表", content.toString());
                ServiceBean bean = new Gson().fromJson(content.toString(), ServiceBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    if (bean.getData() != null && bean.getData().size() != 0) {
                        if (bean.getData().get(0).getData() == null || bean.getData().get(0).getData().size() == 0) {
                            Intent intent = new Intent(MainActivity.this, OrderIntentionActivity.class);
                            intent.putExtra("canBack", false);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * 检查网络是否连通
     */
    private boolean checkNetWork() {
        // The null check skips the view toggling once the bindings have been cleared. The return
        // value queries connectivity again rather than reusing the result used for the toggling.
        if (ll_no_network != null) {
            if (NetworkUtils.isNetworkConnected(this)) {
                ll_no_network.setVisibility(View.GONE);
                ns_root.setVisibility(View.VISIBLE);
            } else {
                ll_no_network.setVisibility(View.VISIBLE);
                ns_root.setVisibility(View.GONE);
            }
        }
        return NetworkUtils.isNetworkConnected(this);
    }
}
