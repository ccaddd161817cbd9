/*
 * One page of a guide pager. newInstance stores a page number in the arguments. onCreateView shows
 * the matching one of three intro blocks and hides the other two. The start button opens
 * MainActivity and finishes the hosting activity. ButterKnife binds the views in onCreateView, and
 * onDestroyView unbinds them.
 */
package com.velnodex.worker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnodex.worker.base.BaseFragment;

/**
 * 引导页：第 page 页显示对应的介绍块，"立即体验"进入主界面
 */
public class GuidepageFragment extends BaseFragment {
    @BindView(R.id.welcome_one_linear)
    LinearLayout welcomeOneLinear;
    @BindView(R.id.welcome_two_linear)
    LinearLayout welcomeTwoLinear;
    @BindView(R.id.welcome_three_linear)
    LinearLayout welcomeThreeLinear;
    @BindView(R.id.start_text)
    TextView startText;
    Unbinder unbinder;

    /**
     * Pages are numbered from 1. Pages 1, 2 and 3 each show one block, and any other number shows
     * none of them.
     */
    public static GuidepageFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        GuidepageFragment fragment = new GuidepageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guidepage, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Arguments must be set, as newInstance does. A fragment built with the plain constructor
        // has none, so getArguments returns null here.
        int page = getArguments().getInt("page");
        welcomeOneLinear.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
        welcomeTwoLinear.setVisibility(page == 2 ? View.VISIBLE : View.GONE);
        welcomeThreeLinear.setVisibility(page == 3 ? View.VISIBLE : View.GONE);
        return view;
    }

    @OnClick(R.id.start_text)
    public void onViewClicked(View view) {
        startActivity(new Intent(mContext, MainActivity.class));
        // Finishing the host takes the guide off the back stack, so Back from MainActivity does
        // not return to it.
        _mActivity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView, which always runs before this.
        unbinder.unbind();
    }
}
