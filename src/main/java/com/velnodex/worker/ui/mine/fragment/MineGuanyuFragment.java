/*
 * About screen: onCreateView only inflates the layout, and onViewCreated fills in a fixed title,
 * the version label and a back action handled by the host activity.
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
import com.velnodex.worker.utils.StringUtils;

/**
 * 关于我们：应用名称和版本号。
 */
public class MineGuanyuFragment extends BaseFragment {

    /**
     * The bundle is empty; the screen takes no input.
     */
    public static MineGuanyuFragment newInstance() {
        Bundle args = new Bundle();
        MineGuanyuFragment fragment = new MineGuanyuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_guanyu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The version label is "版本 " followed by StringUtils.getAppVersionName(mContext), so it
        // follows the installed build without code changes.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.title_text)).setText("关于我们");
        ((TextView) view.findViewById(R.id.version_text)).setText("版本 " + StringUtils.getAppVersionName(mContext));
        // Back goes to the host activity's onBackPressed, so closing follows whatever back
        // handling that activity has.
        view.findViewById(R.id.title_back).setOnClickListener(v -> _mActivity.onBackPressed());
    }
}
