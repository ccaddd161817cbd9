/*
 * A message centre screen that loads a paged message list from HttpUtils.MESSAGE_LIST, opens the
 * screen a message points to, and marks messages read on the server. initRefresh in onViewCreated
 * builds the adapter and the refresh listeners, and the first page is requested when the enter
 * animation ends. A refresh clears mList and resets pageNo to 1, and load-more raises pageNo; each
 * response then appends or rolls pageNo back. Tapping a message routes by its type, sends
 * readMessage for it and flags it read locally. Reading all messages ends in an automatic refresh,
 * so the list is reloaded from page 1.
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
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.bean.MessageListBean;
import com.velnodex.worker.bean.UserInfoBean;
import com.velnodex.worker.data.AppConfig;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.activity.introduce.IntroduceActivity;
import com.velnodex.worker.ui.income.fragment.BillDetailFragment;
import com.velnodex.worker.ui.workbench.adapter.MessageAdapter;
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

public class MessageFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    Unbinder unbinder;
    /**
     * Passed in through newInstance's arguments and read back in onCreate.
     */
    private UserInfoBean userInfoBean;
    private MessageAdapter mAdapter;
    /**
     * All messages loaded so far; it is appended to on each non-empty page and handed to the
     * adapter as its data.
     */
    private List<MessageListBean.DataBeanX.DataBean> mList;
    private List<MessageListBean.DataBeanX.DataBean> mTempList;
    /**
     * One-based page sent by the next getMessageList request.
     */
    private int pageNo = 1;

    /**
     * The bean is stored as a Serializable under the key "bean", and onCreate reads it back with
     * the same key.
     */
    public static MessageFragment newInstance(UserInfoBean bean) {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible, so the color is applied again after
        // returning from a screen opened on top of this one.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was created without newInstance, and userInfoBean
        // then stays null.
        if (getArguments() != null) {
            userInfoBean = (UserInfoBean) getArguments().getSerializable("bean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_refresh, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the title-bar text for this screen; the layout is the shared item_refresh one.
        titleText.setText("消息中心");
        initRefresh();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        getMessageList();
    }

    /**
     * red_allmessage_text has no bound field and only carries this click handler.
     */
    @OnClick({R.id.title_back, R.id.red_allmessage_text})
    public void onViewOnclicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.red_allmessage_text:
                readAllMessage();
                break;
        }
    }

    /**
     * Marks one message read on the server. The caller has already flagged it read locally, so
     * only a non-success response reports anything, as a toast.
     */
    private void readMessage(String msgid) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // The platform value "2" is sent with all three requests in this fragment.
        mHashMap.put("platform", "2");
        mHashMap.put("msgid", msgid);
        // The sign is computed from the map as it stands at this point, so it is added last to
        // cover every other parameter.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.READ_MESSAGE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_标记消息已读", content.toString());
                MessageBean mBean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (200 != mBean.getStatus() || 1 != mBean.getResult()) {
                    ToastUtils.show(mContext, mBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Asks the server to mark every message read, then reloads the list so that each row shows its
     * new state.
     */
    private void readAllMessage() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", "2");
        mHashMap.put("type", "1");//类型（1为所有消息置为已读）
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.READ_MESSAGE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_标记消息已读", content.toString());
                MessageBean mBean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (200 == mBean.getStatus() && 1 == mBean.getResult()) {
                    // The response can arrive after onDestroyView, when unbinding has set this
                    // field to null.
                    if (smartrefreshlayout != null) {
                        // autoRefresh fires onRefresh, which resets pageNo to 1, clears mList and
                        // requests the first page again.
                        smartrefreshlayout.autoRefresh();
                    }
                } else {
                    ToastUtils.show(mContext, mBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }


    /**
     * 获取消息列表数据接口
     */
    private void getMessageList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", "2");
        mHashMap.put("page", String.valueOf(pageNo));
        mHashMap.put("limit", AppConfig.pageSize);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.MESSAGE_LIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取消息中心数据接口", content.toString());
                MessageListBean mBean = new Gson().fromJson(content.toString(), MessageListBean.class);
                if (200 == mBean.getStatus() && 1 == mBean.getResult()) {
                    // The page's rows sit one level down, in the data object's own data list.
                    if (null != mBean.getData() && mBean.getData().getData().size() > 0) {
                        mTempList.clear();
                        mTempList = mBean.getData().getData();
                        mList.addAll(mTempList);
                        mAdapter.setNewData(mList);
                    } else {
                        // The empty view is only installed for a first page with nothing loaded;
                        // an empty later page leaves the rows already shown as they are.
                        if (1 == pageNo && 0 == mList.size()) {
                            mAdapter.setNewData(mList);
                            View mView = LayoutInflater.from(mContext).inflate(R.layout.message_null, null);
                            mAdapter.setEmptyView(mView);
                        }
                        // Example: load-more takes pageNo from 3 to 4, page 4 comes back empty, so
                        // pageNo goes back to 3 and the next load-more asks for page 4 again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                } else {
                    if (1 == pageNo && 0 == mList.size()) {
                        mAdapter.setNewData(mList);
                        View mView = LayoutInflater.from(mContext).inflate(R.layout.message_null, null);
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
                if (1 == pageNo && 0 == mList.size()) {
                    mAdapter.setNewData(mList);
                    View mView = LayoutInflater.from(mContext).inflate(R.layout.message_null, null);
                    mAdapter.setEmptyView(mView);
                }
                // The same rollback applies on a network failure, so a failed load-more is retried
                // with the same page number.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }


    private void initRefresh() {
        mTempList = new ArrayList<>();
        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(layoutManager);
        mAdapter = new MessageAdapter(R.layout.item_message);
        recycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // Blocks touches on the list while a refresh is running.
        smartrefreshlayout.setDisableContentWhenRefresh(true);
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNo = 1;
                // The list is emptied here rather than in the response handler, so the first page
                // is appended to an empty list. The adapter keeps showing the old rows until
                // setNewData is called.
                mList.clear();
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
     * Opens a screen according to the tapped message's type. Types 3, 4 and 21 start
     * IntroduceActivity, types 5 to 7 open BillDetailFragment with "1", and types 8, 16, 17, 19,
     * 20, 22 and 24 open ServiceDetailFragment for the message's order id. Any other type opens
     * nothing but is still marked read.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            MessageListBean.DataBeanX.DataBean mBean = (MessageListBean.DataBeanX.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.examine_linear:
                    if (3 == mBean.getType() || 4 == mBean.getType()) {
                        startActivity(new Intent(getActivity(), IntroduceActivity.class));
                    } else if (5 == mBean.getType() || 6 == mBean.getType() || 7 == mBean.getType()) {
                        start(BillDetailFragment.newInstance("1"));
                    } else if (8 == mBean.getType() || 16 == mBean.getType() || 20 == mBean.getType()
                            || 19 == mBean.getType() || 17 == mBean.getType() || 22 == mBean.getType()
                            || 24 == mBean.getType()) {
                        start(ServiceDetailFragment.newInstance(mBean.getParameters().getParameters().getOrderid()));
                    } else if (21 == mBean.getType()) {
                        startActivity(new Intent(getActivity(), IntroduceActivity.class));
                    }
                    //标记已读
                    readMessage(mBean.getId());
                    // The row is flagged read at once, without waiting for the server's reply, and
                    // every row is redrawn to show it.
                    mBean.setIsread(1);
                    mAdapter.notifyDataSetChanged();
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
