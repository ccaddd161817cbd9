/*
 * Plays a single video given by path or address. newInstance stores the path in the arguments, and
 * onCreate copies it into videoPath. onCreateView binds the player view with ButterKnife and sets
 * it up with that path. Playback is released on every pause, and the binding is undone when the
 * view is destroyed.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.jzvd.Jzvd;

import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.videoplayer.MyJzvdStd;

/**
 * 视频播放：播放传入的网络地址或本地文件（示例视频、入驻视频）
 */
public class VideoPlayerFragment extends BaseFragment {

    @BindView(R.id.videoplayer_jiaozi)
    MyJzvdStd videoplayerJiaozi;
    Unbinder unbinder;
    /**
     * Stays null when the fragment has no arguments, and setUp then receives null.
     */
    private String videoPath;

    public static VideoPlayerFragment newInstance(String videoPath) {
        Bundle args = new Bundle();
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        args.putString("videoPath", videoPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onCreate runs before onCreateView, so the path is ready when the player is set up.
            videoPath = getArguments().getString("videoPath");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_player, container, false);
        // Binding must come before setUp because it is what assigns videoplayerJiaozi.
        unbinder = ButterKnife.bind(this, view);
        // The second argument is the title, left empty.
        videoplayerJiaozi.setUp(videoPath, "");
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every Jzvd player, not only this one, so a video does not keep playing once
        // this screen is paused.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the single bind in onCreateView; unbinding again would throw.
        unbinder.unbind();
    }
}
