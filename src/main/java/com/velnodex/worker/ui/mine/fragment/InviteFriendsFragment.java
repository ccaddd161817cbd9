/*
 * Opens an invite page in a web view. newInstance joins url and query into one argument string.
 * onCreateView sets the title and back action and then loads that string right away.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.base.BaseX5WebView;

/**
 * 邀请阿姨/邀请雇主：网页 url + query（?idcode=..&platform=2&fplatform=1|2）
 */
public class InviteFriendsFragment extends BaseFragment {

    /** from：打开本页的页面（可为 null），本页不用 */
    public static InviteFriendsFragment newInstance(Fragment from, String url, String query) {
        Bundle args = new Bundle();
        // Plain concatenation, so query must bring its own leading "?"; url "A" with query
        // "?idcode=7&platform=2&fplatform=1" gives "A?idcode=7&platform=2&fplatform=1".
        args.putString("url", url + query);
        InviteFriendsFragment fragment = new InviteFriendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Title, back action and page load are all handled during inflation; the load relies on
        // the arguments from newInstance being present.
        View view = inflater.inflate(R.layout.activity_loadurl, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText("邀请好友");
        view.findViewById(R.id.title_back).setOnClickListener(v -> _mActivity.onBackPressed());
        ((BaseX5WebView) view.findViewById(R.id.webviews)).loadUrl(getArguments().getString("url"));
        return view;
    }
}
