/*
 * Plays the picked video as soon as the view is set up, and returns its path unchanged as the
 * activity result when the user confirms.
 */
package com.velnodex.worker.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.VideoView;

import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseActivity;

/**
 * 视频确认：预览从相册选出的视频（"path"），点“完成”把它交回调用方（"videopath"）
 */
public class EsayVideoEditActivity extends BaseActivity {
    private String path;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_esay_video_edit);
        ((TextView) findViewById(R.id.title_text)).setText("视频预览");
        path = getIntent().getStringExtra("path");
        // With a missing or empty path nothing plays, but confirming still returns RESULT_OK
        // carrying that same value.
        if (!TextUtils.isEmpty(path)) {
            VideoView videoView = findViewById(R.id.video_view);
            videoView.setVideoPath(path);
            videoView.start();
        }
    }

    @Override
    protected void setListener() {
        // Back closes the screen without setting a result.
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        findViewById(R.id.makesure_text).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("videopath", path));
            finish();
        });
    }
}
