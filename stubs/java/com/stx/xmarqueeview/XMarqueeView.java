// Stand-in for XMarqueeView's com.stx.xmarqueeview.XMarqueeView: a ViewFlipper holding one child per adapter
// item (onCreateView + onBindView), flipped by startFlipping/stopFlipping while it holds views.
package com.stx.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

public class XMarqueeView extends ViewFlipper {
    private XMarqueeViewAdapter adapter;

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public XMarqueeViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(XMarqueeViewAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        refresh();
    }

    @Override
    public void showNext() {
        if (getChildCount() > 0) super.showNext();
    }

    void refresh() {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = adapter.onCreateView(this);
            adapter.onBindView(this, view, i);
            addView(view);
        }
    }
}
