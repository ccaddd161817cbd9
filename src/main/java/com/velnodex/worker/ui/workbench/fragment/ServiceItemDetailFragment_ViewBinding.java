/*
 * Binds the views of ServiceItemDetailFragment's layout to the fragment's fields and releases them
 * again. The constructor looks up each view by id in the source view and assigns it to the
 * matching field on the target. It also attaches a debounced click listener to four of those
 * views: back, confirm, relocation and navigation. unbind nulls the same fields and detaches those
 * four listeners. unbind can run only once per binding, because it clears target and the next call
 * throws.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.velnodex.worker.R;
import com.velnodex.worker.gaode.MapContainer;

/**
 * @description: 待服务详情
 */
public class ServiceItemDetailFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields receive the views. unbind sets this to null, and that null is how a
     * second unbind call is detected.
     */
    private ServiceItemDetailFragment target;

    /**
     * The views that carry click listeners are kept here so unbind can detach each listener. The
     * other bound views need no such reference.
     */
    private View titleBackView;
    private View makesureView;
    private View relocationView;
    private View daohangView;
    /**
     * Must run on the UI thread. Each required lookup throws if the id is absent from source or
     * the view has a different class, and the quoted string names the field in the error message.
     */
    @UiThread
    public ServiceItemDetailFragment_ViewBinding(final ServiceItemDetailFragment target, View source) {
        this.target = target;

        View view;
        // The back, confirm, relocation and navigation views are each found once, cast into their
        // field and also kept locally, because each both fills a field and carries a listener.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        titleBackView = view;
        // The debouncing listener swallows a rapid repeat tap. All four listeners call the same
        // target.onClick, which must tell the views apart by their id.
        titleBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.cateText = Utils.findRequiredViewAsType(source, R.id.cate_text, "field 'cateText'", TextView.class);
        target.distanceText = Utils.findRequiredViewAsType(source, R.id.distance_text, "field 'distanceText'", TextView.class);
        target.adressText = Utils.findRequiredViewAsType(source, R.id.adress_text, "field 'adressText'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
        target.contentRecycleview = Utils.findRequiredViewAsType(source, R.id.content_recycleview, "field 'contentRecycleview'", RecyclerView.class);
        target.remarkText = Utils.findRequiredViewAsType(source, R.id.remark_text, "field 'remarkText'", TextView.class);
        target.countdownText = Utils.findRequiredViewAsType(source, R.id.countdown_text, "field 'countdownText'", TextView.class);
        target.countdownLinear = Utils.findRequiredViewAsType(source, R.id.countdown_linear, "field 'countdownLinear'", LinearLayout.class);
        target.typeOneLinear = Utils.findRequiredViewAsType(source, R.id.type_one_linear, "field 'typeOneLinear'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.makesure_text, "field 'makesureText' and method 'onClick'");
        target.makesureText = Utils.castView(view, R.id.makesure_text, "field 'makesureText'", TextView.class);
        makesureView = view;
        makesureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.remindLinear = Utils.findRequiredViewAsType(source, R.id.remind_linear, "field 'remindLinear'", LinearLayout.class);
        target.waitMakesureTimeText = Utils.findRequiredViewAsType(source, R.id.wait_makesure_time_text, "field 'waitMakesureTimeText'", TextView.class);
        target.waitMakesureTimeLinear = Utils.findRequiredViewAsType(source, R.id.wait_makesure_time_linear, "field 'waitMakesureTimeLinear'", LinearLayout.class);
        target.promptOneText = Utils.findRequiredViewAsType(source, R.id.prompt_one_text, "field 'promptOneText'", TextView.class);
        target.promptTwoText = Utils.findRequiredViewAsType(source, R.id.prompt_two_text, "field 'promptTwoText'", TextView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.relocation_text, "field 'relocationText' and method 'onClick'");
        target.relocationText = Utils.castView(view, R.id.relocation_text, "field 'relocationText'", ImageView.class);
        relocationView = view;
        relocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mapcontainer = Utils.findRequiredViewAsType(source, R.id.mapcontainer, "field 'mapcontainer'", MapContainer.class);
        view = Utils.findRequiredView(source, R.id.daohang_text, "field 'daohangText' and method 'onClick'");
        target.daohangText = Utils.castView(view, R.id.daohang_text, "field 'daohangText'", TextView.class);
        daohangView = view;
        daohangView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.nestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedscrollview'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final ServiceItemDetailFragment target = this.target;
        // A second call throws here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are reset, so a failure later in this method still
        // leaves the binding marked as released.
        this.target = null;

        target.titleBack = null;
        target.titleText = null;
        target.cateText = null;
        target.distanceText = null;
        target.adressText = null;
        target.timeText = null;
        target.contentRecycleview = null;
        target.remarkText = null;
        target.countdownText = null;
        target.countdownLinear = null;
        target.typeOneLinear = null;
        target.makesureText = null;
        target.remindLinear = null;
        target.waitMakesureTimeText = null;
        target.waitMakesureTimeLinear = null;
        target.promptOneText = null;
        target.promptTwoText = null;
        target.mapView = null;
        target.relocationText = null;
        target.mapcontainer = null;
        target.daohangText = null;
        target.nestedscrollview = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture target. Only after that are the local view references dropped.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        makesureView.setOnClickListener(null);
        makesureView = null;
        relocationView.setOnClickListener(null);
        relocationView = null;
        daohangView.setOnClickListener(null);
        daohangView = null;
    }
}
