/*
 * Shows the service categories in a single-column list and opens AddServiceFragment in add mode
 * for the one the worker taps. The category request is sent from onEnterAnimationEnd, and its
 * result replaces the adapter's data; a failed business status is shown as a toast instead. Taps
 * arrive through the adapter's child-click listener, which reads the category at the tapped
 * position and starts the next screen.
 */
package com.velnodex.worker.ui.service.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.velnodex.worker.bean.CateBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.adapter.CateAdapter;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.StatusBarUtil;
import com.velnodex.worker.utils.ToastUtils;

import java.util.HashMap;

/**
 * 选择服务分类页面
 */

public class CateSelectFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    private CateAdapter mAdapter;
    public static CateSelectFragment newInstance() {

        Bundle bundle = new Bundle();
        CateSelectFragment fragment = new CateSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#FB4D4C"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cateselect, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("请选择您的服务种类");
        //适配器绑定
        recycleview.setLayoutManager(new GridLayoutManager(mContext, 1));
        mAdapter = new CateAdapter(R.layout.item_cate);
        recycleview.setAdapter(mAdapter);
        // Only child clicks are listened for: CateAdapter reports a tap on a row as R.id.all_linear.
        mAdapter.setOnItemChildClickListener(onItemclickListener);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The request starts only once the enter animation has finished, so the list stays empty
        // while the fragment slides in.
        getSelectCate();
    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
        }
    }

    //获取分类
    private void getSelectCate() {
        // The signature is computed over the map while it holds only platform and is then added as
        // the sign entry, so sign never covers itself.
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", "2");
        map.put("sign", SignUtil.getInstance().getSign(map));
        LogUtils.e("mHashMap", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CATE, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取分类", content.toString());
                CateBean mCateBean = new Gson().fromJson(content.toString(), CateBean.class);
                // Data is shown only when status is 200 and result is 1. Any other combination
                // shows the server's msg and leaves the list as it was.
                if (mCateBean.getStatus() == 200 && mCateBean.getResult() == 1) {
                    mAdapter.setNewData(mCateBean.getData());
                } else {
                    ToastUtils.show(mContext, mCateBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed request adds nothing beyond the base handler, so the list keeps
                // whatever it showed before.
                super.onFailure(error);
            }
        });
    }

    BaseQuickAdapter.OnItemChildClickListener onItemclickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The item is fetched by adapter position before the view id is checked, so the cast
            // relies on the adapter holding only CateBean.DataBean items.
            CateBean.DataBean mDataBean = (CateBean.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.all_linear:
                    if (mDataBean != null) {
                        // An empty sid and "0" open the page in add mode. No sid goes into the
                        // URL, and finishing the page posts FreshServiceListEvent rather than
                        // EditServiceEvent.
                        start(AddServiceFragment.newInstance(mDataBean.getId(), "", "0"));
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, so the bound view fields are null after this.
        unbinder.unbind();
    }
}
