/*
 * Stand-in for SmartRefreshLayout 1.1 (not served at a support-era version): a FrameLayout around
 * its content (first child). A pull-down (finger moved 60dp down while the content is at its top)
 * or autoRefresh() starts a refresh and calls onRefresh; a pull-up at the content's bottom starts
 * a load-more and calls onLoadMore; finishRefresh/finishLoadMore end them (after the delay given).
 * No header/footer is drawn. Refresh and load-more are enabled until turned off.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private int mState = IDLE;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mDisableContentWhenRefresh;
    private OnRefreshListener mRefreshListener;
    private OnMultiPurposeListener mMultiPurposeListener;
    private float mDownY;
    private final int mTouchSlop;
    private final int mTrigger = DensityUtil.dp2px(60);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** 刷新/加载时内容不接收触摸 */
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    /** 立即开始刷新; 正在刷新/加载或已禁用刷新时返回 false */
    public boolean autoRefresh() {
        if (mState != IDLE || !mEnableRefresh) return false;
        mState = REFRESHING;
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        if (mMultiPurposeListener != null) mMultiPurposeListener.onRefresh(this);
        return true;
    }

    /**
     * Load-more is reported only to the OnMultiPurposeListener. This stub has no
     * setOnLoadMoreListener, which SmartRefreshLayout offers for the same callback.
     */
    private void startLoadMore() {
        mState = LOADING;
        if (mMultiPurposeListener != null) mMultiPurposeListener.onLoadMore(this);
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finish(REFRESHING, delayed);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finish(LOADING, delayed);
    }

    private SmartRefreshLayout finish(final int state, int delayed) {
        Runnable end = () -> {
            if (mState == state) mState = IDLE;
        };
        if (delayed > 0) mHandler.postDelayed(end, delayed); else end.run();
        return this;
    }

    private boolean canPull(float dy, int slop) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (dy > slop) return mEnableRefresh && (content == null || !content.canScrollVertically(-1));
        if (dy < -slop) return mEnableLoadMore && (content == null || !content.canScrollVertically(1));
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState != IDLE) return mDisableContentWhenRefresh;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(ev.getY() - mDownY, mTouchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState != IDLE) return mDisableContentWhenRefresh || super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (canPull(dy, mTrigger)) {
                    if (dy > 0) autoRefresh(); else startLoadMore();
                }
                break;
        }
        return true;
    }
}
