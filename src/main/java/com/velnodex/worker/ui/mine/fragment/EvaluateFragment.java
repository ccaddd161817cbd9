/*
 * Shows the current account's evaluations as a web page. The shared load-url layout is inflated
 * and then, in onViewCreated, given a title and back action. Its web view loads HOST plus the
 * evaluate path with the logged-in id and uuid. mLoginBean must already hold data by the time the
 * view is created.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.base.BaseX5WebView;
import com.velnodex.worker.http.HttpUtils;

/**
 * 我的评价：雇主对本人的评价，网页 h5/evaluate（按账号）。
 */
public class EvaluateFragment extends BaseFragment {

    public static EvaluateFragment newInstance() {
        Bundle args = new Bundle();
        EvaluateFragment fragment = new EvaluateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_loadurl, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.title_text)).setText("我的评价");
        view.findViewById(R.id.title_back).setOnClickListener(v -> _mActivity.onBackPressed());
        BaseX5WebView webviews = view.findViewById(R.id.webviews);
        // JavaScript is turned on before loadUrl so the setting applies to this load.
        webviews.getSettings().setJavaScriptEnabled(true);
        // id and uuid are appended as they are; with id 15 and uuid ab the address is HOST +
        // "h5/evaluate?id=15&uuid=ab".
        webviews.loadUrl(HttpUtils.HOST + "h5/evaluate?id=" + mLoginBean.getData().getId()
                + "&uuid=" + mLoginBean.getData().getUuid());
    }
}
