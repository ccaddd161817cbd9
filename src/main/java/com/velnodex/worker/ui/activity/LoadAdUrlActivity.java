/*
 * Shows a web page in a BaseX5WebView under a title, with both the address and the title taken
 * from the launching intent.
 */
package com.velnodex.worker.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseActivity;
import com.velnodex.worker.base.BaseX5WebView;

/**
 * 广告网页：加载 extra "loadurl"，标题取 extra "title"
 */
public class LoadAdUrlActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.webviews)
    BaseX5WebView webviews;
    @BindView(R.id.liner)
    LinearLayout liner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail);
        // Binding must follow setContentView, since ButterKnife looks up the annotated views in
        // the inflated layout; the fields stay null until then.
        ButterKnife.bind(this);
        titleText.setText(getIntent().getStringExtra("title"));
        webviews.loadUrl(getIntent().getStringExtra("loadurl"));
    }

    /**
     * The back arrow only finishes the activity; it does not step back through the web view's
     * history.
     */
    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        finish();
    }
}
