/*
 * Binds ServiceIsdoneFragment's view fields to views in the inflated layout, wires the back button
 * to onViewClicked, and clears all of it again on unbind. The constructor runs on the UI thread
 * when ButterKnife.bind is called. Each required lookup throws if its id is missing, naming the
 * field in the message. titleBackView is kept only so unbind can detach the click listener.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServiceIsdoneFragment_ViewBinding implements Unbinder {
  private ServiceIsdoneFragment target;

  private View titleBackView;

  @UiThread
  public ServiceIsdoneFragment_ViewBinding(final ServiceIsdoneFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener ignores a repeat click until the current one has gone through, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.redAllmessageText = Utils.findRequiredViewAsType(source, R.id.red_allmessage_text, "field 'redAllmessageText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceIsdoneFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.recycleview = null;
    target.smartrefreshlayout = null;
    target.redAllmessageText = null;

    // Detaching the listener stops the button from holding a reference to the fragment.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
